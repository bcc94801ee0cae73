/*
 * Fetches one notice over HTTP GET on a worker thread and reports the outcome to a NoticeListener
 * on the thread that built the instance. initConnect starts the worker. run checks the id and
 * calls requestNotice, which reads the body, turns it into a NoticeResponse with the given
 * NoticeJsonParser, and posts the result to the handler. Each message carries its outcome in arg1:
 * 2 means a parsed response is in obj, and 3 means any kind of failure.
 */
package com.galratix.android.lib.notice.ws.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galratix.android.lib.notice.Define;
import com.galratix.android.lib.notice.listener.NoticeListener;
import com.galratix.android.lib.notice.ws.parser.NoticeJsonParser;
import com.galratix.android.lib.notice.ws.response.notice.NoticeResponse;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnect implements Runnable {

    /**
     * Worker thread, created by the first initConnect call and kept for later calls.
     */
    public Thread thread;
    public String noticeId;
    public NoticeJsonParser parser;
    /**
     * Per instance, so each instance's Handler receives only its own messages, and its listener
     * gets only its own callbacks.
     */
    public Handler handler;
    public NoticeListener listener;
    /**
     * buildUrl compares this with the production value, so a null here throws inside requestNotice
     * and is reported as failure code 3.
     */
    public String urlType;

    public HttpConnect(
            NoticeListener listener,
            Context context,
            NoticeJsonParser parser,
            String noticeId,
            String urlType
    ) {
        super();
        this.noticeId = noticeId;
        this.parser = parser;
        this.listener = listener;
        this.urlType = urlType;

        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // that thread must have a Looper, and the listener callbacks run there rather than on the
        // worker.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.arg1) {

                    // With a null obj, neither listener method is called.
                    case 2:
                         /* 取得成功、null以外の場合は以下の処理を実行 */
                        if (null != msg.obj) {
                            NoticeResponse recordResponse = (NoticeResponse) msg.obj;
                            listener.onNoticeSuccess(recordResponse);
                        }
                        break;
                    case 3: //取得失敗
                        listener.onNoticeFail();
                        break;

                    default:
                        listener.onNoticeFail();
                        break;
                }
            }
        };

    }

    /**
     * Runs on the worker thread, and each outcome posts exactly one message.
     */
    public final void requestNotice() {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(this.buildUrl());
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            // Connecting and reading each wait up to 3000 ms, and a timeout surfaces as an
            // IOException that becomes code 3.
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            int status = urlConnection.getResponseCode();
            int responseStatusCode = HttpURLConnection.HTTP_OK;
            // Only status 200 has its body read; any other status, including other 2xx codes, is
            // reported as a failure.
            if (status == responseStatusCode) {
                inputStream = urlConnection.getInputStream();
                //レスポンスのテキストを取得しJSONオブジェクトに変換する
                Reader reader = new InputStreamReader(inputStream, "UTF-8");
                StringBuilder builder = new StringBuilder();
                // The body is read in chunks of up to 256 chars until end of stream, so a 600-char
                // body takes reads of 256, 256 and 88.
                char[] buf = new char[256];
                int read;
                while ((read = reader.read(buf)) != -1) {
                    builder.append(buf, 0, read);
                }

                try {
                     /* JSONの解析 */
                    JSONObject json = new JSONObject((builder).toString());
                    Message message = Message.obtain();
                    message.arg1 = 2;
                    // Parser exceptions other than JSONException, such as ParseException, fall to
                    // the next catch and also give code 3.
                    message.obj = parser.parser(json);
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    Message message = Message.obtain();
                    e.printStackTrace();
                    message.arg1 = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.arg1 = 3;
                    handler.sendMessage(message);
                }
            } else {
                Message message = Message.obtain();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.arg1 = 3;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.arg1 = 3;
            handler.sendMessage(message);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            closeQuietly(inputStream);
        }
    }

    /**
     * リクエストURLを生成します。
     *
     * @return リクエストURL
     */
    public final String buildUrl() {
        if (this.urlType.equals(Define.URL_TYPE.PRODUCTION.getValue())) {
            return String.format("https://app-api.notice.example/notice/v1/notice/%s?os=0", this.noticeId);
        } else {
            return String.format("https://stg-app-api.notice.example/notice/v1/notice/%s?os=0", this.noticeId);
        }
    }

    /**
     * If the worker is still running, it is interrupted instead of started, but run checks the
     * interrupt flag only before the request begins.
     */
    public void initConnect() {
        if (null == this.thread) {
            this.thread = new Thread(this);
        }

        if (this.thread.isAlive()) {
            this.thread.interrupt();
        } else {
            this.thread.start();
        }
    }

    @Override
    public void run() {
        try {
            // Thread.interrupted also clears the flag, and an interrupt seen here is reported as
            // failure code 3 without sending any request.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // A null or empty id fails at once with code 3, with no network call.
            if (this.noticeId == null || this.noticeId.equals("")) {
                Message message = Message.obtain();
                message.arg1 = 3;
                handler.sendMessage(message);
            } else {
                requestNotice();
            }
        } catch (InterruptedException e) {
            Message message = Message.obtain();
            e.printStackTrace();
            message.arg1 = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * Accepts null and logs IOException instead of throwing it, so the cleanup in finally cannot
     * raise one.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
