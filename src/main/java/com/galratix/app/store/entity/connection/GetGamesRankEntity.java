/*
 * Store web API result describing the player's game rank: held and season point totals, and the
 * start, current and next rank entries. It also carries the current rank's maximum points, a gauge
 * rate, the points remaining toward keeping or raising the rank, and a text message. Gson fills
 * every field from its snake_case key, and the class exposes them only through getters, so the
 * values stay as parsed. When a key is missing, numeric fields stay 0 and rank entries stay null.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * ストアWebAPI(getGamesRank)用エンティティクラス
 */
public class GetGamesRankEntity extends StoreWebApiResult {
    /** 保有ゲームランクポイント数 */
    @SerializedName("available_games_rank_point")
    private int availableGamesRankPoint;
    /** 現在のゲームランク情報 */
    @SerializedName("current_rank")
    private GamesRankEntity currentRank;
    /** 現在のゲームランクの最大ポイント */
    @SerializedName("current_rank_max_point")
    private int currentRankMaxPoint;
    /** ゲージレート */
    @SerializedName("gauge_rank_rate")
    private int gaugeRankRate;
    /** 次のゲームランク情報 */
    @SerializedName("next_rank")
    private GamesRankEntity nextRank;
    /** ランク維持スタート地点までの残りポイント数 */
    @SerializedName("remaining_keep_start_point")
    private int remainingKeepStartPoint;
    /** ランクアップに必要な保有ゲームランクポイント数 */
    @SerializedName("remaining_rank_up_games_rank_point")
    private int remainingRankUpGamesRankPoint;
    /** シーズンゲームランクポイント数 */
    @SerializedName("season_games_rank_point")
    private int seasonGamesRankPoint;
    /** 開始ランク情報 */
    @SerializedName("start_rank")
    private GamesRankEntity startRank;
    /** ゲームランクの説明文 */
    @SerializedName("text_message")
    private String textMessage;

    public int getAvailableGamesRankPoint() {
        return availableGamesRankPoint;
    }

    public GamesRankEntity getCurrentRank() {
        return currentRank;
    }

    public int getCurrentRankMaxPoint() {
        return currentRankMaxPoint;
    }

    /**
     * The gauge rate arrives from the server already as an int. This class computes nothing from
     * it or from the other point fields, so any derived display value comes from the caller.
     */
    public int getGaugeRankRate() {
        return gaugeRankRate;
    }

    public GamesRankEntity getNextRank() {
        return nextRank;
    }

    public int getRemainingKeepStartPoint() {
        return remainingKeepStartPoint;
    }

    public int getRemainingRankUpGamesRankPoint() {
        return remainingRankUpGamesRankPoint;
    }

    public int getSeasonGamesRankPoint() {
        return seasonGamesRankPoint;
    }

    public GamesRankEntity getStartRank() {
        return startRank;
    }

    public String getTextMessage() {
        return textMessage;
    }
}
