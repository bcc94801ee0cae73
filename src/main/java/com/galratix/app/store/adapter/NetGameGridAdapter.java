/*
 * Binds NetGameEntity cells for a grid, with no view holder, so each getView looks its views up
 * again. It sets the image, the new badge, the description, a genre and distribution line, and the
 * name. It then adds one-shot global layout listeners that shorten the description and the name
 * with an ellipsis when they exceed maxLines, cap the image container at its measured width, and
 * fix the cell height to contentHeight.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * 本体ゲームグリッドリストビューで表示する1セルごとの情報をbindするためのアダプタです。
 */
public class NetGameGridAdapter extends ArrayAdapter<NetGameEntity> {
    public final LayoutInflater mInflater;
    public final int resource;
    public final int contentHeight;
    public final ImageLoader mImageLoader;

    public NetGameGridAdapter(final Context context, final int resource, final ImageLoader imageLoader,
                              final int contentHeight) {
        // No list is passed in, so the adapter starts empty and items must be added through
        // ArrayAdapter's add methods.
        super(context, resource);
        this.resource = resource;
        mImageLoader = imageLoader;
        this.contentHeight = contentHeight;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(resource, null);
        }

        // A separate final copy is needed because convertView is reassigned above, so the
        // anonymous listener cannot capture it.
        final View finalView = convertView;
        final TextView appName = (TextView) convertView.findViewById(R.id.listItemGameName);
        final NetworkImageView gameImage = (NetworkImageView) convertView.findViewById(R.id.listItemGameImage);
        gameImage.setDefaultImageResId(R.drawable.ico_loading_l);
        final TextView description = (TextView) convertView.findViewById(R.id.listItemGameDescription);
        final TextView extra = (TextView) convertView.findViewById(R.id.listItemAppExtra);


        final NetGameEntity item = getItem(position);

        // ゲーム画像を設定する。
        gameImage.setImageUrl(item.getImageUrl(), mImageLoader);

        // 新着マークを設定する。
        if(item.isNew()) {
            final LabelTextView newIcon = (LabelTextView) convertView.findViewById(R.id.listItemNewIcon);
            newIcon.setVisibility(View.VISIBLE);
            newIcon.setColorStyle(LabelTextView.LabelStyle.RED);

            final View containerIcons = convertView.findViewById(R.id.listItemIcons);
            containerIcons.setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.listItemNewIcon).setVisibility(View.GONE);
            convertView.findViewById(R.id.listItemIcons).setVisibility(View.GONE);
        }

        // 説明文を設定する。
        if (!DmmCommonUtil.isEmpty(item.getDescription())) {
            description.setText(item.getDescription());
            // The listener waits for layout, since getLineCount and getLayout only reflect the
            // real line breaks after the view has been measured.
            description.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            final TextView view = description;
                            final int max = view.getMaxLines();
                            // 最大行数を超える場合は末尾を省略記号にする
                            if (max < view.getLineCount()) {
                                final Layout layout = view.getLayout();
                                // For example, with maxLines 2 and a text laid out in 4 lines,
                                // where getLineEnd(1) returns 40, the text becomes characters 0 to
                                // 37 followed by an ellipsis. The last two visible characters make
                                // room for it.
                                final int end = layout.getLineEnd(max - 1);
                                view.setText(view.getText().subSequence(0, end - 2) + "…");
                            }

                            // 登録を解除する
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );

        } else {
            description.setText("");
        }

        // 配信(ゲームのタイプ + ゲームタイプ)を設定する。
        final String distribute;
        // The browser check runs first, so an item with both flags is labelled as a browser game.
        // With neither flag, the label is empty.
        if (item.isBrowserGame()) {
            distribute = getContext().getString(R.string.app_type_browser);
        } else if (item.isAndroidApp()) {
            distribute = getContext().getString(R.string.app_type_app);
        } else {
            distribute = "";
        }
        final String gameType = CommonUtil.getNamesNetGame(item.getGenre());
        // With genre name RPG and a browser game, the extra text reads RPG, then " | ", then the
        // browser-type string. An empty genre leaves only the distribution label.
        if (gameType.isEmpty()) {
            extra.setText(distribute);
        } else {
            extra.setText(gameType + " | " + distribute);
        }

        // ゲーム名称を設定する。
        appName.setText(Html.fromHtml(item.getAppName()));
        // The name gets the same one-shot shortening as the description; it runs after layout and
        // then removes itself.
        appName.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final TextView view = appName;
                        final int max = view.getMaxLines();
                        // 最大行数を超える場合は末尾を省略記号にする
                        if (max < view.getLineCount()) {
                            final Layout layout = view.getLayout();
                            final int end = layout.getLineEnd(max - 1);
                            view.setText(view.getText().subSequence(0, end - 2) + "…");
                        }

                        // 登録を解除する
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );


        // After the first layout, the image container's width is known, and setting it as the
        // maximum width stops later content from widening it. The cell is then forced to
        // contentHeight through both its layout params and its minimum height.
        convertView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // isUpdated guards the sizing so it is applied at most once per listener
                    // instance.
                    public boolean isUpdated = false;

                    @Override
                    public void onGlobalLayout() {
                        if (!isUpdated) {
                            final ConstraintLayout gridItemAppImageConstraintLayout = (ConstraintLayout)
                                    finalView.findViewById(R.id.gridItemAppImageConstraint);
                            gridItemAppImageConstraintLayout.setMaxWidth(gridItemAppImageConstraintLayout.getWidth());

                            final ViewGroup.LayoutParams params = finalView.getLayoutParams();
                            params.height = contentHeight;
                            finalView.setLayoutParams(params);
                            finalView.setMinimumHeight(contentHeight);
                            isUpdated = true;
                        }

                        // 登録を解除する
                        finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );



        // A fresh set of listeners is added on every bind, and each one removes itself after its
        // first layout pass.
        return convertView;
    }
}
