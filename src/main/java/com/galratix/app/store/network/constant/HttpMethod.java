/*
 * Lists HTTP methods, each with whether it sends a request body (doOutput) and whether it reads a
 * response body (doInput). getHttpMethod looks a method up by name without regard to case.
 */
package com.galratix.app.store.network.constant;

/**
 * Http通信時のメソッド情報を持つ.
 */
public enum HttpMethod {

    /**
     * The constructor takes (doOutput, doInput) in that order, so GET(false, true) sends no body
     * but reads the response, and PUT(true, false) sends a body without reading one.
     */
    GET(false, true),
    POST(true, true),
    PUT(true, false),
    DELETE(true, false),
    OPTIONS(false, false),
    HEAD(false, false),
    TRACE(false, true),
    ;

    public final boolean doInput;

    public final boolean doOutput;

    /**
     * コンストラクタ.
     *
     * @param doOutput 出力フラグ
     * @param doInput 入力フラグ
     */
    HttpMethod(boolean doOutput, boolean doInput) {
        this.doOutput = doOutput;
        this.doInput = doInput;
    }

    public boolean isDoInput() {
        return this.doInput;
    }

    public boolean isDoOutput() {
        return this.doOutput;
    }

    /**
     * 名前(大文字小文字を区別しない)からメソッドを取得する.
     *
     * @param method request method
     * @return 該当するメソッド、無い場合はnull
     */
    public static HttpMethod getHttpMethod(String method) {
        // A null name throws here. An unknown name such as "patch" matches no constant, so the
        // loop ends and null is returned.
        String lowerMethod = method.toLowerCase();
        for (HttpMethod httpMethod : values()) {
            if (httpMethod.name().toLowerCase().equals(lowerMethod)) {
                return httpMethod;
            }
        }
        return null;
    }
}
