/*
 * Carries the four values of a market-auth request, each written under the snake_case key given in
 * its @SerializedName annotation.
 */
package com.galratix.app.store.api.newdmm;

import com.google.gson.annotations.SerializedName;

public class MarketAuthApi$Parameter {
    @SerializedName("user_hash")
    private final String userHash;
    @SerializedName("exploit_id")
    private final String exploitId;
    @SerializedName("package_name")
    private final String packageName;
    @SerializedName("game_id")
    private final String gameId;

    /**
     * Takes gameId first and userHash last. All four are Strings, so swapped arguments still
     * compile.
     */
    public MarketAuthApi$Parameter(String gameId, String packageName, String exploitId, String userHash) {
        this.userHash = userHash;
        this.exploitId = exploitId;
        this.packageName = packageName;
        this.gameId = gameId;
    }
}
