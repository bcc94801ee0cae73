/*
 * A request subclass that, when the response succeeds, builds a sync URL and opens it in a
 * browsable activity. The URL carries a new request id, the installation id, the advertising
 * fields, the URL scheme and the versions. The scheme passed at construction is used first, and
 * manifest meta-data supplies it otherwise.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public final class AppSyncRequest extends ApiRequest {
    /**
     * May be null or empty, in which case the manifest value is used.
     */
    public final String urlScheme;

    public AppSyncRequest(Context context, String path, String body, String urlScheme) {
        super(context, path, body);
        this.urlScheme = urlScheme;
    }

    @Override
    public final void handleResult(ApiResponse response) {
        // Failed responses are ignored silently.
        if (response.success) {
            // Requires SdkConfig.instance to be set. Its baseUrl carries no trailing slash.
            String str = SdkConfig.instance.baseUrl + "/api/app/sync?";
            HashMap params = new HashMap();
            params.put("id", AdUtils.createRequestId());
            Context context = (Context) this.context;
            String installationId = AdUtils.getInstallationId(context);
            // An absent id is left out rather than sent as an empty value.
            if (installationId != null) {
                params.put("uuid", installationId);
            }
            AdvertisingInfo advertisingInfo = AdUtils.getAdvertisingInfo(context);
            if (advertisingInfo != null) {
                params.put("advertisingIdentifier", advertisingInfo.advertisingId);
                params.put("advertisingIdentifierEnable", String.valueOf(advertisingInfo.advertisingIdEnabled));
            }
            String scheme = this.urlScheme;
            if (TextUtils.isEmpty(scheme)) {
                scheme = AdUtils.getUrlScheme(context);
            }
            if (!TextUtils.isEmpty(scheme)) {
                params.put("urlScheme", scheme);
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                String version = "1.0.0";
                try {
                    version = packageManager.getPackageInfo(packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                params.put("appVersion", version);
                params.put("sdkVersion", "1.3.0");
                // Each key and value is URL-encoded as UTF-8, and the pairs are joined with "&".
                // HashMap order means the order of parameters in the URL is not fixed. Example:
                // key "urlScheme" with value "my app" becomes "urlScheme=my+app".
                StringBuilder sb = new StringBuilder();
                String[] pairs = new String[params.size()];
                int i = 0;
                for (String key : (Set<String>) params.keySet()) {
                    try {
                        sb.append(URLEncoder.encode(key, "UTF-8"));
                        sb.append("=");
                        sb.append(URLEncoder.encode((String) params.get(key), "UTF-8"));
                        pairs[i] = sb.toString();
                        sb.setLength(0);
                    } catch (UnsupportedEncodingException e) {
                    }
                    i++;
                }
                String join = TextUtils.join("&", pairs);
                String[] permissions = SdkConfig.requiredPermissions;
                String syncUrl = str + join;
                // Open the sync URL in a browser
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                // Needed because this context may not be an Activity, and starting an activity
                // from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(syncUrl));
                context.startActivity(intent);
                return;
            }
            // Reached only on success when neither the field nor the manifest gives a scheme.
            throw new IllegalStateException("URLスキームが設定されていません。");
        }
    }

}
