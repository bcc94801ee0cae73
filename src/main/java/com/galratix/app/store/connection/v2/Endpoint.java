/*
 * Maps each v2 API call to its path and builds full URLs. get joins the path to the v2 API host
 * over HTTPS, and getDlsoft joins it to the download host with the scheme chosen by secure.
 */
package com.galratix.app.store.connection.v2;

import java.util.Locale;

public enum Endpoint {
    GetYearRanking("/get-year-ranking"),
    DetailSetProductItems("/detail.set-product-items"),
    ResendMakerKey("/maker-key.resend"),
    GET_CONTENT_DOWNLOAD_URL("/get-content-download-url");
    public final String mPath;

    Endpoint(String path) {
        mPath = path;
    }

    /**
     * Unlike the other methods, getV1 is static and uses no path.
     */
    public static String getV1() { return "https://api.appshop.example/v1/service"; }

    public String get() {
        return String.format(Locale.ENGLISH, "%sapi.appshop.example/v2%s", "https://", mPath);
    }

    public String getDlsoft(boolean secure) {
        return String.format(Locale.ENGLISH, "%sdownloads.appshop.example/storeapi%s", secure ? "https://" : "http://", mPath);
    }
}
