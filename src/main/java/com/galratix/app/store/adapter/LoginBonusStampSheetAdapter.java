/*
 * Builds stamp-sheet cells for login bonus days and keeps each finished cell in mViewHolder, keyed
 * by its day. Any later request for that day gets the stored cell back without rebinding. A cell
 * shows the reward icon, a formatted day label and the reward text. A day marked for animation
 * plays the stamp animation after a delay and then reveals the stamp overlay, while a received day
 * shows the overlay at once. The map and the inflater are public fields that must be assigned
 * before the first getView call.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.loginbonus.LoginBonusStampData;

import java.util.HashMap;
import java.util.List;

/**
 * ログインボーナスのスタンプシートのアダプタ.
 *
 */
public final class LoginBonusStampSheetAdapter extends ArrayAdapter {

    // 日付ごとに生成済みのView
    public HashMap mViewHolder;
    public LayoutInflater mInflater;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param textViewResourceId テキストビューのリソースID
     * @param data データ
     */
    public LoginBonusStampSheetAdapter(final Context context, final int textViewResourceId,
            final List data) {
        super(context, textViewResourceId, data);
    }

    /**
     * データを表示する.
     *
     * @param position ポジション
     * @param convertView コンバートするViewのインスタンス
     * @param parent 親ViewGroup
     * @return 最終的なView
     */
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // 表示に必要な変数の宣言
        final LoginBonusStampData data = (LoginBonusStampData) getItem(position);
        final HashMap viewHolder = mViewHolder;

        // Returning the stored cell means a day's delayed animation is scheduled only on its first
        // bind; convertView is ignored on this path.
        if (viewHolder.containsKey(data.day)) {
            return (View) viewHolder.get(data.day);
        }

        // A convertView already stored for some day is not reused, because rebinding it would
        // overwrite that day's cached cell; a fresh layout is inflated instead.
        View view = viewHolder.containsValue(convertView) ? null : convertView;

        // nullの場合は新しくレイアウトを生成し、そうでない場合は再利用
        if (view == null) {
            view = mInflater.inflate(R.layout.card_login_bonus_stamp, null);
        }

        // リストのデータから報酬アイコンを取得
        // XMLレイアウトから報酬アイコンのオブジェクトを取得
        // 報酬アイコンを報酬アイコン表示用ImageViewに設定
        ((ImageView) view.findViewById(R.id.card_login_bonus_stamp_reward_icon))
                .setImageDrawable(getContext().getDrawable(data.rewardIconResId));

        // リストのデータから日付を取得
        // XMLレイアウトから日付表示用TextViewのオブジェクトを取得
        // TextViewに日付を設定
        ((TextView) view.findViewById(R.id.card_login_bonus_stamp_day_text))
                .setText(String.format(getContext().getString(R.string.login_bonus_stamp_day_format), data.day));

        // リストのデータから報酬名を取得
        // XMLレイアウトから報酬名表示用TextViewのオブジェクトを取得
        // TextViewに報酬名を設定
        View rewardText = view.findViewById(R.id.card_login_bonus_stamp_reward_text);
        ((TextView) rewardText).setText(" " + data.rewardText + " ");

        // XMLレイアウトからスタンプのオーバーレイを取得
        View overlay = view.findViewById(R.id.card_login_bonus_stamp_overlay);

        if (data.isPlayAnimation) {
            // XMLレイアウトからアニメーション用Viewを取得
            View overlayAniImage = view.findViewById(R.id.card_login_bonus_stamp_animation);

            // XMLレイアウトからアニメーション用ImageViewを取得
            ImageView overlayAniImageView = (ImageView) view.findViewById(R.id.card_login_bonus_stamp_animation_image);

            // XMLレイアウトからスタンプアニメーションを取得
            AnimationDrawable stampAnimDrawable = (AnimationDrawable) getContext().getDrawable(R.drawable.login_bonus_stamp_animation);
            overlayAniImageView.setImageDrawable(stampAnimDrawable);

            // タイマー
            // スタンプの各フレームの再生時間を合算
            int animationDuration = 0;
            for (int i = 0; i < stampAnimDrawable.getNumberOfFrames(); i++) {
                animationDuration += stampAnimDrawable.getDuration(i);
            }
            // The total play time is the sum of every frame's duration; for example, three frames
            // of 100 ms give 300 ms.
            final int totalDuration = animationDuration;

            // A main-looper Handler, so both delayed steps change the views on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            // After 500 ms the animation area is shown and started, and a second post hides it and
            // shows the overlay once totalDuration has passed. With a 300 ms animation, the
            // overlay appears about 800 ms after this bind.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // スタンプアニメーションの再生

                    // スタンプアニメーションエリアを表示
                    overlayAniImage.setVisibility(View.VISIBLE);

                    // スタンプアニメーションの再生後の処理
                    // スタンプアニメーションの再生を開始した時点で終わりの挙動を設定する。
                    stampAnimDrawable.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // スタンプアニメーションエリアを非表示
                            overlayAniImage.setVisibility(View.GONE);

                            // スタンプのオーバーレイを表示
                            overlay.setVisibility(View.VISIBLE);
                        }
                    }, totalDuration);
                }
            }, 500);

        } else {
            // Non-animated days set the overlay visible only when received; otherwise its
            // visibility is left as it is.
            if (data.isReceived) {
                // ユーザが受け取ったスタンプ(オーバーレイ)の表示
                overlay.setVisibility(View.VISIBLE);
            }
        }

        // The tag names the cell by day, so day 3 gives "stamp_day_3". The cell is then stored, so
        // later requests for that day return it directly.
        view.setTag(String.format("stamp_day_%d", data.day));
        viewHolder.put(data.day, view);

        // 完成したViewを返す
        return view;
    }
}
