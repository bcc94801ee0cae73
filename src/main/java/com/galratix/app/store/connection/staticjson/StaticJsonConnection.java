/*
 * Downloads a static JSON file by turning a relative path into a GET request against a domain read
 * from the bundled setting.xml asset. The constructor only stores the path, the target type and
 * the listener, and creates an HttpClient. The URL is not resolved until createRequest runs, so
 * the settings file is read again for every request built. Any failure while reading the settings
 * yields a null request instead of an exception.
 */
package com.galratix.app.store.connection.staticjson;

import android.content.Context;
import android.content.res.AssetManager;

import com.galratix.app.store.network.BaseHttpConnection;
import com.galratix.app.store.network.HttpClient;
import com.galratix.app.store.network.HttpRequest;
import com.galratix.app.store.network.constant.HttpMethod;
import com.galratix.app.util.XmlParseUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 静的Jsonファイルダウンロード接続クラス.
 */
public class StaticJsonConnection<T> extends BaseHttpConnection {

    //---------------------------------------------
    // メンバ変数定義
    //---------------------------------------------
    /**
     * 接続後URLパス.
     */
    public String urlPath = "";

    /**
     * HTTPクライアント.
     */
    public HttpClient httpClient = null;

    /**
     * リスナ.
     */
    public StaticJsonConnectionListener<T> listener = null;

    /**
     * 変換をかけるオブジェクトの型.
     */
    public Class<T> entity = null;

    //---------------------------------------------
    // コンストラクタ
    //---------------------------------------------
    /**
     * コンストラクタ.
     * @param context 親となるコンテキスト
     * @param urlPath 接続後URLパス
     * @param entity 変換をかけるオブジェクトの型
     * @param listener レスポンスリスナ
     */
    public StaticJsonConnection(Context context, String urlPath, Class<T> entity, final StaticJsonConnectionListener<T> listener) {

        super(context);

        // 接続URL
        this.urlPath = urlPath;

        // メンバ変数へ保持
        this.httpClient = new HttpClient(context);
        this.listener = listener;
        // entity is the class the downloaded JSON is to be converted into, and it is only stored
        // here.
        this.entity = entity;
    }


    //---------------------------------------------
    // メソッド定義
    //---------------------------------------------
    /**
     * リクエストを作成する.
     *
     * @return 作成したHTTPリクエスト
     * nullが返却された場合、内部でエラーが発生したものとみなし処理を終了する
     */
    @Override
    public HttpRequest createRequest() {
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream isSettingXml = assetManager.open("setting.xml");
            // Xmlファイルから必要なパラメータを取得
            Map<?, ?> settingParams = XmlParseUtil.getElements(isSettingXml);
            // The key must be present in setting.xml. The cast throws ClassCastException if the
            // value is not a String, and the catch below turns that into null.
            String domain = (String) settingParams.get("store_static_file_domain");

            // 接続URLを生成する
            String currentUrl = String.format("https://%s/%s", domain, this.urlPath);

            // 作成したリクエストを返却
            HttpRequest request = new HttpRequest();
            HashMap<String, String> headerMap = new HashMap<>();
            request.header = headerMap;
            // doOutput is false and doInput is true, so nothing is written and only the response
            // is read.
            request.method = HttpMethod.GET.name();
            request.doOutput = false;
            request.doInput = true;
            request.url = currentUrl;
            headerMap.put("Accept", "application/json");
            headerMap.put("Content-Type", "application/json");
            // Host repeats the domain taken from the settings, so it matches the host in the URL.
            headerMap.put("Host", domain);

            return request;
        } catch (Exception ex) {

            // 異常
            return null;
        }
    }
}
