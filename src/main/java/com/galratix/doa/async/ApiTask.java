/*
 * Runs one API request off the main thread and hands its outcome to an ApiCallBack. The caller
 * builds the task with a parser and a URL, may call setHeader, then executes it with a parameter
 * list. doInBackground checks the parameters through the parser and sends them via ApiConnect. On
 * a successful request the parser turns the response into an ApiResult; on a failed request a bare
 * ApiResult is built instead. onPostExecute then picks onSuccess or onFailed from the result code.
 */
package com.galratix.doa.async;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.galratix.doa.connect.ApiConnect;
import com.galratix.doa.connect.ApiHeader;
import com.galratix.doa.connect.entity.ApiResult;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTask extends AsyncTask<ArrayList<NameValuePair>, String, ApiResult> {

    private ApiDataParser dataFilter;
    private ApiCallBack callBack;
    private String url;
    private ApiConnect connect;
    private Context context;
    /**
     * Optional request header. Set it before execute, because doInBackground reads it on the
     * background thread.
     */
    private ApiHeader header;

    public ApiTask(Context context, ApiCallBack callBack, ApiDataParser dataFilter, String url) {
        this.dataFilter = dataFilter;
        this.callBack = callBack;
        this.url = url;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        callBack.onPreExecute();
    }

    @Override
    protected ApiResult doInBackground(ArrayList<NameValuePair>... params) {
        ApiResult data = null;
        // Only the first parameter list is used. If the parser rejects it, data stays null and the
        // caller gets onFailed(null).
        if (dataFilter.dataCheck(params[0])) {
            try {
                connect = new ApiConnect(url, context);
                connect.setHeader(header);
                if (connect.request(params[0])) {
                    data = dataFilter.parseJson(connect);
                } else {
                    // A failed request that has a body still yields the header's result_code and
                    // response_id. A body without a header object throws JSONException and the
                    // result ends as null.
                    if (connect.getResponse() != null){
                        data = new ApiResult();
                        JSONObject headerJson = new JSONObject(connect.getResponse()).getJSONObject("header");
                        data.setResultCode(headerJson.getString("result_code"));
                        data.setResponseId(headerJson.getString("response_id"));
                        data.setError(connect.getError());
                    } else {
                        data = new ApiResult();
                        data.setError(connect.getError());
                    }
                }
            } catch (KeyManagementException e) {
                e.printStackTrace();
                data = null;
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
                data = null;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                data = null;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                data = null;
            } catch (CertificateException e) {
                e.printStackTrace();
                data = null;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                data = null;
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            } catch (JSONException e) {
                e.printStackTrace();
                data = null;
            }
        }

        return data;
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        // Incomplete results go to onFailed without consulting isCancelled; only complete ones are
        // checked for cancellation.
        if (result == null || result.getResultCode() == null || result.getResponseId() == null) {
            callBack.onFailed(result);
        } else if (!this.isCancelled()) {
            // Result code "0" means success; any other code, such as "1", goes to onFailed.
            if (result.getResultCode().equals("0"))
                callBack.onSuccess(result);
            else
                callBack.onFailed(result);
        }
    }
    
    public void setHeader(ApiHeader header){
        this.header = header;
    }
}
