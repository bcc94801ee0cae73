package com.galratix.app.store.adapter;

import android.widget.TextView;

import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Google Playのゲーム一覧アダプター内で使用するViewHolder.
 */
public final class GooglePlayGameListAdapter$ViewHolder {

    // ゲーム/アプリのアイコン表示用
    public NetworkImageView image;

    // ゲーム/アプリの名前表示用
    public TextView appName;

    // ゲーム/アプリのプラットフォーム表示用
    public TextView which;

    // ゲーム/アプリの説明文表示用
    public TextView description;

    // ランキング情報を含むレスポンスの場合、順位表示用
    public TextView rank;

    // ゲーム/アプリのタグ表示用
    public LabelTextView tag;
}
