/*
 * Shared base for my-game list fragments: it inflates the my-app list layout, wires the ranking
 * button, and offers helpers that fill the banner strip, choose a grid column count from screen
 * width, load recommended and pre-release games from ini data, and toggle the no-data message.
 * Subclasses overriding onCreate must call this version so pageType is set to 2; onCreateView is
 * final, so each subclass gets the same layout and button. hideNoDataMessage and showNoDataMessage
 * must only be called while the view exists.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseFragment;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.entity.connection.MyGameBannerEntity;
import com.galratix.app.store.view.MyGameBannerImageView;

import java.util.HashMap;
import java.util.List;
import com.android.volley.toolbox.ImageLoader;

/**
 * Fragment共通処理を記述させるための抽象クラス
 */
public abstract class MyGameFragmentBase extends BaseFragment {

  /**
   * Tab label passed to every banner click event; stays empty unless a subclass assigns it.
   */
  public String firebaseTab = "";

  /**
   * onCreate内で{@link BaseFragment#onCreate(Bundle)}呼び出し後
   * 必ず{@code pageType}の設定を行う
   */
  @Override
  public void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);
    pageType = 2;
  }

  @Override
  public final View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
    super.onCreateView(pInflater, pContainer, pSavedInstanceState);
    View rootView = pInflater.inflate(R.layout.fragment_myapp_list, pContainer, false);
    initMoreRankingButton((LinearLayout) rootView.findViewById(R.id.home_ranking_more_btn));
    return rootView;
  }

  /**
   * 受け取ったbannerをViewに反映する.
   */
  public final void createBannerList(final List<MyGameBannerEntity> pTopIniBannerNoApp) {
    // Viewまたはバナー情報が無い場合は何もしない
    if (getView() == null || pTopIniBannerNoApp == null) {
      return;
    }
    // 配列からtransition情報を取得しImageView作成。MyGameBannerClickListenerを割り当て
    LinearLayout contentsBox = getView().findViewById(R.id.myapp_banner);
    // バナー領域を表示する.
    contentsBox.setVisibility(View.VISIBLE);
    // Old banners are removed first, so repeated calls replace the strip instead of appending to
    // it.
    if (contentsBox.getChildCount() > 0) {
      contentsBox.removeAllViews();
    }
    for (int i = 0; i < pTopIniBannerNoApp.size(); i++) {
      MyGameBannerEntity entity = pTopIniBannerNoApp.get(i);
      // Skipped null entries still use up an index, so later banners keep their list positions in
      // click events.
      if (entity == null) {
        continue;
      }
      // viewの作成
      MyGameBannerImageView banner = new MyGameBannerImageView(getContext());
      banner.mThresholdIntResId = 0;
      banner.mMaxWidthIntResId = 0;
      banner.mOffset = 0;
      // featureImage
      LinearLayout.LayoutParams featureLayoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      // Dpへ変換
      final int topMarginDp = 10;
      // 10 dp is scaled by display density and truncated: density 2.0 gives 20 px, density 2.625
      // gives 26.25, kept as 26 px. Each banner except the one at the last list position gets this
      // bottom margin.
      float marginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp,
              getResources().getDisplayMetrics());
      int marginPx = (int) marginDp;
      if (i < pTopIniBannerNoApp.size() - 1) {
        featureLayoutParams.setMargins(0, 0, 0, marginPx);
      } else {
        featureLayoutParams.setMargins(0, 0, 0, 0);
      }
      banner.setLayoutParams(featureLayoutParams);
      // 画像URL
      String url = entity.getSrc();
      ImageLoader imageLoader = this.mImageLoader;
      // サムネイル
      banner.mThresholdIntResId = R.integer.myapp_banner_width_landscape_threshold;
      banner.mMaxWidthIntResId = R.integer.myapp_banner_width_landscape;
      banner.mOffset = R.integer.myapp_banner_margin;
      banner.setImageSize(
              R.integer.myapp_banner_width_landscape_threshold,
              R.integer.myapp_banner_width_landscape,
              R.integer.myapp_banner_margin);
      ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(banner, R.drawable.ico_loading_mainbnr, R.drawable.ico_loading_mainbnr);
      // Any Exception or OutOfMemoryError from starting the load is swallowed; the banner is still
      // added and clickable.
      try {
        imageLoader.get(url, imageListener);
      } catch (OutOfMemoryError | Exception e) {
        // 画像の読み込みに失敗した場合は何もしない
      }
      banner.setClickable(true);
      HashMap<String, String> additionalData = new HashMap<>();
      String transitionURL = entity.getTransition();
      additionalData.put("url", transitionURL);
      MyGameBannerClickListener feature = new MyGameBannerClickListener(this, entity, i, additionalData);
      banner.setOnClickListener(feature);
      contentsBox.addView(banner);
    }
  }

  /**
   * 表示時に表示するカラム数を返す
   *
   * @return int 表示カラム数
   */
  public final int getGridColumnCount() {
    DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
    int columnCount;

    int widthPixel = metrics.widthPixels;
    // Width in dp is pixels over density: 1440 px at density 2.0 is 720 dp, reaching the 700 dp
    // threshold for the large-screen count, while 1080 px at 3.0 is 360 dp and uses the normal
    // count.
    float widthDp = widthPixel / metrics.density;

    // デバイス幅からカラム数を決定する
    if (widthDp >= 700) {
      columnCount = this.getResources().getInteger(R.integer.mygame_column_width_count_large_screen);
    } else {
      columnCount = this.getResources().getInteger(R.integer.mygame_column_width_count);
    }

    return columnCount;
  }

  public void initMoreRankingButton(LinearLayout pRankingBtn) {
    // The free games' ranking of this tab's kind (browser games or apps).
    pRankingBtn.setOnClickListener(view -> callRankingList("1".equals(getArguments().getString("FRAGMENT_ARGS_APP_TYPE")) ? "sp" : "android_app"));
  }

  /**
   * iniからおすすめ・pre情報を反映する
   *
   * @param pObj 取得したini情報
   * @param pTop app-Topのini情報
   */
  public void loadIniInfoWithGamesRecommend(GetIniInfoEntity.Data pObj, GetIniInfoEntity.Data pTop) {
    if (this.getView() == null || pObj == null) {
      return;
    }
    // おすすめはapp-Topから取得
    // pre情報はそれぞれ参照
    String appType = this.getArguments().getString("FRAGMENT_ARGS_APP_TYPE");
    // Type "1" takes both recommended and pre-release games from pObj's browser section; any other
    // type takes pre-release from pObj's app section and recommended only from pTop's top data,
    // skipping recommended when pTop, its top or the free recommendation is missing.
    if ("1".equals(appType)) {
      GetIniInfoEntity.Browser browser = pObj.getBrowser();
      loadRecommended(browser.getFreeRecommended());
      loadPreRelease(browser.getBefore());
    } else {
      GetIniInfoEntity.App app = pObj.getApp();
      if (null != pTop && null != pTop.getTop()
              && pTop.getTop().hasFreeRecommended()) {
        loadRecommended(pTop.getTop().getFreeRecommended());
      }
      loadPreRelease(app.getBefore());
    }
  }

  /**
   * mygameのデータなしのテキストを非表示にする.
   */
  public final void hideNoDataMessage() {
    this.getView().findViewById(R.id.myAppListMsg).setVisibility(View.GONE);
  }

  /**
   * mygameのデータがない場合に、データなしのテキストを表示する.
   */
  public final void showNoDataMessage(int whatToShow) {
    // データが無いのでリストViewを非表示にする
    this.getView().findViewById(R.id.myAppGridView).setVisibility(View.GONE);
    this.getView().findViewById(R.id.myAppVerticalListView).setVisibility(View.GONE);
    TextView nodata = this.getView().findViewById(R.id.myAppListMsg);
    Context context = getContext();
    // Without a context the text is left as it was, yet the message is still shown; any value
    // other than 2 selects the no-game text.
    if (context != null) {
      // 2: games are held but the filter leaves none; 1: no games at all.
      nodata.setText(context.getResources().getString(whatToShow == 2 ? R.string.myapp_no_filtered_game : R.string.myapp_no_game));
    }
    nodata.setVisibility(View.VISIBLE);
  }
}
