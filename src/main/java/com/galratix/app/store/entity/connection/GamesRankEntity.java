/*
 * Maps a rank record through Gson. There are no setters, so values come only from deserialization;
 * absent numbers stay 0 and absent strings stay null.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

public class GamesRankEntity {
    /**
     * Read as a float; the scale, fraction or percent, is not fixed by this class.
     */
    @SerializedName("games_rank_pay_back_points_rate")
    private float gamesRankPayBackPointsRate;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("rank_id")
    private String rankId;
    /**
     * The points threshold for this rank; 0 if the key is missing.
     */
    @SerializedName("required_points")
    private int requiredPoints;

    public float getGamesRankPayBackPointsRate() {
        return this.gamesRankPayBackPointsRate;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getRankId() {
        return this.rankId;
    }

    public int getRequiredPoints() {
        return this.requiredPoints;
    }
}
