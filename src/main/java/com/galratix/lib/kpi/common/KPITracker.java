/*
 * Sends KPI reports for activity (DAU) and purchases (charge) through API task objects. The first
 * getInstance call creates a single instance, which saves the app id and API key to preferences
 * and removes the previous database once. Each public send method starts two tasks: a new report
 * of its own kind and a resend of the other kind. Both tasks share the same app id, API key,
 * stored UUID and JSON header. Identifiers are read lazily and fall back to stored preferences
 * when the in-memory value is empty.
 */
package com.galratix.lib.kpi.common;

import android.content.Context;
import android.os.Build;

import com.galratix.lib.kpi.connection.KpiApiHeader;
import com.galratix.lib.kpi.connection.callback.KpiActiveUserCallBack;
import com.galratix.lib.kpi.connection.callback.KpiChargeInfoCallBack;
import com.galratix.lib.kpi.connection.task.KPITaskInput;
import com.galratix.lib.kpi.connection.task.KpiActiveUserApiTask;
import com.galratix.lib.kpi.connection.task.KpiApiTask;
import com.galratix.lib.kpi.connection.task.KpiChargeInfoApiTask;
import com.galratix.lib.kpi.entity.ActiveUserEntity;
import com.galratix.lib.kpi.entity.ChargeInfoEntity;
import com.galratix.lib.kpi.util.DateUtil;
import com.galratix.lib.kpi.util.StringUtils;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * KPI（稼働・課金）の送信を行う
 */
public class KPITracker {
    /**
     * Once this is set, the arguments of later getInstance calls are ignored.
     */
    private static KPITracker INSTANCE;

    private String appId;
    private String apiKey;
    private Context context;
    private UUID uuid;
    private String osVersion;
    private KpiApiHeader apiHeader;

    /**
     * Only the first call's context, app id and key are used; a second call with a different key
     * still returns the tracker built with the first.
     */
    public static KPITracker getInstance(final Context context, final String appId, final String apiKey) {
        if (INSTANCE == null) {
            INSTANCE = new KPITracker(context, appId, apiKey);
        }
        return INSTANCE;
    }

    private KPITracker(final Context context, final String appId, final String apiKey) {
        // The context must be assigned before the setters run, because they write to preferences
        // through it.
        this.context = context;
        setAppId(appId);
        setApiKey(apiKey);
        // This runs last, after the context and identifiers are stored.
        checkDatabase();
    }

    /**
     * 稼働発行（dau及びcharge）
     */
    public void sendActiveStatus(final String openId, final String deviceToken) {
        // The JST timestamp is captured once and becomes the active date of the DAU entity.
        final String activeDate = DateUtil.toStringNow("yyyy-MM-dd HH:mm:ss", "JST");
        { // 稼働発行
            KPITaskInput input = new KPITaskInput();
            input.setOs(0);
            input.setAppId(getAppId());
            input.setApiKey(getApiKey());
            input.setSendType(KPIConst.SEND_TYPE.SEND);
            input.setUrl(KPIUrl.getApiActiveUser());
            input.setUuid(getUuid());
            input.setCallBack(new KpiActiveUserCallBack(context));
            ActiveUserEntity entity = new ActiveUserEntity();
            entity.setActiveDate(activeDate);
            entity.setAppVersion(KPISettings.checkAppVersion(context));
            entity.setOsVersion(getOSVersion());
            entity.setCountry(Locale.getDefault().getCountry());
            entity.setOpenId(openId);
            entity.setDeviceToken(deviceToken);
            input.setInputParam(entity);

            KpiApiTask<Object> task = new KpiActiveUserApiTask(context);
            task.setApiHeader(getApiHeader());
            task.setInput(input);
            task.execute();
        }
        { // 課金情報の再送
            // No entity is attached, unlike the send above; only the identifiers, the RESEND type,
            // the charge URL and the callback are set.
            KPITaskInput input = new KPITaskInput();
            input.setOs(0);
            input.setAppId(getAppId());
            input.setApiKey(getApiKey());
            input.setSendType(KPIConst.SEND_TYPE.RESEND);
            input.setUrl(KPIUrl.getApiCharge());
            input.setUuid(getUuid());
            input.setCallBack(new KpiChargeInfoCallBack(context));
            KpiApiTask<Object> task = new KpiChargeInfoApiTask(context);
            task.setApiHeader(getApiHeader());
            task.setInput(input);
            task.execute();
        }
    }

    /**
     * チャージ発行（charge及びdau）
     */
    public void sendChargeInfo(final String productId,
                               final KPIParam.PRODUCT_TYPE productType,
                               final KPIParam.CONTINUAL_TYPE continualType,
                               final String currency,
                               final String amount,
                               final String receiptNo) {
        {
            // 課金発行
            final String salesDate = DateUtil.toStringNow("yyyy-MM-dd HH:mm:ss", "JST");
            KPITaskInput input = new KPITaskInput();
            input.setOs(0);
            input.setAppId(getAppId());
            input.setApiKey(getApiKey());
            input.setSendType(KPIConst.SEND_TYPE.SEND);
            input.setUrl(KPIUrl.getApiCharge());
            input.setUuid(getUuid());
            input.setCallBack(new KpiChargeInfoCallBack(context));
            ChargeInfoEntity entity = new ChargeInfoEntity();
            entity.setSalesDate(salesDate);
            // filter is applied to currency, receipt number and product id; amount is passed on
            // unchanged.
            entity.setCurrency(filter(currency));
            // A null continual or product type becomes code 0 through the enum helpers.
            entity.setContinualType(KPIParam.CONTINUAL_TYPE.getValue(continualType));
            entity.setReceiptNo(filter(receiptNo));
            entity.setAmount(amount);
            entity.setProductType(KPIParam.PRODUCT_TYPE.getValue(productType));
            entity.setProductId(filter(productId));
            entity.setAppVersion(KPISettings.checkAppVersion(context));
            entity.setOsVersion(getOSVersion());
            entity.setCountry(Locale.getDefault().getCountry());
            input.setInputParam(entity);

            KpiApiTask<Object> task = new KpiChargeInfoApiTask(context);
            task.setApiHeader(getApiHeader());
            task.setInput(input);
            task.execute();
        }
        {
            // 稼働情報の再送
            KPITaskInput input = new KPITaskInput();
            input.setOs(0);
            input.setAppId(getAppId());
            input.setApiKey(getApiKey());
            input.setSendType(KPIConst.SEND_TYPE.RESEND);
            input.setUrl(KPIUrl.getApiActiveUser());
            input.setUuid(getUuid());
            input.setCallBack(new KpiActiveUserCallBack(context));
            KpiApiTask<Object> task = new KpiActiveUserApiTask(context);
            task.setApiHeader(getApiHeader());
            task.setInput(input);
            task.execute();
        }
    }

    /* package */
    String getAppId() {
        // An empty in-memory id, including one the constructor set to empty, falls back to the
        // stored preference; a non-empty value is returned without reading storage.
        if (StringUtils.isEmpty(appId)) {
            appId = KPISettings.getAppId(context);
        }
        return appId;
    }

    /* package */
    void setAppId(final String appId) {
        this.appId = appId;
        // Every set writes through to preferences, so the value survives restarts and serves as
        // the fallback in getAppId.
        KPISettings.setAppId(context, appId);
    }

    /* package */
    String getApiKey() {
        if (StringUtils.isEmpty(apiKey)) {
            apiKey = KPISettings.getApiKey(context);
        }
        return apiKey;
    }

    /* package */
    void setApiKey(final String apiKey) {
        this.apiKey = apiKey;
        KPISettings.setApiKey(context, apiKey);
    }

    /**
     * UUIDを取得する。保存されていなければ生成して保存する。
     */
    /* package */ UUID getUuid() {
        // The UUID is resolved in order: cached field, then stored string, then a new random UUID
        // that is saved so later launches reuse it.
        if (uuid != null) {
            return uuid;
        }
        String s = KPISettings.getUUID(context);
        if (!StringUtils.isBlank(s)) {
            // fromString throws IllegalArgumentException if the stored text is not a valid UUID.
            uuid = UUID.fromString(s);
            return uuid;
        }
        uuid = UUID.randomUUID();
        KPISettings.setUUID(context, uuid.toString());
        return uuid;
    }

    /**
     * OSVersionの取得<br>
     * OSVersionはInt型だが リクエスト時必要なのはString型。
     */
    /* package */
    String getOSVersion() {
        if (!StringUtils.isEmpty(osVersion)) {
            return osVersion;
        }
        // Reports the API level as text, so level 30 becomes "30", rather than the release name.
        osVersion = Integer.toString(Build.VERSION.SDK_INT);
        return osVersion;
    }

    /**
     * 通信時に使用するヘッダを取得する。
     */
    /* package */
    KpiApiHeader getApiHeader() {
        if (apiHeader != null) {
            return apiHeader;
        }
        // The header is built once and shared by every task this tracker starts.
        apiHeader = new KpiApiHeader("Content-type", "application/json");
        return apiHeader;
    }

    /* package */
    static String filter(final String s) {
        return StringUtils.nvl(s, "");
    }

    /**
     * 前バージョンのデータベースファイルが存在する場合、削除する。
     *
     * データベース削除済みフラグが0の場合のみ実施し、結果をフラグとして保存する。
     */
    /* package */
    void checkDatabase() {
        // This continues only when the stored flag is exactly "0". A missing key also reads as
        // "0", so cleanup runs on first launch and is skipped once "1" has been saved.
        if (!KPIConst.Flg.Off.getValue().equals(KPISettings.getOldDatabaseDeleted(context))) {
            return;
        }
        // This starts true so that a missing file counts as already removed and sets the flag to
        // "1".
        boolean successDeleteOldDBFile = true;
        {
            final String databaseName = "DmmKpi";
            File f = context.getDatabasePath(databaseName);
            if (f.exists() && f.isFile()) {
                // A false result from deleteDatabase stores "0", which makes the next construction
                // try again.
                successDeleteOldDBFile = context.deleteDatabase(databaseName);
            }
        }
        // Flg.get maps true to "1" and false to "0".
        KPISettings.setOldDatabaseDeleted(context, KPIConst.Flg.get(successDeleteOldDBFile).getValue());
    }
}
