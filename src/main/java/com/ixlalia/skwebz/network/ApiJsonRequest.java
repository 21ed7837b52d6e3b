/*
 * Hands method, URL, JSON body and both listeners straight to Volley's JsonObjectRequest, giving
 * JSON calls one named type without changing any behaviour.
 */
package com.ixlalia.skwebz.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A Volley request whose answer is a JSON object. */
public class ApiJsonRequest extends JsonObjectRequest {

    public ApiJsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
