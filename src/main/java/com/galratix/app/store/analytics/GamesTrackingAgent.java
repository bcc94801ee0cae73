/*
 * Holds static tracking state: two A/B recommend-type labels set to "default", a singleton with an
 * empty open id, and a shared Tuid whose ids start empty and whose timestamp is the class-load
 * time.
 */
package com.galratix.app.store.analytics;

public final class GamesTrackingAgent {

    public static String abCommandRecommendType = "default";

    public static String abResultRecommendType = "default";

    public static final GamesTrackingAgent sInstance;

    public static final Tuid tuid;

    public String openId;

    static {
        GamesTrackingAgent gamesTrackingAgent = new GamesTrackingAgent();
        gamesTrackingAgent.openId = "";
        sInstance = gamesTrackingAgent;
        Tuid newTuid = new Tuid();
        newTuid.tuid = "";
        newTuid.tuid1 = "";
        newTuid.tuid2 = "";
        newTuid.tuidLastModified = System.currentTimeMillis();
        tuid = newTuid;
    }

    public static String getRecommendId(String gamesSpecificType, String category, boolean isR18) {
        // The r18 suffix is appended only when the flag is set: ("app", "rank", true) gives
        // "store-app-rank-r18", and ("app", "rank", false) gives "store-app-rank".
        return "store-" + gamesSpecificType + '-' + category + (isR18 ? "-r18" : "");
    }
}
