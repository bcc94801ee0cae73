/*
 * Sends an API request whose body is a JSON object built from the request parameters. The body
 * takes only the authkey entry and the params entry, and params is nested as a JSON object.
 */
package com.galratix.app.store.connection.v2;

import com.galratix.app.connection.DmmApiRequest;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class V2ApiRequest extends DmmApiRequest {
    @Override
    public final byte[] getBody() {
        HashMap hashMap = this.mParams;
        JSONObject jSONObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing authkey leaves the
            // key out of the body.
            jSONObject.put("authkey", hashMap.get("authkey"));
            if (hashMap.get("params") != null) {
                // The params value is turned into a string and parsed again as a JSON object. For
                // example, the string {"id":"1"} becomes a nested object rather than a quoted
                // string.
                jSONObject.put("params", new JSONObject(hashMap.get("params").toString()));
            }
        } catch (JSONException e) {
            // If parsing fails the error is only printed, and the body still holds whatever was
            // added before the failure, such as authkey alone.
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }

    public V2ApiRequest(String str, String str2, Map map, String str3, String str4, Class cls, DmmListener dmmListener, Response.ErrorListener errorListener, int i) {
        super(str, str2, map, str3, str4, cls, dmmListener, errorListener, i);
    }
}
