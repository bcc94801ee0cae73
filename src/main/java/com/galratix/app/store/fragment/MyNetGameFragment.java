/*
 * Shows one tab of the user's games as a grid or a vertical list: the app tab (tab type "0") or
 * the browser tab. onActivityCreated asks the hosting MyAppActivity to load the tab's contents,
 * and the loaded list later arrives in loadMyGame. loadMyGame flags games whose installed package
 * needs an update, filters by keyword, age and update state into mExtraction, then calls
 * showMyAppView. showMyAppView and setGridView sort mExtraction and draw it. Filter settings are
 * saved per tab in the "saveMyapp" preferences, while sort order and grid mode are saved under
 * keys both tabs share.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;
import com.galratix.app.util.PackageUtil;
import com.galratix.app.store.activity.MyAppActivity;
import com.galratix.app.store.adapter.MyGameListAdapter;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.delegate.MyGameItemClickDelegate;
import com.galratix.app.store.entity.connection.MyGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.toolbox.ImageLoader;

/**
 * Also acts as the click delegate for the grid adapter that setGridView builds.
 */
public class MyNetGameFragment extends MyGameFragmentBase implements MyGameItemClickDelegate {

    // ソートタイプの定数
    public static final int SORT_TYPE_LAST_PLAY = 0;

    // ゲーム一覧
    public List mExtraction = null;
    public View mMissionItemView;
    public View mGamesRankItemView;
    /**
     * Inflated once in initFilterDialog and reused by every dialog that showFilterDialog builds.
     */
    public View mFilterDialogView;
    public EditText mSearchTitleEditText;
    public RadioButton mRadioAll;
    public RadioButton mRadioGeneral;
    public RadioButton mRadioR18;
    public View mUpdateTypeLabel;
    public RadioGroup mUpdateTypeRadioGroup;
    public ConstraintLayout mSortBtn;
    public TextView myAppSortText;
    public ImageView mChangeListIcon;
    /**
     * Set from the tab type argument in onActivityCreated; it picks which per-tab preference keys
     * the filter settings use.
     */
    public boolean mIsAppTab = true;
    // グリッド表示するか否か
    public boolean mIsGridView = true;

    // 検索名称
    public String mFilterKeyWord = "";
    // 検索年齢
    public int mFilterAgeType = 0;
    // アップデート可
    public boolean mFilterUpdateType = false;
    // ソートする表示テキスト
    public String[] mSortListItems;
    // ソートタイプ
    public int mSortType = 0;
    /**
     * Replaced on each showSortPopup call; the item click handler dismisses it.
     */
    public PopupWindow mSortPopupWindow;
    public AlertDialog mFilterDialog;

    /**
     * フィルター条件の保存
     */
    public static void saveFilterSettings(final MyNetGameFragment fragment) {
        // Nothing is saved unless both the activity and the context are present. Each tab writes
        // its own keys, so the app tab's keyword never overwrites the browser tab's.
        if ((MyAppActivity) fragment.getActivity() != null && fragment.context != null) {
            final SharedPreferences.Editor filterEditor = fragment.context.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE).edit();
            filterEditor.putString(fragment.mIsAppTab ? "filterKeyWordApp" : "filterKeyWordBrowser", fragment.mFilterKeyWord);
            filterEditor.putInt(fragment.mIsAppTab ? "filterAgeApp" : "filterAgeBrowser", fragment.mFilterAgeType);
            filterEditor.putBoolean(fragment.mIsAppTab ? "filterIsUpdateApp" : "filterIsUpdateBrowser", fragment.mFilterUpdateType);
            // commit writes synchronously and returns a success flag, which is ignored here.
            filterEditor.commit();
        }
    }

    public static MyNetGameFragment newInstance(final String tabType, final boolean isAdult) {
        final MyNetGameFragment fragment = new MyNetGameFragment();

        final Bundle bundle = new Bundle();
        bundle.putBoolean("isAdult", isAdult);
        // Any tab type other than "0" is treated as the browser tab, both here and in
        // onActivityCreated and loadMyGame.
        bundle.putString("FRAGMENT_ARGS_APP_TYPE", tabType);
        // アプリタブ
        if ("0".equals(tabType)) {
            fragment.firebaseTab = "freeapp";
        }
        // ブラウザタブ
        else {
            fragment.firebaseTab = "browser";
        }
        // The label goes into the arguments as well as the field, because only the arguments
        // bundle is restored when the system re-creates the fragment.
        bundle.putString("FRAGMENT_ARGS_TAB", fragment.firebaseTab);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final MyAppActivity activity = (MyAppActivity) getActivity();

        // The assignment inside the condition both stores the tab kind and picks the load request:
        // "0" gives 0 (app tab), anything else gives 1.
        if (this.mIsAppTab = "0".equals(this.getArguments().getString("FRAGMENT_ARGS_APP_TYPE"))) {
            activity.requestContentsLoad(0);
        } else {
            activity.requestContentsLoad(1);
        }

        // Filter values are read back from the per-tab keys written by saveFilterSettings.
        // Defaults are an empty keyword, age type 0 and update filter off.
        final SharedPreferences myApp = this.context.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE);
        final String prefFilterKeyWordName = this.mIsAppTab ? "filterKeyWordApp" : "filterKeyWordBrowser";
        this.mFilterKeyWord = myApp.getString(prefFilterKeyWordName, "");
        final String prefFilterAgeTypeName = this.mIsAppTab ? "filterAgeApp" : "filterAgeBrowser";
        this.mFilterAgeType = myApp.getInt(prefFilterAgeTypeName, 0);
        final String prefFilterUpdateTypeName = this.mIsAppTab ? "filterIsUpdateApp" : "filterIsUpdateBrowser";
        this.mFilterUpdateType = myApp.getBoolean(prefFilterUpdateTypeName, false);
        // Sort type and grid mode use keys with no tab suffix, so a change made on one tab shows
        // up on the other. By default, games are sorted by last play and shown as a grid.
        this.mSortType = myApp.getInt("sortType", MyNetGameFragment.SORT_TYPE_LAST_PLAY);
        this.mIsGridView = myApp.getBoolean("changeList", true);

        final View changeListBtn = this.getView().findViewById(R.id.myapp_change_list_layout);
        changeListBtn.setVisibility(View.VISIBLE);
        this.mChangeListIcon = this.getView().findViewById(R.id.myapp_change_list_btn);
        // Listener code 3 is the handler behind the list/grid toggle button.
        changeListBtn.setOnClickListener(new MyNetGameButtonClickListener(this, 3));
        this.mChangeListIcon.setBackgroundResource(this.mIsGridView ? R.drawable.icon_grid : R.drawable.icon_list);
        // Both init calls look up views in getView(), so they depend on the view already existing
        // when onActivityCreated runs.
        this.initSort();
        this.initFilterDialog();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The grid is rebuilt so getGridColumnCount is asked again for the new configuration. List
        // mode has no column count, so it needs nothing here.
        if (this.mIsGridView) {
            this.setGridView();
        }
    }

    /**
     * 表示された時のイベント
     */
    public void onPageSelected() {
        // Returns without change when the fragment has no context, for example before it is
        // attached.
        if (this.context == null) {
            return;
        }
        final SharedPreferences myApp = this.context.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE);
        // Re-reads the shared sort and grid settings, since the other tab may have changed them.
        // mChangeListIcon must already be set by onActivityCreated.
        this.mSortType = myApp.getInt("sortType", MyNetGameFragment.SORT_TYPE_LAST_PLAY);
        this.mIsGridView = myApp.getBoolean("changeList", true);
        this.mChangeListIcon.setBackgroundResource(this.mIsGridView ? R.drawable.icon_grid : R.drawable.icon_list);
        this.initSort();
        this.showMyAppView();
    }

    /**
     * ゲーム情報ロードして表示
     */
    public void loadMyGame(final List myGameInfoList) {
        // A missing view or a null list leaves the current display untouched.
        if (this.getView() == null || myGameInfoList == null) {
            return;
        }

        // 表示対象
        final String appType = this.getArguments().getString("FRAGMENT_ARGS_APP_TYPE");

        // PackageManager
        final PackageManager pm = this.getActivity().getPackageManager();

        // リスト作成
        final List<MyGameEntity.GameInfo> listItemList = new ArrayList<>();
        this.hideNoDataMessage();
        final List upgradeAppIdList = new ArrayList<>();
        // The raw list is cast unchecked, so every element must be a MyGameEntity.GameInfo.
        for (final MyGameEntity.GameInfo item : (List<MyGameEntity.GameInfo>) myGameInfoList) {
            final MyGameEntity.GameInfo myApp = item;
            listItemList.add(myApp);
            // An empty version code counts as 0. A non-numeric one makes parseInt throw
            // NumberFormatException out of this method.
            int versionCode = 0;
            if (!CommonUtil.isEmpty(myApp.getAppVersionCode())) {
                versionCode = Integer.parseInt(myApp.getAppVersionCode());
            }
            // Each game's isUpdate flag is reset on every load. Games needing an update are
            // collected by app id as strings, e.g. id 42 becomes "42".
            if (PackageUtil.isNeedToUpdate(pm, myApp.getPackageName(), versionCode)) {
                myApp.setIsUpdate(true);
                upgradeAppIdList.add(Integer.toString(myApp.getAppId()));
            } else {
                myApp.setIsUpdate(false);
            }
        }

        // Only the app tab publishes its update list to StoreApplication and refreshes the footer
        // badge; the browser tab's list is discarded.
        if (appType.equals("0")) {
            StoreApplication.updateAvailableAppIdListFree = upgradeAppIdList;
            ((BaseActivity) this.getActivity()).mFooter.updateMyGameBadge();
        }

        // Games are first narrowed by mFilterKeyWord on the title, then filtered by age and update type.
        final List<MyGameEntity.GameInfo> keywordMatchList = new ArrayList<>();
        for (final MyGameEntity.GameInfo gameInfo : listItemList) {
            // Matching uses String.contains, so it is case-sensitive: keyword "Quest" matches
            // "Dragon Quest" but not "dragon quest". When a keyword is set, games with a null name
            // are dropped.
            if (CommonUtil.isEmpty(this.mFilterKeyWord)
                    || (gameInfo.getAppName() != null && gameInfo.getAppName().contains(this.mFilterKeyWord))) {
                keywordMatchList.add(gameInfo);
            }
        }
        // mExtraction is replaced by the filtered result, which the display methods then sort in
        // place of the field.
        this.mExtraction = MyGameEntity.filter(keywordMatchList, this.mFilterAgeType, this.mFilterUpdateType);

        this.showMyAppView();
    }

    /**
     * ゲーム一覧表示切り替え
     */
    public void showMyAppView() {
        // The list path below repeats the sort and empty checks that setGridView does for the
        // grid.
        if (this.mIsGridView) {
            this.setGridView(); //GridView
        } else {
            final View view = this.getView();

            if (!this.isAdded() || this.context == null || view == null) return;

            final LinearLayout listView = view.findViewById(R.id.myAppVerticalListView);
            listView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.myAppGridView).setVisibility(View.GONE);
            if (this.mExtraction != null && !this.mExtraction.isEmpty()) {
                // Sort type 0 orders by last play time. Every other value, in practice 1 from the
                // popup, orders by title.
                if (this.mSortType == MyNetGameFragment.SORT_TYPE_LAST_PLAY) {
                    this.mExtraction = MyGameEntity.sortByLastPlayTime(this.mExtraction);
                } else {
                    this.mExtraction = MyGameEntity.sortByTitle(this.mExtraction);
                }
            }

            if (this.mExtraction == null || this.mExtraction.isEmpty()) {
                this.showNoDataMessage((this.mExtraction != null && !this.mExtraction.isEmpty()) ? 2 : 1);
                return;
            }

            listView.setVisibility(View.VISIBLE);

            this.hideNoDataMessage();

            // Old rows are removed before new ones are added, so redrawing does not duplicate
            // entries.
            if (listView.getChildCount() > 0) {
                listView.removeAllViews();
            }
            if (this.mExtraction.isEmpty()) {
                return;
            }
            final LayoutInflater inflater = LayoutInflater.from(this.context);
            for (int position = 0; position < this.mExtraction.size(); position++) {
                // Each row is inflated without a parent and attached by addView at the end of the
                // loop.
                final View listItemView = inflater.inflate(R.layout.parts_netgame_my_app_horizontal_item, null);

                final MyGameEntity.GameInfo gameInfo = (MyGameEntity.GameInfo) this.mExtraction.get(position);

                // パッケージイメージ
                final View packageImage = listItemView.findViewById(R.id.packageImage);
                if (packageImage instanceof NetworkImageView) {
                    final NetworkImageView packageNetworkImage = (NetworkImageView) packageImage;
                    // The loading icon serves as both the placeholder and the error image for the
                    // thumbnail.
                    final ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(packageNetworkImage, R.drawable.ico_loading, R.drawable.ico_loading);
                    this.mImageLoader.get(gameInfo.getThumbnail(), imageListener);
                    packageNetworkImage.setImageUrl(
                            gameInfo.getThumbnail(),
                            this.mImageLoader);
                }

                // 新着アイコン
                final LabelTextView newIcon = (LabelTextView) listItemView.findViewById(R.id.myAppNewIcon);
                // 新着表示を表示するか否か
                if (newIcon != null) {
                    if (gameInfo.isNew()) {
                        newIcon.setVisibility(View.VISIBLE);
                    } else {
                        newIcon.setVisibility(View.GONE);
                    }
                    newIcon.setColorStyle(LabelTextView.LabelStyle.RED);
                }

                final View preRegisterd = listItemView.findViewById(R.id.preRegistered);
                // 事前登録表示を表示するか否か
                if (preRegisterd != null) {
                    if (gameInfo.isPreRegistration()) {
                        preRegisterd.setVisibility(View.VISIBLE);
                    } else {
                        preRegisterd.setVisibility(View.GONE);
                    }
                }

                // タイトル
                final View title = listItemView.findViewById(R.id.myAppTitle);
                if (title instanceof TextView) {
                    ((TextView) title).setText(gameInfo.getAppName());
                }

                // 最終起動日時
                final View lastPlay = listItemView.findViewById(R.id.lastPlay);
                if (lastPlay instanceof TextView) {
                    ((TextView) lastPlay).setText(gameInfo.getLatestPlayingText());
                    // The last-play line is hidden when the text is empty, e.g. for a game never
                    // launched.
                    lastPlay.setVisibility(CommonUtil.isEmpty(gameInfo.getLatestPlayingText()) ? View.GONE : View.VISIBLE);
                }

                final View updateHint = listItemView.findViewById(R.id.updateHint);
                if (updateHint != null) {
                    updateHint.setVisibility(gameInfo.isUpdate() ? View.VISIBLE : View.GONE);
                }
                listItemView.setClickable(true);
                // The position passed is the index in the sorted mExtraction, not in the list that
                // loadMyGame received.
                listItemView.setOnClickListener(new MyNetGameItemClickListener(this, gameInfo, position));

                listView.addView(listItemView);
            }
        }
    }

    public void setGridView() {
        final View view = this.getView();

        if (!this.isAdded() || this.context == null || view == null) return;

        final RecyclerView gridView = (RecyclerView) view.findViewById(R.id.myAppGridView);
        gridView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.myAppVerticalListView).setVisibility(View.GONE);
        if (this.mExtraction != null && !this.mExtraction.isEmpty()) {
            if (this.mSortType == MyNetGameFragment.SORT_TYPE_LAST_PLAY) {
                this.mExtraction = MyGameEntity.sortByLastPlayTime(this.mExtraction);
            } else {
                this.mExtraction = MyGameEntity.sortByTitle(this.mExtraction);
            }
        }
        if (this.mExtraction == null || this.mExtraction.isEmpty()) {
            this.showNoDataMessage((this.mExtraction != null && !this.mExtraction.isEmpty()) ? 2 : 1);
            return;
        }

        gridView.setVisibility(View.VISIBLE);

        this.hideNoDataMessage();

        // Whatever adapter is already attached is notified, and then replaced by a new adapter
        // below.
        if (gridView.getAdapter() != null) {
            gridView.getAdapter().notifyDataSetChanged();
        }

        // A fresh GridLayoutManager is made on every call, which is what lets
        // onConfigurationChanged pick up a new column count.
        final int columnCount = this.getGridColumnCount();
        gridView.setLayoutManager(new GridLayoutManager(this.context, columnCount));

        final MyGameListAdapter listAdapter = new MyGameListAdapter();
        // The adapter is given the mExtraction list directly, with this fragment as its click
        // delegate.
        listAdapter.dataList = this.mExtraction;
        listAdapter.thumbnailImageLoader = this.mImageLoader;
        listAdapter.clickDelegate = this;
        gridView.setAdapter(listAdapter);
    }

    /**
     * フィルタの初期化
     */
    public void initFilterDialog() {
        // Inflated without a parent; showFilterDialog hands this view to each new AlertDialog.
        this.mFilterDialogView = LayoutInflater.from(this.requireContext()).inflate(R.layout.dialog_myapp_filter, null);
        this.mSearchTitleEditText = this.mFilterDialogView.findViewById(R.id.dialog_myapp_search_title);

        this.mRadioAll = this.mFilterDialogView.findViewById(R.id.dialog_myapp_radio_all);
        this.mRadioGeneral = this.mFilterDialogView.findViewById(R.id.dialog_myapp_radio_general);
        this.mRadioR18 = this.mFilterDialogView.findViewById(R.id.dialog_myapp_radio_r18);

        // All three age radios share listener code 5.
        this.mRadioAll.setOnClickListener(new MyNetGameButtonClickListener(this, 5));
        this.mRadioGeneral.setOnClickListener(new MyNetGameButtonClickListener(this, 5));
        this.mRadioR18.setOnClickListener(new MyNetGameButtonClickListener(this, 5));

        this.mUpdateTypeLabel = this.mFilterDialogView.findViewById(R.id.dialog_myapp_label_update_state);
        this.mUpdateTypeRadioGroup = this.mFilterDialogView.findViewById(R.id.dialog_myapp_radio_group_update_state_type);


        final View filterBtn = this.getView().findViewById(R.id.myapp_filter_button);
        filterBtn.setVisibility(View.VISIBLE);
        // Listener code 4 is bound to the filter button, which is the entry point to
        // showFilterDialog.
        filterBtn.setOnClickListener(new MyNetGameButtonClickListener(this, 4));
    }

    /**
     * ソートの初期化
     */
    public void initSort() {
        // Skipped when the fragment is detached. getString and getView would fail there.
        if (!this.isAdded() || this.context == null) return;
        this.mSortListItems = new String[]{getString(R.string.my_game_sort_latest_play_time), getString(R.string.my_game_sort_title)};
        this.mSortBtn = this.getView().findViewById(R.id.myapp_sort);
        this.myAppSortText = this.getView().findViewById(R.id.myapp_sort_text);
        this.mSortBtn.setVisibility(View.VISIBLE);
        // mSortType is used as an index here, so it must be 0 or 1. Any other stored value would
        // throw ArrayIndexOutOfBoundsException.
        this.myAppSortText.setText(mSortListItems[this.mSortType]);
        this.mSortBtn.setOnClickListener(this::showSortPopup);
    }

    /**
     * The sort choices under the sort button: the chosen order is kept ("sortType", shared by
     * the tabs) and the list drawn again in it.
     */
    public void showSortPopup(final View anchor) {
        // A new list and popup are built on each tap, sized to the anchor's width.
        final ListView list = new ListView(anchor.getContext());
        list.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, this.mSortListItems));
        // The popup is created focusable, so it takes input focus while shown.
        this.mSortPopupWindow = new PopupWindow(list, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Item order matches mSortListItems: tapping row 0 stores 0 (last play), row 1 stores
            // 1 (title).
            this.mSortType = position;
            this.myAppSortText.setText(this.mSortListItems[position]);
            // apply saves asynchronously. The in-memory mSortType already drives the redraw that
            // follows.
            this.context.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE).edit().putInt("sortType", position).apply();
            this.mSortPopupWindow.dismiss();
            this.showMyAppView();
        });
        this.mSortPopupWindow.showAsDropDown(anchor);
    }

    /**
     * The filter dialog with the filters in use: OK applies them (MyNetGameFilterApplyListener), clear
     * resets them (MyNetGameFilterClearListener), close leaves them (MyNetGameButtonClickListener, 1).
     */
    public void showFilterDialog() {
        // A View can have only one parent. The reused view must leave the previous dialog's
        // container before setView, or adding it again throws IllegalStateException.
        if (this.mFilterDialogView.getParent() != null) {
            ((ViewGroup) this.mFilterDialogView.getParent()).removeView(this.mFilterDialogView);
        }
        this.mSearchTitleEditText.setText(this.mFilterKeyWord);
        // Age type maps to the radios as 0 all, 1 general, 2 R18. Any other value leaves none of
        // them checked.
        this.mRadioAll.setChecked(this.mFilterAgeType == 0);
        this.mRadioGeneral.setChecked(this.mFilterAgeType == 1);
        this.mRadioR18.setChecked(this.mFilterAgeType == 2);
        // An update filter set to true checks the "with updates" option; false checks "all".
        this.mUpdateTypeRadioGroup.check(this.mFilterUpdateType ? R.id.dialog_myapp_radio_with_updates : R.id.dialog_myapp_radio_all_updates);
        this.mFilterDialog = new AlertDialog.Builder(this.requireContext())
                .setView(this.mFilterDialogView)
                .setPositiveButton(R.string.myapp_filter_ok, null)
                .setNeutralButton(R.string.myapp_filter_clear, null)
                .setNegativeButton(R.string.myapp_filter_close, null)
                .create();
        this.mFilterDialog.show();
        // Set after show, so clearing does not close the dialog.
        this.mFilterDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MyNetGameFilterApplyListener(this));
        this.mFilterDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new MyNetGameFilterClearListener(this));
        this.mFilterDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new MyNetGameButtonClickListener(this, 1));
    }
}
