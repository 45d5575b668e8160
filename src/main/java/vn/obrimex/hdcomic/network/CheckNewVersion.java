/*
 * Compares the installed app version with the version scraped from the app's Google Play store
 * page, and shows an update dialog when the store's version is higher. checkNewVersion requests
 * the page through a listener; on success, the callback reads the installed versionName and finds
 * the "Current Version" block. It then compares both strings as integers with their dots removed.
 * getLatestVersion runs the same scrape on HTML that has already been fetched. UpdateVersionEntity
 * holds both versions and repeats the comparison.
 */
package vn.obrimex.hdcomic.network;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import vn.obrimex.hdcomic.dialog.DgUpdateVersion;
import vn.obrimex.hdilib.networking.APIListener;
import vn.obrimex.hdilib.networking.RetrofitClient;

public class CheckNewVersion {
    public static void checkNewVersion(final Context context) {
        final String packageName = context.getPackageName();
        // The URL is built from the running app's package name, so the check targets this app's
        // own listing.
        String url = "https://play.google.com/store/apps/details?id=" + packageName;

        RetrofitClient.getRequest(url, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String data) {
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    String currentVersion = pInfo.versionName;
                    // Defaults to the installed version, so if no matching block is found the two
                    // compare equal and no dialog is shown.
                    String latestVersion = currentVersion;

                    Document doc = Jsoup.parse(data);
                    Elements elements = doc.getElementsByAttributeValue("class", "hAyfc");
                    for (Element element : elements) {
                        // Only the first block whose HTML contains the label is used, and its
                        // htlgb child supplies the version text.
                        if (element.html().contains("Current Version")) {
                            Element versionElement = element.getElementsByAttributeValue("class", "htlgb").first();
                            latestVersion = versionElement.text();
                            break;
                        }
                    }

                    // Dots are stripped before parsing: "1.2.3" becomes 123 and "1.3.0" becomes
                    // 130, and since 130 > 123 the dialog appears. A non-numeric version throws
                    // and is caught below, which skips the dialog.
                    int intCurrentVersion = Integer.parseInt(currentVersion.replace(".", ""));
                    int intLatestVersion = Integer.parseInt(latestVersion.replace(".", ""));
                    if (intLatestVersion > intCurrentVersion) {
                        DgUpdateVersion.showUpdateVersion(context, latestVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(int errorCode, String messages) {

            }
        });
    }

    public static String getLatestVersion(String urlText) {
        try {
            Document doc = Jsoup.parse(urlText);
            Elements elements = doc.getElementsByAttributeValue("class", "hAyfc");
            for (Element element : elements) {
                if (element.html().contains("Current Version")) {
                    Element versionElement = element.getElementsByAttributeValue("class", "htlgb").first();
                    return versionElement.text();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when no block matches or when parsing throws.
        return "";
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing CheckNewVersion
     * instance.
     */
    class UpdateVersionEntity {
        public String currentVersion;
        public String latestVersion;

        public UpdateVersionEntity(Context context) {
            try {
                String packageName = context.getPackageName();
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                currentVersion = pInfo.versionName;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true only when both fields parse after dot removal and the latest value is
         * larger. A null field or a parse failure lands in the catch and returns false.
         */
        public boolean needUpdate() {
            try {
                int intCurrentVersion = Integer.parseInt(currentVersion.replace(".", ""));
                int intLatestVersion = Integer.parseInt(latestVersion.replace(".", ""));
                if (intLatestVersion > intCurrentVersion) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
