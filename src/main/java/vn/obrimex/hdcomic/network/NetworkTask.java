/*
 * Empty cancel and excute hooks, plus a callback type whose results are tagged by request id.
 */
package vn.obrimex.hdcomic.network;

public class NetworkTask {

    public void cancel() {

    }

    public void excute() {

    }

    public interface NetworkListener<E> {
        void onLoadFinish(int requestId, E data);
    }
}
