package com.galratix.app.store.model;

/**
 * マイゲームに登録されたゲームのデータを表すインターフェース.
 */
public interface MyGameData {

    /**
     * @return ゲームIDを返す
     */
    String getId();

    /**
     * @return ゲーム名
     */
    String getTitle();

    /**
     * @return ミニマイゲームのサムネイル画像URL
     */
    String getThumbnailImageUrl();

    /**
     * @return 登録されているゲームがセット商品かどうか
     */
    boolean isSetProduct();

    /**
     * Reports whether the game is in the general category; the name is kept as is.
     */
    boolean isGeneral();

    /**
     * @return アップデートが存在するかどうか
     */
    boolean isUpdateExists();
}
