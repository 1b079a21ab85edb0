/*
 * Volley request that sends a form map, decodes the response body with fastjson into a class
 * chosen at run time, and hands the result to a NetworkListener. Volley calls getParams for the
 * body, then parseNetworkResponse on a background thread, and finally deliverResponse or
 * deliverError; any failure while decoding becomes a ParseError.
 */
package cc.ewt.wtnews.network;

import cc.ewt.wtnews.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

class FastJsonObjectReuqst<T> extends Request<T> {
    private Map<String, String> mMap;
    private NetworkListener<T> mListener;
    private Class<?> mClass;
    /**
     * Registers no error listener with Request; use the other constructor to receive failures.
     */
    public FastJsonObjectReuqst( int method, String url, Map<String, String> map, NetworkListener<T> listener, Class<?> cls){
        super(method, url, null);
        mListener = listener;
        mMap = map;
        mClass = cls;
    }

    public FastJsonObjectReuqst(int method, String url, Map<String, String> map,
                                NetworkListener<T> listener,  Response.ErrorListener errorListener,Class<?> cls) {
        super(method, url, errorListener);
        mListener = listener;
        mMap = map;
        mClass = cls;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> item = null;
        try {
            // The charset comes from the Content-Type header, so the bytes are decoded as the
            // server declared them.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            LogUtils.d(jsonString);
            // Unchecked cast: mClass alone decides the decoded type, so it must agree with the
            // listener's T or the listener receives an object of the wrong type.
            T result = (T) JSON.parseObject(jsonString, mClass);
            item = Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {
            // Any failure, including malformed JSON, is logged and reaches the error listener as a
            // ParseError.
            LogUtils.d(e.getMessage());
            item = Response.error(new ParseError(e));
        }
        return item;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as form fields in the body of POST and PUT requests; a null map
        // sends no fields.
        return mMap;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        if (error.getMessage() != null) {
            LogUtils.d(error.getMessage());
        }
    }

}
