/*
 * Callback pair that receives a request's result or an error code and message.
 */
package vn.obrimex.hdilib.networking;

public interface APIListener<E> {
    void onRequestSuccess(E msg);

    void onRequestError(int code, String errorMsg);
}
