/*
 * Builds Retrofit clients on one OkHttp setup and runs asynchronous GET requests that return the
 * raw response body as a String. Every client gets fixed timeouts and an interceptor that adds an
 * apikey header, plus a Bearer Authorization header when token is non-empty. getRequest builds a
 * fresh scalar client for each call and maps the outcome onto APIListener: the body on a 2xx
 * status, the status code and message on any other status, and ERROR_UNKNOWN on a transport
 * failure. Both client factories overwrite the shared static retrofit field.
 */
package vn.obrimex.hdilib.networking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class RetrofitClient {
    public static String BASE_URL = "https://uat-api.travel-booking.example/";
    static Retrofit retrofit;
    /**
     * An empty token means no Authorization header is sent.
     */
    static String token = "";
    /**
     * Sent as the apikey header on every request, even when empty.
     */
    public static String apiKey = "";

    public static void getRequest(String url, final APIListener<String> listener) {
        // A new client is built per call, so token and apiKey changes made before the call take
        // effect.
        Call<String> call = RetrofitClient.getStringClient(url).create(DefaultAPI.class).getRequest(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (listener != null) {
                    // onResponse fires for every HTTP status, not only 2xx. An error status is
                    // reported as an error with its code and message.
                    if (response.isSuccessful()) {
                        listener.onRequestSuccess(response.body());
                    } else {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    // Transport failures, such as no connection or a timeout, carry ERROR_UNKNOWN
                    // (-1) rather than an HTTP code, so callers can tell them apart from status
                    // errors.
                    listener.onRequestError(ERROR_UNKNOWN, "Fails");
                }
            }
        });
    }


    /**
     * Base URL is fixed; the full request URL is passed via {@link Url}.
     */
    public static Retrofit getStringClient( String base) {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://vendor-lib.example")
                .client(getUnsafeOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * createing Json Service
     */
    public static Retrofit getJsonClient() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getUnsafeOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit;
    }


    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // The header value is fixed when the client is built, while the emptiness check below
            // reads token on each request.
            final String token1 = "Bearer " + token;
            // attach auth token (when set) and api key to every request
            builder.addInterceptor((Interceptor.Chain chain) -> {
                final Request.Builder builder1 = chain.request().newBuilder();
                if (!TextUtils.isEmpty(token)) {
                    builder1.header("Authorization", token1);
                }
                // addHeader appends, so a request that already carries apikey ends up with two
                // values.
                builder1.addHeader("apikey", apiKey);

                return chain.proceed(builder1.build());
            });

            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    public static void jsonString(Object obj) {
        try {
            Gson gson = new Gson();
            gson.toJson(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * The url argument is resolved against the base URL, and an absolute url replaces it entirely.
     */
    interface DefaultAPI {
        @GET("")
        Call<String> getRequest(@Url String url);
    }
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_TIMEOUT = -2;
}
