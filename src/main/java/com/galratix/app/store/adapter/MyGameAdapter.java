package com.galratix.app.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.StandardMenuPopup$2;
import androidx.core.app.ActivityCompat$$ExternalSyntheticLambda0;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseFragment$8;
import com.galratix.app.store.delegate.MyGameClickDelegate;
import com.galratix.app.store.fragment.MyPaidGameFragment;
import com.galratix.app.store.model.MyGameData;
import com.android.volley.toolbox.ImageLoader$1;
import com.android.volley.toolbox.NetworkImageView;
import com.urbanairship.android.layout.environment.ViewEnvironment;
import com.urbanairship.android.layout.model.BaseModel;
import com.urbanairship.android.layout.model.PagerModel;
import com.urbanairship.android.layout.widget.PagerAdapter$ViewHolder;
import com.urbanairship.iam.InAppActivityMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * マイゲームのゲームアイコン、またはページャーのページに使用するアダプタクラス.
 */
public final class MyGameAdapter extends RecyclerView.Adapter {

    // 表示の種類 (0: ゲームアイコン, 1: ページャー)
    public final int          classId;
    /**
     * Stores a PagerModel for classId 1 and an InAppActivityMonitor for classId 0; the cast in
     * each bind must match.
     */
    public Object             thumbnailImageLoader;
    /**
     * Stores a ViewEnvironment for classId 1 and a MyPaidGameFragment for classId 0.
     */
    public Object             clickDelegate;

    public List dataList;

    /**
     * dataList and both Object fields stay null until the caller assigns them.
     */
    public MyGameAdapter() {
        classId = 0;
    }

    /**
     * ページャー用アダプタクラスのコンストラクタ.
     *
     * @param thumbnailImageLoader ページャーのモデル
     * @param clickDelegate ビューの環境
     */
    public MyGameAdapter(PagerModel thumbnailImageLoader, ViewEnvironment clickDelegate) {
        classId = 1;
        dataList = new ArrayList();
        this.thumbnailImageLoader = thumbnailImageLoader;
        this.clickDelegate = clickDelegate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, RecyclerView parent) {
        switch (classId) {
            case 1:
                return new PagerAdapter$ViewHolder(parent.getContext());
            default:
                View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.parts_paid_my_app_grid_item, parent, false);
                return new MyGameAdapter$MyGameViewHolder(holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (classId) {
            case 1:
                final PagerAdapter$ViewHolder vh = (PagerAdapter$ViewHolder) holder;
                // With classId 1, dataList must be an ArrayList of BaseModel.
                BaseModel view = (BaseModel) ((ArrayList) dataList).get(position);

                Integer viewId;
                HashMap pageViewIds = ((PagerModel) thumbnailImageLoader).pageViewIds;
                // Each position keeps one generated id, so a page rebound at the same position
                // gets the same container id.
                if (pageViewIds.containsKey(position)) {
                    viewId = (Integer) pageViewIds.get(position);
                } else {
                    viewId = null;
                }

                if (viewId == null) {
                    viewId = View.generateViewId();
                    pageViewIds.put(position, viewId);
                }

                vh.container.setId(viewId);
                // A page view is added on every bind; onViewRecycled removes it so views do not
                // pile up in the container.
                vh.container.addView(Trace.view(vh.itemView.getContext(), view, (ViewEnvironment) clickDelegate), new RecyclerView.LayoutParams(-1, -1));

                ActivityCompat$$ExternalSyntheticLambda0 action = new ActivityCompat$$ExternalSyntheticLambda0(vh, 12);
                // The listener is added on every bind and is never removed here.
                vh.itemView.addOnAttachStateChangeListener(new StandardMenuPopup$2(action, 2));
                break;
            default:
                MyGameAdapter$MyGameViewHolder viewHolder = (MyGameAdapter$MyGameViewHolder) holder;
                MyGameData data = (MyGameData) dataList.get(position);
                View mViewHolder = viewHolder.itemView;

                // A null entry keeps its cell as an invisible placeholder instead of collapsing
                // it.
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
                        ImageLoader$1 imageListener = new ImageLoader$1(R.drawable.ico_loading,
                                networkImageView, R.drawable.ico_loading);
                        ((InAppActivityMonitor) thumbnailImageLoader).get(data.getThumbnailImageUrl(),
                                imageListener);
                        networkImageView.setImageUrl((InAppActivityMonitor) thumbnailImageLoader,
                                data.getThumbnailImageUrl());
                    }

                    // タイトル設定
                    View mTvTitle = mViewHolder.findViewById(R.id.myAppTitle);
                    if (mTvTitle instanceof TextView) {
                        ((TextView) mTvTitle).setText(data.getTitle());
                    }

                    // アップデートヒントの設定
                    View mungleUpdateHintIc = mViewHolder.findViewById(R.id.updateHint);
                    if (mungleUpdateHintIc != null) {
                        mungleUpdateHintIc.setVisibility(data.isUpdateExists() ? View.VISIBLE : View.GONE);
                    }

                    // セット販売アイコン設定
                    if (data.isSetProduct()) {
                        View view3 = mViewHolder.findViewById(R.id.setProductType);
                        if (view3 != null) {
                            view3.setVisibility(data.isSetProduct() ? View.VISIBLE : View.GONE);
                        }
                    }

                    // クリック設定
                    mViewHolder.setClickable(true);
                    MyPaidGameFragment clickDelegate = (MyPaidGameFragment) (MyGameClickDelegate) this.clickDelegate;
                    // This forces a NullPointerException right away if the delegate is null.
                    clickDelegate.getClass();
                    mViewHolder.setOnClickListener(new BaseFragment$8(clickDelegate,
                            data, position));
                    mViewHolder.requestLayout();
                }
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // ページャーの場合はページのViewを取り除く
        if (classId == 1) {
            ((PagerAdapter$ViewHolder) holder).container.removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        switch (classId) {
            case 1:
                // Same count as the default branch, but it also requires dataList to be an
                // ArrayList.
                return ((ArrayList) dataList).size();
            default:
                return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (classId) {
            case 1:
                // The view type is the enum ordinal, so reordering that enum changes the type
                // numbers.
                return ((BaseModel) ((ArrayList) dataList).get(position)).viewType.ordinal();
            default:
                return super.getItemViewType(position);
        }
    }
}
