package com.galratix.lib.kpi.connection;

import android.content.Context;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.connection.common.KpiTaskResult;
import com.galratix.lib.kpi.util.KpiLogger;
import com.galratix.lib.kpi.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APIにコネクションするAPIクラス
 *
 */
public class KpiApiConnect {
    /** アクセスURL */
    private String connectUrl;
    /** 必要に応じてヘッダーを設定 */
    private KpiApiHeader header;
    /** レスポンス結果 */
    private String response;
    /** APIコネクションのエラー */
    private KpiApiError error;
    /** コンテキスト */
    private Context context;
    /** API種別 */
    private KPIConst.API.TYPE apiType;

    /**
     * コンストラクタ
     * 接続先URLを設定する
     *
     *
     * @param connectUrl 接続先URL
     */
    public KpiApiConnect(String connectUrl, Context context) {
        this.connectUrl = connectUrl;
        this.context = context;
    }

    /**
     * APIにコネクションするメソッド
     *
     *
     * @param param APIへ渡すパラメータ（JSON）
     * @return True：通信を実施した　　False：オフラインのため未実施
     * @throws IOException IOビジネスエラー発生時
     */
    private boolean connect(String param) throws IOException {
        // Returns true whenever the device is online and the request did not throw, even if the
        // status was not 200; the offline and exception branches return false. Callers must check
        // getResponse for null to tell a real success.
        boolean success = false;
        if (KpiLogger.isDebug()) {
            KpiLogger.debug("KpiApiConnect", apiType, param);
        }

        if (NetworkUtil.isOnline(context)) {
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                URL url = new URL(connectUrl);
                conn = (HttpURLConnection) url.openConnection();
                //キャッシュは無効
                conn.setUseCaches(false);

                conn.setRequestMethod("POST");
                // Asks the server to close the connection after this single exchange, which
                // matches the disconnect in finally.
                conn.setRequestProperty("Connection", "close");
                if (header != null) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }

                //データを送信する
                conn.setDoOutput(true);

                //データを受信する
                conn.setDoInput(true);

                conn.connect();

                os = conn.getOutputStream();

                if (param != null) {
                    // The body is sent as UTF-8 bytes; a null param sends an empty POST body.
                    byte[] outputStr = param.getBytes("UTF-8");
                    os.write(outputStr);
                    os.flush();
                }

                int responseCode = conn.getResponseCode();
                if (KpiLogger.isDebug()) {
                    KpiLogger.debug("KpiApiConnect", apiType, "HTTPステータスコード：" + String.valueOf(responseCode));
                }
                // Only HTTP 200 fills response; any other status leaves response as it was.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();

                    final BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    final StringBuilder retBody = new StringBuilder();
                    String eachLine;
                    // readLine drops line terminators, so a newline is re-added per line; the
                    // result always ends with one extra newline when the body is non-empty.
                    while ((eachLine = br.readLine()) != null)
                        retBody.append(eachLine + "\n");

                    if (KpiLogger.isDebug()) {
                        KpiLogger.debug("KpiApiConnect", apiType, retBody.toString());
                    }

                    //レスポンスデータを取得する
                    response = retBody.toString();
                }
            } catch (Exception e) {
                // Any failure while sending or reading is recorded in error, and response keeps its
                // previous value.
                e.printStackTrace();

                error = new KpiApiError();
                error.setErrorCode(KpiTaskResult.CODE.fail);
                error.setErrorMessage(e.getMessage());
                return false;
            } finally {
                if (conn != null) {
                    //切断
                    conn.disconnect();
                }

                // The output stream is closed after disconnect; forceClose ignores null and logs
                // close failures instead of throwing.
                forceClose(os);
                forceClose(is);
            }
            // Set after the try block, so this is reached for every online attempt that did not
            // throw.
            success = true;

        } else {
            // A fresh error object replaces any earlier one, but a later successful call does not
            // clear it.
            error = new KpiApiError();
            error.setErrorCode(KpiTaskResult.CODE.fail);
            error.setErrorMessage("インターネットと接続できない。");
        }

        return success;
    }

    /**
     * APIにリクエストするメソッド
     *
     *
     * @param param パラメータ
     * @return True：通信を実施した　　False：失敗
     */
    public boolean request(String param) {
        boolean success = false;
        try {
            // IOException from connect is unlikely to reach here, because connect catches every
            // Exception itself.
            success = connect(param);
        } catch (IOException e) {
            e.printStackTrace();

            error = new KpiApiError();
            error.setErrorCode(KpiTaskResult.CODE.fail);
            error.setErrorMessage(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();

            error = new KpiApiError();
            error.setErrorCode(KpiTaskResult.CODE.fail);
            error.setErrorMessage(e.getMessage());
        }

        return success;
    }

    /**
     * 必要に応じてヘッダーを設定
     *
     *
     * @param header ヘッダー
     */
    public void setHeader(KpiApiHeader header) {
        this.header = header;
    }

    public void setApiType(KPIConst.API.TYPE apiType) {
        this.apiType = apiType;
    }

    /**
     * コネクション結果を取得
     *
     *
     * @return コネクション結果
     */
    public String getResponse() {
        return response;
    }

    /**
     * APIコネクションのエラーを取得
     *
     *
     * @return エラー
     */
    public KpiApiError getError() {
        return error;
    }

    private static void forceClose(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
