/*
 * Callback that receives a request's successful, already decoded response.
 */
package cc.ewt.wtnews.network;

public interface NetworkListener<T> {
    public void onResponse(T response);
}
