package com.galratix.app.store.loginbonus;

/**
 * ログイン報酬のスタンプ1つ分のデータクラス
 * 
 */
public final class LoginBonusStampData {
    /** 日数 */
    public int day;
    /** 報酬テキスト */
    public String rewardText;
    /** 報酬のアイコンリソースID */
    public int rewardIconResId;
    /** 報酬受取済みか */
    public boolean isReceived;
    /** 報酬アニメーション再生フラグ */
    public boolean isPlayAnimation;
}
