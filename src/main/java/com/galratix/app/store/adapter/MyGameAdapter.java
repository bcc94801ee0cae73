/*
 * Binds MyGameData entries from dataList into grid cells. classId is fixed at 0, so every switch
 * takes its default branch. Each bind hides null entries, loads the thumbnail through the
 * ImageLoader held in an Object field, and sets the title plus the update and set-product marks.
 * It then wires a click listener to the delegate. dataList, thumbnailImageLoader and clickDelegate
 * must be assigned before the adapter is attached, because no constructor sets them.
 */
package com.galratix.app.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;
import com.galratix.app.store.base.EntityClickListener;
import com.galratix.app.store.delegate.MyGameClickDelegate;
import com.galratix.app.store.fragment.MyPaidGameFragment;
import com.galratix.app.store.model.MyGameData;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import com.android.volley.toolbox.ImageLoader;

/**
 * マイゲームのゲームアイコンに使用するアダプタクラス. (Its other role, the pages of an in-app
 * message pager, is the push library's own, merged into this class; the library has its own.)
 */
public final class MyGameAdapter extends RecyclerView.Adapter {

    // 表示の種類 (0: ゲームアイコン)
    public final int          classId;
    /**
     * The ImageLoader of the icons.
     */
    public Object             thumbnailImageLoader;
    /**
     * The MyPaidGameFragment that hears the clicks.
     */
    public Object             clickDelegate;

    /**
     * Read without a null check by getItemCount and onBindViewHolder; null entries are allowed and
     * become invisible cells.
     */
    public List dataList;

    public MyGameAdapter() {
        classId = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (classId) {
            default:
                View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.parts_paid_my_app_grid_item, parent, false);
                return new MyGameAdapter$MyGameViewHolder(holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (classId) {
            default:
                MyGameAdapter$MyGameViewHolder viewHolder = (MyGameAdapter$MyGameViewHolder) holder;
                MyGameData data = (MyGameData) dataList.get(position);
                View mViewHolder = viewHolder.itemView;

                // INVISIBLE keeps the cell's grid slot, so the other items do not shift; the rest
                // of the bind is skipped for this entry.
                if (data == null) {
                    // データがnullの場合はアイテムを非表示にする
                    mViewHolder.setVisibility(View.INVISIBLE);
                } else {
                    // アイテムを表示
                    mViewHolder.setVisibility(View.VISIBLE);

                    // サムネイル画像がある場合設定
                    View view2 = mViewHolder.findViewById(R.id.packageImage);
                    if (view2 instanceof NetworkImageView) {
                        NetworkImageView networkImageView = (NetworkImageView) view2;
                        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(networkImageView, R.drawable.ico_loading, R.drawable.ico_loading);
                        // The pending request stored on this image view under this id is cancelled
                        // first, so a recycled cell does not receive an older item's bitmap
                        // through the old listener.
                        Object previousContainer = networkImageView.getTag(R.id.packageImage);
                        if (previousContainer instanceof ImageLoader.ImageContainer) {
                            ((ImageLoader.ImageContainer) previousContainer).cancelRequest();
                        }
                        // The new request container is stored under the same id for the next bind
                        // to cancel; setImageUrl then also points the NetworkImageView at the same
                        // URL.
                        networkImageView.setTag(R.id.packageImage, ((ImageLoader) thumbnailImageLoader).get(data.getThumbnailImageUrl(),
                                imageListener));
                        networkImageView.setImageUrl(data.getThumbnailImageUrl(),
                                (ImageLoader) thumbnailImageLoader);
                    }

                    // タイトル設定
                    View mTvTitle = mViewHolder.findViewById(R.id.myAppTitle);
                    if (mTvTitle instanceof TextView) {
                        ((TextView) mTvTitle).setText(data.getTitle());
                    }

                    // アップデートヒントの設定
                    View mungleUpdateHintIc = mViewHolder.findViewById(R.id.updateHint);
                    // These optional views are null-checked, so a layout without these marks still
                    // binds.
                    if (mungleUpdateHintIc != null) {
                        mungleUpdateHintIc.setVisibility(data.isUpdateExists() ? View.VISIBLE : View.GONE);
                    }

                    // セット販売アイコン設定
                    View view3 = mViewHolder.findViewById(R.id.setProductType);
                    if (view3 != null) {
                        view3.setVisibility(data.isSetProduct() ? View.VISIBLE : View.GONE);
                    }

                    // クリック設定
                    mViewHolder.setClickable(true);
                    // The Object field must hold a MyPaidGameFragment that is also a
                    // MyGameClickDelegate, or one of these casts throws ClassCastException.
                    MyPaidGameFragment clickDelegate = (MyPaidGameFragment) (MyGameClickDelegate) this.clickDelegate;
                    // getClass throws NullPointerException here when no delegate is set, so a
                    // missing delegate fails before the listener is built.
                    clickDelegate.getClass();
                    // The listener carries the adapter position as it was at bind time.
                    mViewHolder.setOnClickListener(new EntityClickListener(clickDelegate,
                            data, position));
                    mViewHolder.requestLayout();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (classId) {
            default:
                return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (classId) {
            default:
                return super.getItemViewType(position);
        }
    }
}
