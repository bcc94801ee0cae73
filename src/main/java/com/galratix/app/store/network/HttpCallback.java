package com.galratix.app.store.network;

/**
 * Base for request callbacks. Subclasses implement four hooks: onStart when the request is ready,
 * onResponse when a response code is obtained, onError on a communication failure, and onCancel on
 * cancellation. The request, response and error are held in protected fields with setters and
 * getters so the hooks can read them.
 */
public abstract class HttpCallback {

    protected HttpResponse response;

    protected Throwable error;

    protected HttpRequest request;

    public Throwable getError() {
        return this.error;
    }

    public HttpRequest getRequest() {
        return this.request;
    }

    public HttpResponse getResponse() {
        return this.response;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    /**
     * 通信準備完了後に呼び出される
     */
    public abstract void onStart();

    /**
     * HTTPレスポンスコードが取得できた場合に処理する
     *
     * @param response HTTPレスポンス
     */
    public abstract void onResponse(HttpResponse response);

    /**
     * 通信時にエラーが出た場合に呼び出される
     */
    public abstract void onError();

    /**
     * キャンセルされた場合に呼び出される
     */
    public abstract void onCancel();

}
