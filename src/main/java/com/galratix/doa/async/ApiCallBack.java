/*
 * Receives ApiTask outcomes: an optional no-op start hook, then success or failure.
 */
package com.galratix.doa.async;

import com.galratix.doa.connect.entity.ApiResult;

public abstract class ApiCallBack {
    public void onPreExecute(){};
    public abstract void onSuccess(ApiResult result);
    public abstract void onFailed(ApiResult result);
}
