/*
 * Request API the app calls for network work, grouped by how the response comes back: as a String,
 * as a JSONObject, or decoded into an object of a given class. Results arrive later through the
 * NetworkListener rather than as return values.
 */
package cc.ewt.wtnews.network;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public interface INetworkManager {

    public void getWithString(String url, NetworkListener<String> listener);

    public void postWithString(String url, NetworkListener<String> listener);

    public void getWithJSON(String url, NetworkListener<JSONObject> listener);

    /**
     * jsonRequest is the JSON body sent with the request; the overload without it sends none.
     */
    public void getWithJSON(String url,JSONObject jsonRequest, NetworkListener<JSONObject> listener);
    
    public void postWithJSON(String url, NetworkListener<JSONObject> listener);

    public void postWithJSON(String url,JSONObject jsonRequest, NetworkListener<JSONObject> listener);
    
    /**
     * cls is the class the response JSON is decoded into and must agree with the listener's type
     * T.
     */
    public <T> void getWithObject(String url, NetworkListener<T> listener, Class<?> cls);
    /**
     * 有一个错误监听
     * @param url
     * @param <T>
     * @param listener
     * @param errorListener
     * @param cls
     */
    public <T> void getWithObject(String url, NetworkListener<T> listener, Response.ErrorListener errorListener, Class<?> cls);
    /**
     * The map supplies form fields sent with the request.
     */
    public <T> void putWithObject(String url,Map<String, String> map, NetworkListener<T> listener, Class<?> cls);
    
    public <T> void postWithObject(String url,Map<String, String> map,NetworkListener<T> listener,  Response.ErrorListener errorListener,  Class<?> cls);
   

    public <T> void postWithObject(String url,Map<String, String> map, NetworkListener<T> listener, Class<?> cls);
    
    public <T> void postWithObject(String url, NetworkListener<T> listener, Class<?> cls);
    
    public <T> void postUpdate(String url,Map<String, String> map, NetworkListener<T> listener, Class<?> cls);
    
}
