/*
 * Wraps event sends in Runnables that retry with growing waits. SendTask.run calls
 * HttpDispatcher.dispatchPost, and on null or a 5xx code it sleeps and calls run again on the same
 * instance. Each frame then passes any non-null response to postAction. BootSendTask overrides
 * postAction to open a sync URL in a browser when the reply asks for it.
 */
package com.zaltavik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class Tasks {
    public static Runnable createSendTask(@NonNull Context context, @NonNull String path, @NonNull String json) {
        return new SendTask(context, path, json);
    }

    static class SendTask implements Runnable {
        protected final Context mContext;
        private final String mPath;
        private final String mJson;
        /**
         * The counter lives on the instance and is never reset. It spans the recursive calls, and
         * running the same task object again resumes from the last count.
         */
        private int retryCount = 0;

        public SendTask(Context context, String path, String json) {
            mContext = context;
            mPath = path;
            mJson = json;
        }

        @Override
        public void run() {
            final ResponseModel responseModel = HttpDispatcher.dispatchPost(mContext, mPath, mJson);
            // retry when there was no response or the server returned 5xx
            if (responseModel == null || (responseModel.responseCode >= 500 && responseModel.responseCode < 600)) {
                // Tracing the counter: retries raise retryCount from 1 to 7, sleeping 1, 2, …, 7
                // minutes (28 in total). The eighth failed attempt sees 7 > 6 and stops. The
                // calling thread is blocked for the whole time.
                if (retryCount > 6) {
                    return;
                }
                retryCount += 1;
                try {
                    Thread.sleep(TimeUnit.MINUTES.toMillis(retryCount));
                } catch (InterruptedException ignore) {
                }
                // When the nested run returns, this frame goes on to the check below. A frame that
                // received a 5xx response therefore also passes it to postAction.
                run();
            }

            if (responseModel != null) {
                postAction(responseModel);
            }
        }

        protected void postAction(ResponseModel responseModel) {
            // no-op
        }
    }

    static final class BootSendTask extends SendTask {
        @Nullable
        private String mUrlScheme;

        public BootSendTask(@NonNull Context context, @NonNull String path,
                            @NonNull String json, @Nullable String urlScheme) {
            super(context, path, json);
            mUrlScheme = urlScheme;
        }

        @Override
        protected final void postAction(ResponseModel responseModel) {
            // doSync comes from the reply's "doSync" key, which HttpDispatcher requires.
            if (responseModel.doSync) {
                // open the sync URL in a browser
                final Context context = mContext;
                String urlScheme = mUrlScheme;
                Uri uri;
                StringBuilder uriBuilder = new StringBuilder("https://clt.a-i-ad.com/api/app/sync?");
                Map<String, String> params = new HashMap<>();
                params.put("id", AIADUtil.generateRequestId());
                params.put("uuid", AIADInstallation.id(context));
                AIADUtil.ADIDParam adid = AIADUtil.getAdId(context);
                if (adid != null) {
                    params.put("advertisingIdentifier", adid.adid);
                    params.put("advertisingIdentifierEnable", String.valueOf(adid.enabled));
                }
                // A scheme given to the constructor wins; otherwise AIADUtil supplies one. If both
                // are empty, the exception is thrown on the thread running the task.
                if (TextUtils.isEmpty(urlScheme)) {
                    urlScheme = AIADUtil.getUrlScheme(context);
                }
                if (TextUtils.isEmpty(urlScheme)) {
                    throw new IllegalStateException("URLスキームが設定されていません。");
                }
                params.put("urlScheme", urlScheme);
                params.put("appVersion", AIADUtil.getVersionName(context));
                params.put("sdkVersion", "1.1.0");
                // The parameters sit in a HashMap, so their order in the query string is not
                // fixed.
                uriBuilder.append(AIADUtil.buildQuery(params));
                uri = Uri.parse(uriBuilder.toString());

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // starting an activity from a non-Activity context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                context.startActivity(intent);
            }
        }
    }
}
