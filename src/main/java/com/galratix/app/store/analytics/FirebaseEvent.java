/*
 * Builds one analytics event as a name plus a Bundle of string parameters and logs it through
 * FirebaseBridge.sAnalytics. Instance setters fill the Bundle and skip null values. The static
 * helpers build complete screen, click, boot-target and generic events, and turn most null
 * arguments into empty strings so those keys are still sent. Every event leaves through send(),
 * which first refreshes the shared tracking id in GamesTrackingAgent.tuid. sendScreen also reads
 * and clears the app-wide utm and, in some cases, pushAction in StoreApplication.
 */
package com.galratix.app.store.analytics;

import android.os.Bundle;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.application.StoreApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseEvent {
    public final String name;
    /**
     * The reference is final but the contents are not: every setter and helper writes into this
     * Bundle, and a later put for the same key replaces the earlier value.
     */
    public final Bundle params;

    /**
     * A null action leaves the action key out entirely; the factories below pass null, click or
     * screen.
     */
    public FirebaseEvent(String name, String action) {
        this.name = name;
        this.params = new Bundle();
        if (action != null) {
            this.params.putString("action", action);
        }
    }

    public static FirebaseEvent create(String name) {
        return new FirebaseEvent(name, null);
    }

    public static FirebaseEvent createClick(String name) {
        return new FirebaseEvent(name, "click");
    }

    public static FirebaseEvent createScreen(String name) {
        return new FirebaseEvent(name, "screen");
    }

    /**
     * Mutates the tracking id shared through GamesTrackingAgent, so all events in the process
     * refresh the same id. An empty id is replaced at once. Otherwise the timestamp is renewed on
     * every send, so the one-hour limit counts from the last event.
     */
    public void send() {
        Tuid tuid = GamesTrackingAgent.tuid;
        if ("".equals(tuid.tuid)) {
            tuid.tuid = Tuid.createTuid();
        } else {
            // 最終更新から1時間を過ぎたtuidは作り直す
            if (System.currentTimeMillis() > tuid.tuidLastModified + 3600000) {
                tuid.tuid = Tuid.createTuid();
            }
            tuid.tuidLastModified = System.currentTimeMillis();
        }
        // tuidは2つのパラメータに分けて送る
        if (((String) tuid.tuid).length() > 32) {
            tuid.tuid1 = ((String) tuid.tuid).substring(0, 32);
            tuid.tuid2 = ((String) tuid.tuid).substring(32);
        }
        // Both halves must be non-empty, so neither half is sent alone.
        if (!"".equals(tuid.tuid1) && !"".equals(tuid.tuid2)) {
            setString("tuid1", (String) tuid.tuid1);
            setString("tuid2", (String) tuid.tuid2);
        }
        // Added after any caller-set parameters, so it replaces an open_id key set earlier.
        if (!"".equals(GamesTrackingAgent.sInstance.openId)) {
            setString("open_id", GamesTrackingAgent.sInstance.openId);
        }
        FirebaseBridge.sAnalytics.logEvent(this.name, this.params);
    }

    /**
     * Codes 0, 1 and 2 map to freeapp, browser and paid; any other value, including null, leaves
     * tab unset.
     */
    public void setTabFromAppType(String appType) {
        if ("0".equals(appType)) {
            this.params.putString("tab", "freeapp");
        } else if ("1".equals(appType)) {
            this.params.putString("tab", "browser");
        } else if ("2".equals(appType)) {
            this.params.putString("tab", "paid");
        }
    }

    public void setTab(String tab) {
        if (tab == null) {
            return;
        }
        this.params.putString("tab", tab);
    }

    public void setIsAdult(boolean isAdult) {
        String siteType = getSiteType(isAdult);
        this.params.putString("site_type", siteType);
    }

    public void setIsPaid(boolean isPaid, boolean isTrial) {
        String priceType = getPriceType(isPaid, isTrial);
        this.params.putString("price_type", priceType);
    }

    /**
     * A null key or value is ignored rather than stored; the send helpers rely on this after their
     * own null-to-empty conversions.
     */
    public void setString(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        this.params.putString(key, value);
    }

    public FirebaseEvent setParam(String key, String value) {
        setString(key, value);
        return this;
    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        this.params.putString("title", title);
    }

    /**
     * Stored as text, so 3 becomes "3", like every other parameter here.
     */
    public void setList(int list) {
        this.params.putString("list", Integer.toString(list));
    }

    /**
     * The pieces from DmmCommonUtil.splitStrChunks go under url_part1, url_part2 and so on, in
     * order; the chunk size is set by that helper.
     */
    public void setUrl(String url) {
        if (url == null) {
            return;
        }
        ArrayList<String> urlParts = DmmCommonUtil.splitStrChunks(url);
        for (int i = 0; i < urlParts.size(); i++) {
            this.params.putString("url_part" + (i + 1), urlParts.get(i));
        }
    }

    public static String getSiteType(boolean adultFlag) {
        return adultFlag ? "adult" : "general";
    }

    public static String getPriceType(boolean isPaid, boolean isTrial) {
        if (isPaid) {
            return "paid";
        }
        return isTrial ? "trial" : "free";
    }

    /**
     * isApp wins, so (true, true) gives app. Only non-app items split into paid and browser.
     */
    public static String getProductType(boolean isApp, boolean isPaid) {
        if (isApp) {
            return "app";
        }
        return isPaid ? "paid" : "browser";
    }

    /**
     * Any index other than 0, 1 or 2 falls back to the free-app tab; for example, 5 gives tab
     * freeapp and screen_location home_freeapp.
     */
    public static TabValues getValuesByTabIndex(int tab) {
        String screenLocation;
        String tabValue;
        if (tab == 0) {
            screenLocation = "home_freeapp";
            tabValue = "freeapp";
        } else if (tab == 1) {
            screenLocation = "home_browser";
            tabValue = "browser";
        } else if (tab == 2) {
            screenLocation = "home_paid";
            tabValue = "paid";
        } else {
            screenLocation = "home_freeapp";
            tabValue = "freeapp";
        }
        return new TabValues(tabValue, screenLocation);
    }

    /**
     * Null screen location, product type, title, app id and target become empty strings, while
     * siteTypeValue is stored as passed. Extra entries are applied after the fixed keys, so they
     * can replace them. A url entry is split into url_part keys instead of being stored whole.
     */
    public static void sendScreen(String screenLocationValue, String siteTypeValue, String productTypeValue, String titleValue, String appIdValue, String targetValue, HashMap<String, String> extraParams) {
        String value;
        String screenLocationValue2;
        FirebaseEvent ev = new FirebaseEvent("APPSTORE_screen_access", "screen");
        if (screenLocationValue == null) {
            screenLocationValue2 = "";
        } else {
            screenLocationValue2 = screenLocationValue;
        }
        ev.setString("screen_location", screenLocationValue2);
        ev.params.putString("site_type", siteTypeValue);
        if (productTypeValue == null) {
            productTypeValue = "";
        }
        ev.setString("product_type", productTypeValue);
        ev.setTitle(titleValue == null ? "" : titleValue);
        if (appIdValue == null) {
            appIdValue = "";
        }
        ev.setString("app_id", appIdValue);
        ev.setString("target", targetValue == null ? "" : targetValue);
        if (extraParams != null) {
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                String key = e.getKey();
                if (e.getValue() == null) {
                    value = "";
                } else {
                    value = e.getValue();
                }
                if (key.equals("url")) {
                    ev.setUrl(value);
                } else {
                    ev.setString(key, value);
                }
            }
        }
        String utm = StoreApplication.utm;
        if (utm == null) {
            utm = "";
        }
        // With push_deeplink and utm abc, the utm becomes push|abc and pushAction is cleared. With
        // an empty utm, push_deeplink stays pending for a later screen event. Plain push replaces
        // the utm with push and is always cleared.
        String pushAction = StoreApplication.pushAction;
        if (pushAction != null && !pushAction.isEmpty()) {
            if (pushAction.equals("push_deeplink")) {
                if (!utm.isEmpty()) {
                    utm = "push|" + utm;
                    StoreApplication.pushAction = null;
                }
            } else if (pushAction.equals("push")) {
                utm = "push";
                StoreApplication.pushAction = null;
            }
        }
        if (utm == null) {
            utm = "";
        }
        // The final utm is split like a URL, into utm_part1, utm_part2 and so on.
        ArrayList<String> res = DmmCommonUtil.splitStrChunks(utm);
        for (int i = 0; i < res.size(); i++) {
            ev.params.putString("utm_part" + (i + 1), res.get(i));
        }
        // Cleared before sending, so the same utm is not attached to the next screen event as
        // well.
        StoreApplication.utm = "";
        ev.send();
    }

    /**
     * A boot event carrying only the action and a target, which is empty when target is null.
     */
    public static void sendTargetValue(String name, String target) {
        FirebaseEvent ev = new FirebaseEvent(name, "boot");
        ev.setString("target", target == null ? "" : target);
        ev.send();
    }

    /**
     * Nulls become empty strings except siteType, which is stored as passed. Extra entries follow
     * the same url-splitting and overriding rules as sendScreen.
     */
    public static void sendClick(String name, String siteType, String tab, String productType, String title, String appId, String priceType, int list, String screenLocation, Map<String, String> extraParams) {
        FirebaseEvent ev = new FirebaseEvent(name, "click");
        ev.params.putString("site_type", siteType);
        ev.setTab(tab == null ? "" : tab);
        ev.setString("product_type", productType == null ? "" : productType);
        ev.setTitle(title == null ? "" : title);
        ev.setString("app_id", appId == null ? "" : appId);
        ev.setString("price_type", priceType == null ? "" : priceType);
        ev.setList(list);
        ev.setString("screen_location", screenLocation == null ? "" : screenLocation);
        if (extraParams != null) {
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                String value2 = value == null ? "" : e.getValue();
                if (key.equals("url")) {
                    ev.setUrl(value2);
                } else {
                    ev.setString(key, value2);
                }
            }
        }
        ev.send();
    }

    /**
     * tabIndex -1 means no tab and gives an empty tab and screen_location. Any other index goes
     * through getValuesByTabIndex, so 1 gives browser and home_browser. Product, title, app id and
     * price are sent empty, and list is sent as 0.
     */
    public static void sendClick(String name, String siteType, int tabIndex, HashMap<String, String> extraParams) {
        String tabLocation;
        String tab;
        if (tabIndex != -1) {
            HashMap<String, String> map = getValuesByTabIndex(tabIndex);
            tab = map.get("tab");
            tabLocation = map.get("screen_location");
        } else {
            tabLocation = "";
            tab = "";
        }
        sendClick(name, siteType, tab, "", "", "", "", 0, tabLocation, extraParams);
    }

    /**
     * There is no action key, and list is fixed at 0. site_type, product_type and price_type are
     * stored as passed, without the null-to-empty conversion the other fields get.
     */
    public static void sendGeneric(String name, String siteTypeValue, String productTypeValue, String titleValue, String appIdValue, String priceTypeValue, String screenLocationValue, Map<String, String> extraParams) {
        String value;
        FirebaseEvent ev = new FirebaseEvent(name, null);
        ev.params.putString("site_type", siteTypeValue);
        ev.params.putString("product_type", productTypeValue);
        ev.setTitle(titleValue == null ? "" : titleValue);
        ev.setString("app_id", appIdValue == null ? "" : appIdValue);
        ev.params.putString("price_type", priceTypeValue);
        ev.setList(0);
        ev.setString("screen_location", screenLocationValue == null ? "" : screenLocationValue);
        if (extraParams != null) {
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                String key = e.getKey();
                if (e.getValue() == null) {
                    value = "";
                } else {
                    value = e.getValue();
                }
                if (key.equals("url")) {
                    ev.setUrl(value);
                } else {
                    ev.setString(key, value);
                }
            }
        }
        ev.send();
    }
}
