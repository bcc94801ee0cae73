/*
 * Binds GooglePlayStoreEntity items into list rows, keeping a ViewHolder in each row's tag so
 * child views are looked up only when a row is first inflated. Each bind loads the icon through
 * the shared ImageLoader and fills in the title and a decorated description. It also numbers the
 * row when ranking mode is on, and shows a colored release tag for two release types. The layout
 * id, inflater, image loader and context are public fields that callers must assign before the
 * first getView call, because the constructor sets none of them.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.GooglePlayStoreEntity;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.EmoticonUtil;
import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.TextUtil;

/**
 * Google Playのゲーム一覧に使用するアダプタクラス.
 */
public final class GooglePlayGameListAdapter extends ArrayAdapter {

    // メンバ変数の宣言
    public boolean mIsRanking;
    /**
     * Layout inflated for new rows; it must contain every id looked up in getView, since only the
     * rank view is null-checked.
     */
    public int resource;
    public LayoutInflater mInflater;
    public ImageLoader mImageLoader;
    public Context mContext;

    /**
     * ゲーム一覧のアダプタクラスのコンストラクタ.
     *
     * @param context コンテキスト
     * @param textViewResourceId テキストビューリソースID
     */
    public GooglePlayGameListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // レスポンスの値を保持するエンティティ
        final GooglePlayStoreEntity rankingDetailsEntity;

        // 画像URL
        final String imgLink;

        // コンバートViewのゲーム詳細情報格納用Viewホルダー
        GooglePlayGameListAdapter$ViewHolder gameListViewHolder = null;

        // ゲーム詳細を表示するために必要な変数を宣言.
        String gameName;
        String gameDescription;
        View view = convertView;
        // Read once per bind, so the inflation branch and the rank text below see the same value.
        boolean isRanking = mIsRanking;

        // ゲーム詳細を表示する
        // コンバートViewがnullの場合は新しく要素を生成し、そうでない場合は再利用する(メモリ節約のため)
        if (view == null) {
            view = mInflater.inflate(resource, null);

            // コンバートViewの要素を作成(この処理でビューの高頻度の再描画を防ぐことができる)
            gameListViewHolder = new GooglePlayGameListAdapter$ViewHolder();

            // コンバートViewの要素を画面イメージにマッピング
            gameListViewHolder.image = (NetworkImageView) view
                    .findViewById(R.id.listItemGameImage);
            gameListViewHolder.appName = (TextView) view
                    .findViewById(R.id.listItemGameName);

            // ゲームのプラットフォームの項目を表示する要素を画面イメージにマッピング
            gameListViewHolder.which = (TextView) view
                    .findViewById(R.id.gameType);

            // ゲームの説明を表示する要素(Viewホルダー)を画面イメージにマッピング
            gameListViewHolder.description = (TextView) view
                    .findViewById(R.id.listItemGameDescription);

            // ゲームのランキングを表示する位置を画面イメージにマッピング
            gameListViewHolder.rank = (TextView) view
                    .findViewById(R.id.listItemRankText);

            // ゲームのタグを表示する要素を画面イメージにマッピング
            gameListViewHolder.tag = (LabelTextView) view
                    .findViewById(R.id.listItemPreIcon);

            // ランキング情報を含むレスポンスの場合はランキング情報を分かりやすく表示するViewを表示する
            View rankTextView = gameListViewHolder.rank;
            // Rank visibility is set only when a row is first inflated; a recycled row keeps the
            // visibility it got then, even if mIsRanking has changed since.
            if (rankTextView != null) {
                rankTextView.setVisibility(isRanking ? View.VISIBLE
                        : View.GONE);
            }

            // コンバートViewにゲーム詳細情報を渡す
            view.setTag(gameListViewHolder);
        } else {
            // Viewホルダーを取得する
            gameListViewHolder = (GooglePlayGameListAdapter$ViewHolder) view
                    .getTag();
        }

        // Webサーバからゲームアイコンをダウンロードする
        // ゲームアイコンをダウンロード中に画像を表示
        gameListViewHolder.image
                .setDefaultImageResId(R.drawable.ico_loading);

        // ゲーム画像を表示する要素に画像URLをImageLoaderに渡す
        rankingDetailsEntity = (GooglePlayStoreEntity) getItem(position);
        imgLink = rankingDetailsEntity.getImageUrl();
        // NetworkImageView shows the default image set above until the bitmap for this URL arrives
        // through mImageLoader.
        gameListViewHolder.image.setImageUrl(imgLink, mImageLoader);

        gameListViewHolder.which.setVisibility(View.VISIBLE);
        // Every row gets the same fixed platform label from resources, whatever the item.
        gameListViewHolder.which.setText(R.string.display_value_olg);

        gameListViewHolder.which.setVisibility(View.VISIBLE);

        // ゲーム名を表示する項目をEntityから取り出して追加する
        gameName = rankingDetailsEntity.getTitle();
        gameListViewHolder.appName.setText(gameName);

        // ゲーム詳細説明を表示する項目をEntityから取り出して追加する
        gameDescription = rankingDetailsEntity.getDescription();
        // The description goes through DataUtil's tag conversion first, then EmoticonUtil turns it
        // into styled text using mContext.
        String replacedDescription = DataUtil.convertDmmOriginalTag(gameDescription);
        Context context = mContext;
        SpannableStringBuilder smiledText = EmoticonUtil.getSmiledText(
            context, replacedDescription);

        gameListViewHolder.description.setText(smiledText);
        TextUtil.multilineEllipsize(gameListViewHolder.description, 2);

        // ランキングを表示。
        View rankTextView = gameListViewHolder.rank;
        if (isRanking && rankTextView != null) {
            // The rank is the list position plus one: position 0 shows "1" and position 9 shows
            // "10". Non-ranking binds leave this text untouched.
            gameListViewHolder.rank.setText(Integer.toString((position + 1)));
        }
        // Dpの値をPixelに変換する
        ApplicationUtil.convertDpToPx(context);
        // Starts as GONE and is applied on every bind, so a recycled row that showed a tag hides
        // it unless this item's release type is "pre" or "inf". A null release type also falls
        // through to GONE, because equals is called on the literal.
        int visibility = View.GONE;
        String releaseType = rankingDetailsEntity.getReleaseType();

        if ("pre".equals(releaseType)) {
            gameListViewHolder.tag.setText(R.string.pre_tag_text);
            gameListViewHolder.tag.setColorStyle(LabelTextView.LabelStyle.PURPLE);
            visibility = View.VISIBLE;
        } else if ("inf".equals(releaseType)) {
            gameListViewHolder.tag.setText(R.string.inf_tag_text);
            gameListViewHolder.tag.setColorStyle(LabelTextView.LabelStyle.ORANGE);
            visibility = View.VISIBLE;
        }
        gameListViewHolder.tag.setVisibility(visibility);

        // 完成したViewを返す
        return view;
    }
}
