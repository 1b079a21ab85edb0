/*
 * Volley-backed implementation of INetworkManager that owns one RequestQueue built from the
 * application context. Public methods only choose an HTTP method and pass their arguments to one
 * of three private builders, for String, JSONObject or fastjson-decoded object responses. Each
 * builder wraps the listener in a Volley request and adds it to the queue. Volley runs the request
 * in the background and calls the listener later, and only when the listener is not null.
 */
package cc.ewt.wtnews.network;

import cc.ewt.wtnews.MyApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

class VolleyNetworkManager implements INetworkManager {
    /**
     * Shared by every request this manager sends; it is set once in the constructor.
     */
    RequestQueue requestQueue = null;

    public VolleyNetworkManager() {
        // Volley.newRequestQueue also starts the queue, so added requests are dispatched without a
        // separate start call.
        requestQueue = Volley.newRequestQueue(MyApplication.getContext());
    }

    @Override
    public void getWithString(String url, NetworkListener<String> listener) {
        requestWithString(Request.Method.GET, url, listener);
    }

    @Override
    public void postWithString(String url, NetworkListener<String> listener) {
        requestWithString(Request.Method.POST, url, listener);
    }

    /**
     * The error listener is empty, so on failure the caller's listener is not called and nothing
     * is reported back.
     */
    private void requestWithString(int method, String url, final NetworkListener<String> listener) {
        StringRequest requestItem = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onResponse(response);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(requestItem);
    }

    @Override
    public void postWithJSON(String url, NetworkListener<JSONObject> listener) {
        // A null body makes this a POST with no JSON payload.
        requestWithJSON(Request.Method.POST, url, null, listener);

    }

    @Override
    public void postWithJSON(String url, JSONObject jsonRequest,
                             NetworkListener<JSONObject> listener) {
        requestWithJSON(Request.Method.POST, url, jsonRequest, listener);

    }

    /**
     * No error listener is given, so only successful responses reach the caller; jsonRequest, when
     * not null, is sent as the request's JSON body.
     */
    private void requestWithJSON(int method, String url, JSONObject jsonRequest, final NetworkListener<JSONObject> listener) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, url,
                jsonRequest, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (listener != null) {
                    listener.onResponse(response);
                }


            }
        }, null);
        // Adding the request to the queue is what starts it; the method returns before any
        // response arrives.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void getWithJSON(String url, NetworkListener<JSONObject> listener) {
        requestWithJSON(Request.Method.GET, url, null, listener);
    }

    @Override
    public void getWithJSON(String url, JSONObject jsonRequest,
                            NetworkListener<JSONObject> listener) {
        requestWithJSON(Request.Method.GET, url, jsonRequest, listener);

    }

    @Override
    public <T> void postWithObject(String url, NetworkListener<T> listener, Class<?> cls) {
        // With a null map, no form fields are sent.
        requestWithObject(Request.Method.POST, url, null, listener, cls);

    }

    @Override
    public <T> void postWithObject(String url, Map<String, String> map, NetworkListener<T> listener, Class<?> cls) {
        requestWithObject(Request.Method.POST, url, map, listener, cls);

    }

    @Override
    public <T> void getWithObject(String url, NetworkListener<T> listener, Class<?> cls) {
        // GET with a null map, so no form fields are added.
        requestWithObject(Request.Method.GET, url, null, listener, cls);
    }

    /**
     * The two overloads differ only in whether a Volley error listener is attached to the request.
     */
    private <T> void requestWithObject(int method, String url, Map<String, String> map,
                                       final NetworkListener<T> listener, Class<?> cls) {
        FastJsonObjectReuqst<T> jsonObjectRequest = new FastJsonObjectReuqst<T>(method, url, map, listener, cls);
        requestQueue.add(jsonObjectRequest);
    }

    private <T> void requestWithObject(int method, String url, Map<String, String> map,
                                       final NetworkListener<T> listener, Response.ErrorListener errorListener, Class<?> cls) {
        FastJsonObjectReuqst<T> jsonObjectRequest = new FastJsonObjectReuqst<T>(method, url, map, listener, errorListener, cls);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public <T> void putWithObject(String url, Map<String, String> map, NetworkListener<T> listener, Class<?> cls) {

        // PUT sends the map as form fields, as POST does.
        requestWithObject(Request.Method.PUT, url, map, listener, cls);

    }

    @Override
    public <T> void postUpdate(String url, Map<String, String> map, NetworkListener<T> listener, Class<?> cls) {

    }

    @Override
    public <T> void getWithObject(String url, NetworkListener<T> listener,
                                  Response.ErrorListener errorListener, Class<?> cls) {
        // Unlike the three-argument form, failures are passed to errorListener.
        requestWithObject(Request.Method.GET, url, null, listener, errorListener, cls);

    }

    @Override
    public <T> void postWithObject(String url, Map<String, String> map,
                                   NetworkListener<T> listener, Response.ErrorListener errorListener,
                                   Class<?> cls) {
        // The map goes out as form fields, and failures reach errorListener.
        requestWithObject(Request.Method.POST, url, map, listener, errorListener, cls);

    }
    

}
