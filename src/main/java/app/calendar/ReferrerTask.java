/*
 * Runnable that, depending on kind, either forwards a query to a remote measurement service or
 * turns an activity's launch data into campaign events. Kinds 0 and 1 build AppMetadata on the
 * service client's event thread and hand it to a ServiceQueryTask, along with the key, value and
 * flag and with the O_2 receiver or AtomicReference taken from payload. Any other kind, including
 * the 2 set by the ActivityHolder constructor, parses campaign parameters from the intent URI and
 * the referrer string. It then logs them as _cmp events, records them and updates the _ldl user
 * property.
 */
package app.calendar;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.v3;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferrerTask implements Runnable {
    public final Object owner;
    public final String referrerKey;
    public final int kind;
    public final boolean consentFlag;
    public final Object payload;
    public final String referrerValue;

    public ReferrerTask(Object owner, Object payload, String referrerKey, String referrerValue, boolean consentFlag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.referrerKey = referrerKey;
        this.referrerValue = referrerValue;
        this.consentFlag = consentFlag;
        this.owner = owner;
    }

    /**
     * For the ActivityHolder constructor, parseIntent is kept in consentFlag, the intent URI in
     * payload, origin in referrerKey and the referrer in referrerValue.
     */
    public ReferrerTask(ActivityHolder activityHolder, boolean parseIntent, Uri uri, String origin, String referrer) {
        this.kind = 2;
        this.consentFlag = parseIntent;
        this.payload = uri;
        this.referrerKey = origin;
        this.referrerValue = referrer;
        this.owner = activityHolder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RemoteServiceClient serviceClient = ((AppMeasurementDynamiteService) owner).r.getServiceClient();
                serviceClient.assertOnEventThread();
                serviceClient.ensureInitialized();
                AppMetadata appMetadata = serviceClient.buildAppMetadata(false);
                boolean flag = consentFlag;
                O_2 receiver = (O_2) payload;
                String key = referrerKey;
                String value = referrerValue;
                // The query itself goes through runWithService; this branch only packs the key,
                // value, metadata, flag and receiver.
                serviceClient.runWithService(new ServiceQueryTask(serviceClient, key, value, appMetadata, flag, receiver));
                return;
            }
            case 1: {
                RemoteServiceClient serviceClient = ((AppController) ((TaskOwner) owner).app).getServiceClient();
                serviceClient.assertOnEventThread();
                serviceClient.ensureInitialized();
                AppMetadata appMetadata = serviceClient.buildAppMetadata(false);
                AtomicReference reference = (AtomicReference) payload;
                String value = referrerValue;
                boolean flag = consentFlag;
                String key = referrerKey;
                // Same steps as kind 0, except that the AtomicReference from payload is given to
                // ServiceQueryTask ahead of the key.
                serviceClient.runWithService(new ServiceQueryTask(serviceClient, reference, key, value, appMetadata, flag));
                return;
            }
            default: {
                // Collects campaign parameters from the intent data and the referrer of a created activity
                Uri uri = (Uri) payload;
                String referrer = referrerValue;
                TaskOwner taskOwner = (TaskOwner) ((ActivityHolder) owner).tracker;
                taskOwner.assertOnEventThread();
                try {
                    EventBundler eventBundler = taskOwner.getEventBundler();
                    AppController appController = (AppController) taskOwner.app;
                    v3.a();
                    AppConfig config = appController.config;
                    ConfigFlag gbraidFlag = ConfigFlags.gbraidCampaignFlag;
                    boolean gbraidEnabled = config.isEnabled(null, gbraidFlag);
                    Bundle referrerBundle;
                    // The referrer is parsed only if it holds one of the listed campaign keys, and
                    // gbraid counts only when the gbraid flag is on. Example:
                    // "gclid=abc&utm_source=x" qualifies, while "foo=1" is logged as lacking
                    // params and yields no bundle.
                    if (!TextUtils.isEmpty(referrer)) {
                        if (referrer.contains("gclid") || gbraidEnabled && referrer.contains("gbraid") || referrer.contains("utm_campaign")
                                || referrer.contains("utm_source") || referrer.contains("utm_medium") || referrer.contains("utm_id")
                                || referrer.contains("dclid") || referrer.contains("srsltid") || referrer.contains("sfmc_id")) {
                            // Adding a fixed search-URL prefix that ends in "?" makes the raw
                            // referrer the query string of a Uri that can be parsed.
                            referrerBundle = eventBundler.parseCampaignParams(gbraidEnabled, Uri.parse("https://google.com/search?".concat(referrer)));
                            if (referrerBundle != null) {
                                // _cis tags the bundle's source: "referrer" here and "intent"
                                // below.
                                referrerBundle.putString("_cis", "referrer");
                            }
                        } else {
                            eventBundler.getLogger().verbose.logMessage("Activity created with data 'referrer' without required params");
                            referrerBundle = null;
                        }
                    } else {
                        referrerBundle = null;
                    }
                    String origin = referrerKey;
                    boolean parseIntent = consentFlag;
                    CampaignRecorder campaignRecorder = taskOwner.campaignRecorder;
                    if (parseIntent) {
                        EventBundler intentBundler = taskOwner.getEventBundler();
                        v3.a();
                        Bundle intentBundle = intentBundler.parseCampaignParams(config.isEnabled(null, gbraidFlag), uri);
                        if (intentBundle != null) {
                            intentBundle.putString("_cis", "intent");
                            // If the intent has no gclid but the referrer has one, the referrer's
                            // gclid is carried over under _cer. Example: a referrer gclid of "abc"
                            // gives _cer "gclid=abc".
                            if (!intentBundle.containsKey("gclid") && referrerBundle != null && referrerBundle.containsKey("gclid")) {
                                intentBundle.putString("_cer", "gclid=" + referrerBundle.getString("gclid"));
                            }
                            taskOwner.logEvent(origin, "_cmp", intentBundle);
                            campaignRecorder.record(origin, intentBundle);
                        }
                    }
                    // The intent bundle is handled before this check, so an empty referrer still
                    // lets intent campaigns be logged.
                    if (TextUtils.isEmpty(referrer)) {
                        return;
                    }
                    taskOwner.getLogger().verbose.log(referrer, "Activity created with referrer");
                    // With the referrer-campaign flag on, a parsed referrer bundle is logged as
                    // _cmp, and _ldl is set to null every time, whether or not parsing found
                    // params.
                    if (config.isEnabled(null, ConfigFlags.referrerCampaignFlag)) {
                        if (referrerBundle != null) {
                            taskOwner.logEvent(origin, "_cmp", referrerBundle);
                            campaignRecorder.record(origin, referrerBundle);
                        } else {
                            taskOwner.getLogger().verbose.log(referrer, "Referrer does not contain valid parameters");
                        }
                        taskOwner.setUserProperty("auto", "_ldl", null, true);
                        return;
                    }
                    // With the flag off, the whole referrer is stored as _ldl only when it has
                    // gclid together with a utm_campaign, utm_source, utm_medium, utm_term or
                    // utm_content key. Example: "gclid=abc&utm_term=x" is stored, while
                    // "gclid=abc" alone is logged as lacking params.
                    if (referrer.contains("gclid") && (referrer.contains("utm_campaign") || referrer.contains("utm_source")
                            || referrer.contains("utm_medium") || referrer.contains("utm_term") || referrer.contains("utm_content"))) {
                        if (!TextUtils.isEmpty(referrer)) {
                            taskOwner.setUserProperty("auto", "_ldl", referrer, true);
                        }
                        return;
                    }
                    taskOwner.getLogger().verbose.logMessage("Activity created with data 'referrer' without required params");
                } catch (RuntimeException e) {
                    taskOwner.getLogger().error.log(e, "Throwable caught in handleReferrerForOnActivityCreated");
                }
                return;
            }
        }
    }
}
