/*
 * Binds MyGameEntity.GameInfo entries into grid cells and routes clicks on them to a
 * MyNetGameFragment. Each cell shows the thumbnail, the new and pre-registration labels, the
 * title, the last-played text and the update mark. dataList, thumbnailImageLoader and
 * clickDelegate are public fields with no constructor to set them, so they must be assigned before
 * the adapter is attached.
 */
package com.galratix.app.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;
import com.galratix.app.store.delegate.MyGameItemClickDelegate;
import com.galratix.app.store.entity.connection.MyGameEntity;
import com.galratix.app.store.fragment.MyNetGameFragment;
import com.galratix.app.store.fragment.MyNetGameItemClickListener;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import com.android.volley.toolbox.ImageLoader;

/**
 * マイゲーム一覧のゲームアイコンに使用するアダプタクラス.
 */
public final class MyGameListAdapter extends RecyclerView.Adapter {

    /**
     * Entries may be null, but the list itself is read without a null check by getItemCount and
     * onBindViewHolder.
     */
    public List dataList;
    public ImageLoader thumbnailImageLoader;
    public MyGameItemClickDelegate clickDelegate;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyGameListAdapter$MyGameViewHolder(
            LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.parts_netgame_my_app_grid_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyGameListAdapter$MyGameViewHolder viewHolder = (MyGameListAdapter$MyGameViewHolder) holder;
        MyGameEntity.GameInfo gameInfo = (MyGameEntity.GameInfo) dataList.get(position);
        View view = viewHolder.itemView;

        // A null entry keeps its slot but is made INVISIBLE; the other branch sets VISIBLE again,
        // so recycled cells reappear.
        if (gameInfo == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);

            // サムネイル画像がある場合だけ、設定する
            View packageImage = view.findViewById(R.id.packageImage);
            if (packageImage instanceof NetworkImageView) {
                NetworkImageView networkImageView = (NetworkImageView) packageImage;
                Object previousContainer = networkImageView.getTag(R.id.packageImage);
                // Any earlier request saved on this view is cancelled before a new one starts, and
                // the new container is saved under the same id. This keeps fast scrolling from
                // showing an older entry's thumbnail.
                if (previousContainer instanceof ImageLoader.ImageContainer) {
                    ((ImageLoader.ImageContainer) previousContainer).cancelRequest();
                }
                ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(networkImageView, R.drawable.ico_loading, R.drawable.ico_loading);
                networkImageView.setTag(R.id.packageImage, thumbnailImageLoader.get(gameInfo.getThumbnail(), imageListener));

                networkImageView.setImageUrl(
                    gameInfo.getThumbnail(),
                    thumbnailImageLoader
                );
            }

            LabelTextView newIcon = (LabelTextView) view.findViewById(R.id.myAppNewIcon);
            if (newIcon != null) {
                newIcon.setVisibility(gameInfo.isNew() ? View.VISIBLE : View.GONE);
                // The red style is applied on every bind, whether or not the label is shown.
                newIcon.setColorStyle(LabelTextView.LabelStyle.RED);
            }

            View preRegistered = view.findViewById(R.id.preRegistered);
            if (preRegistered != null) {
                preRegistered.setVisibility(gameInfo.isPreRegistration() ? View.VISIBLE : View.GONE);
            }

            View title = view.findViewById(R.id.myAppTitle);
            if (title instanceof TextView) {
                ((TextView) title).setText(gameInfo.getAppName());
            }

            View lastPlay = view.findViewById(R.id.lastPlay);
            if (lastPlay instanceof TextView) {
                ((TextView) lastPlay).setText(gameInfo.getLatestPlayingText());
                // The last-played text is hidden when CommonUtil.isEmpty reports it empty, so
                // cells with no play history give up that space.
                lastPlay.setVisibility(CommonUtil.isEmpty(gameInfo.getLatestPlayingText()) ? View.GONE : View.VISIBLE);
            }

            View updateHint = view.findViewById(R.id.updateHint);
            if (updateHint != null) {
                updateHint.setVisibility(gameInfo.isUpdate() ? View.VISIBLE : View.GONE);
            }

            view.setClickable(true);
            // The delegate must be a MyNetGameFragment, or the cast throws ClassCastException;
            // getClass below throws NullPointerException when none is set.
            MyNetGameFragment disposable = (MyNetGameFragment) clickDelegate;
            disposable.getClass();

            // The position is captured at bind time and handed to the listener together with the
            // entry.
            MyNetGameItemClickListener listener = new MyNetGameItemClickListener(disposable, gameInfo, position);
            view.setOnClickListener(listener);

            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
