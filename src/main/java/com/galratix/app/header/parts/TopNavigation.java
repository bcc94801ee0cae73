/*
 * Builds a slide-out navigation panel from parsed navigation data, with rows of service buttons
 * that open their URLs in a browser. setTopNavigationData is the entry point: it styles the fixed
 * header buttons and picks a set of general or R18 drawables and a text color into fields. It then
 * tags each service group with its map key and hands the groups to addListTableLayout.
 * addListTableLayout walks the ordered list of group codes and builds one block per match: either
 * a clickable single-link header or a title over a button grid from carateTableLayout. Both
 * builders read the theme fields, so they are only valid after setTopNavigationData has set them.
 */
package com.galratix.app.header.parts;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.common.R;
import com.galratix.app.header.entity.TagHolder;
import com.galratix.app.header.entity.connection.GlobalDataFromJsonEntity;
import com.galratix.app.header.entity.connection.GlobalDataPartsFromJsonEntity;
import com.galratix.app.header.entity.connection.ServiceGroupFromJsonEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class TopNavigation extends SlideView {
    /**
     * Drawable for the divider drawn under each group block; chosen by age mode in
     * setTopNavigationData.
     */
    private int borderResource;
    /**
     * Resolved color value, not a resource id; applied to group titles and every button label.
     */
    private int fontColor;
    /**
     * Arrow drawable shown at the right of single-link headers and of buttons in the "other"
     * group.
     */
    private int iconNext;
    private boolean isR18;
    private int otherServiceIcon;
    /**
     * Pressed-style drawables for buttons whose item reports isSelectFloor; the PC variant is used
     * when getServicePc is "on".
     */
    private int selectedOtherServiceBtn;
    private int selectedPcOtherServiceBtn;
    private int selectedServiceBtn;
    /**
     * View.inflate with a non-null parent attaches the layout and returns that parent, so this
     * holds this view itself; it is used only for its context.
     */
    private View slideLayout;
    /**
     * Normal button backgrounds for non-"other" groups, set per age mode; the Pc variant is used
     * when an item's getServicePc is "on".
     */
    private int serviceBtnId;
    private int serviceBtnIdPc;
    private int titleBackgroundColor;
    /**
     * Replaces whatever themed background was already chosen when a button has no URL, so that
     * button shows as inactive.
     */
    private static final int SERVICE_BTN_DISABLED_ID = R.drawable.btn_select; // 非活性用ボタン
    private static final int SERVICE_BTN_ID_General = R.drawable.btn_topnav_service_general; // 一般用ボタン
    private static final int SERVICE_BTN_ID_R18 = R.drawable.btn_topnav_service_r18; // アダルト用ボタン
    private static final int SERVICE_BTN_ID_PC_General = R.drawable.btn_topnav_service_pc_general; // PC用一般ボタン
    private static final int SERVICE_BTN_ID_PC_R18 = R.drawable.btn_topnav_service_pc_r18; // PC用アダルトボタン

    public TopNavigation(final Context context){
        this(context, null);
    }

    public TopNavigation(final Context context, final AttributeSet attrs){
        super(context, attrs);
        // The inflated layout must be in place before any findViewById call below, since every id
        // lookup resolves inside it.
        slideLayout = inflate(context, R.layout.bg_top_navigation, this);
    }

    /*
     * (非 Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Resources res = this.getResources();
        final float density = res.getDisplayMetrics().density;
        // Height is fixed at 1200 dp converted to pixels regardless of the spec, so the panel can
        // be taller than the screen; with density 2.0 this gives 2400 px.
        final int height = (int) (1200 * density);
        // Width is taken from the parent's spec size whatever the mode.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, height);
    }

    /**
     * サイドメニュー開閉処理
     */
    @Override
    public synchronized void toggle() {
        // Resetting the scroll to the top first means the panel always reopens at its first row
        // instead of where it was left.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.topNaviScrollView);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        super.toggle();
    }

    /**
     * 上部ナビゲーションのデータセット
     * @param globalData トップナビゲーション用JSONデータ Class
     * @param result アダルトかどうかのフラグ アダルト:true 全年齢:false
     * @param exBtClickLis 切替ボタンのクリックリスナー
     */
    public void setTopNavigationData(GlobalDataFromJsonEntity globalData , boolean result, View.OnClickListener exBtClickLis) {
        // Text size and shadow are set in code with a dip unit, so they stay fixed regardless of
        // the layout file.
        final Button topBt = (Button) findViewById(R.id.topNaviBtTotops);
        topBt.setShadowLayer(1.0f, 2.0f, 2.0f, Color.BLACK);
        topBt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        final Button helpBt = (Button) findViewById(R.id.topNaviBtHelp);
        helpBt.setShadowLayer(1.0f, 2.0f, 2.0f, Color.BLACK);
        helpBt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        final Button exchangeBt = (Button) findViewById(R.id.topNaviHeaderBtExcange);
        exchangeBt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // 年齢別色と対応
        isR18 = result;
        if (result) {
            this.serviceBtnId = SERVICE_BTN_ID_R18;
            this.serviceBtnIdPc = SERVICE_BTN_ID_PC_R18;
            this.borderResource = R.drawable.line_r18;
            this.fontColor = getResources().getColor(R.color.navServiceNameTextR18);
            this.otherServiceIcon = R.drawable.btn_topnav_other_service_r18;
            this.iconNext = R.drawable.ico_next_r18;
            this.selectedServiceBtn = R.drawable.lnav_tri_pressed_r18;
            this.selectedPcOtherServiceBtn = R.drawable.lnav_pressed_r18;
            this.selectedOtherServiceBtn = R.drawable.lnav_pressed_r18;
            this.titleBackgroundColor = R.drawable.bg_topnav_title_r18;
        } else {
            this.serviceBtnId = SERVICE_BTN_ID_General;
            this.serviceBtnIdPc = SERVICE_BTN_ID_PC_General;
            this.borderResource = R.drawable.line_general;
            this.fontColor = getResources().getColor(R.color.navServiceNameTextGeneral);
            this.otherServiceIcon = R.drawable.btn_topnav_other_service_general;
            this.iconNext = R.drawable.ico_next_general;
            this.selectedServiceBtn = R.drawable.lnav_tri_pressed_general;
            this.selectedPcOtherServiceBtn = R.drawable.lnav_pressed_general;
            this.selectedOtherServiceBtn = R.drawable.lnav_pressed_general;
            this.titleBackgroundColor = R.drawable.bg_topnav_title_general;
        }

        // The help button is shown only when help data exists with a non-empty title; otherwise it
        // is removed from layout with GONE.
        if (null != globalData && null != globalData.getHeaderHelp() && !DmmCommonUtil.isEmpty(globalData.getHeaderHelp().getTitle())){
            helpBt.setText(globalData.getHeaderHelp().getTitle());
            // The URL and title travel in the view's tag so the shared click handler can read them
            // from the clicked view.
            helpBt.setTag(new TagHolder(globalData.getHeaderHelp().getUrl(), globalData.getHeaderHelp().getTitle()));
            // A click listener is attached only when the help URL is non-empty, so a titled help
            // button without a URL does nothing when tapped.
            if (!DmmCommonUtil.isEmpty(globalData.getHeaderHelp().getUrl())) {
                helpBt.setOnClickListener(new View.OnClickListener() {

                    public void onClick(final View v) {
                        final TagHolder holder = (TagHolder) v.getTag();
                        if(!DmmCommonUtil.isEmpty(holder.getServiceName())){
                            startBrowser(holder.getUrl());
                        }
                    }
                });
            }}else{
            helpBt.setVisibility(View.GONE);
            }

        // 年齢別ボタン色対応
        if (result) {
            exchangeBt.setBackgroundResource(R.drawable.btn_topnav_exchange_gamestore_general);
            exchangeBt.setText(R.string.header_exchange_to_com);
        } else {
            exchangeBt.setBackgroundResource(R.drawable.btn_topnav_exchange_gamestore_adult);
            exchangeBt.setText(R.string.header_exchange_to_r18);
        }
        // The caller owns the switching behavior; this view only attaches the listener it is
        // given.
        exchangeBt.setOnClickListener(exBtClickLis);

        //参照するグループ
        ArrayList<ServiceGroupFromJsonEntity> list = new ArrayList<ServiceGroupFromJsonEntity>();

        // Only the values of this map are kept, so each group's key is copied into it as its
        // service code before the groups are matched against list entries.
        Iterator<Entry<String, ServiceGroupFromJsonEntity>> it = globalData.getServiceGroups().entrySet().iterator();

        //サービスコードセット
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ServiceGroupFromJsonEntity service = (ServiceGroupFromJsonEntity) entry.getValue();
            // This changes the shared entity objects: their service code is overwritten with the
            // map key on every call.
            service.setServiceCode((String) entry.getKey());
            list.add(service);
        }
        // getList supplies the display order; the groups themselves are looked up by code inside
        // addListTableLayout.
        addListTableLayout(list, globalData.getList());
    }

    private void addListTableLayout(final ArrayList<ServiceGroupFromJsonEntity> jsonData_list, final TreeMap<Integer, String> treeMapListData) {
        final LinearLayout contentBox = (LinearLayout) findViewById(R.id.topNaviLlContBox);
        // Clearing first makes repeated calls replace the previous rows instead of adding to them.
        contentBox.removeAllViews();

        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Sizes scale by scaledDensity, which includes the user's font scale, and add 0.5 to
        // round; with 2.0 this gives cells of 200 and 164 px and padding of 12 px.
        final float displayScale = dm.scaledDensity;
        final int celWidth = (int) (100 * displayScale + 0.5f);
        final int service_cel_width = (int) (82 * displayScale + 0.5f);
        final int padding = (int) (6 * displayScale + 0.5f);
        final Display display = wm.getDefaultDisplay();

        // Raw display width in pixels; later layout math uses fractions of it, for example 1080 /
        // 45 gives a 24 px title indent.
        final int width = display.getWidth();

        // TreeMap keys iterate in ascending order, so rows appear in order of their integer keys.
        for (final Integer key : treeMapListData.keySet()) {
            final LinearLayout viewSquare = new LinearLayout(slideLayout.getContext());
            viewSquare.setOrientation(LinearLayout.VERTICAL);
            final String value = treeMapListData.get(key);
            // 参照
            ServiceGroupFromJsonEntity serviceGroup = null;

            //サービス参照
            for (final ServiceGroupFromJsonEntity gData : jsonData_list) {
                //pickup情報置き換え
                if (!DmmCommonUtil.isEmpty(gData.getServiceCode())) {
                    // An exact code match wins and stops the search. A "pickup" group is only a
                    // fallback: it is kept while the search goes on and is used only when no
                    // group's code equals the value. For a value "x" with groups [pickup, x], the
                    // search ends on x; with [pickup, y], pickup is used.
                    if (gData.getServiceCode().equals(value)) {
                        serviceGroup = gData;
                        break;
                    }else if("pickup".equals(gData.getServiceCode())) {
                        serviceGroup = gData;
                    }
                }
            }

            // The entry is skipped when no group matches and no pickup group exists, so no title
            // or divider is added for it.
            if (null == serviceGroup) {
                continue;
            }

            //TextView設定
            final TextView titleTxtView = new TextView(getContext());
            //一行表示ＯＦＦ
            titleTxtView.setSingleLine(false);
            //paddingあり
            final int servPadding = (int) (5 * displayScale + 0.5f);
            // Left padding is a fraction of screen width (1080 / 45 = 24 px); the other sides use
            // 5 scaled dp.
            titleTxtView.setPadding(width / 45, servPadding, servPadding, servPadding);
            String titleStr = serviceGroup.getTitle();

            // Only the display string gets the suffix; the group's own title stays unchanged.
            if (serviceGroup.getServiceCode().equals("akb")) {
                //グループ副題つける
                titleStr += "グループ";
            }

            LinearLayout tablelayout = null;
            final LinearLayout tableHeaderlayout = new LinearLayout(getContext());

            //タイトルがあればテーブル作成
            if (!(DmmCommonUtil.isEmpty(serviceGroup.getTitle()))) {
                // A group with a title gets a button grid; its title then uses fixed 20 px top and
                // bottom padding instead of the scaled padding.
                tablelayout = carateTableLayout(serviceGroup, width, service_cel_width, padding);
                titleTxtView.setPadding(width / 45, 20, 0, 20);
            } else {
                // タイトルなければ、もぅデータが１つ
                final Iterator<Entry<Integer, GlobalDataPartsFromJsonEntity>> iteratorData = serviceGroup.getGroupData().entrySet().iterator();
                // A group without a title is shown as one link. If it holds several entries, the
                // one the iterator yields last sets the text and the tag.
                while (iteratorData.hasNext()) {
                    final GlobalDataPartsFromJsonEntity data = iteratorData.next().getValue();
                    titleStr = data.getTitle();
                    tableHeaderlayout.setTag(new TagHolder(data.getUrl(), data.getName()));
                }
            }

            // Literal backslash-n sequences in the data are removed here; button labels instead
            // turn them into real line breaks in setTextSetting.
            titleTxtView.setText(titleStr.replace("\\n", ""));
            titleTxtView.setWidth(celWidth);
            titleTxtView.setGravity(Gravity.LEFT);
            titleTxtView.setTextColor(this.fontColor);
            titleTxtView.setShadowLayer(1.0f, 2.0f, 2.0f, Color.WHITE);
            titleTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            titleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            viewSquare.setGravity(Gravity.CENTER_VERTICAL);
            viewSquare.addView(titleTxtView);

            // tablelayout stays null for single-link groups, so only titled groups get a grid
            // under their title.
            if (null != tablelayout) {

                viewSquare.addView(tablelayout);
            }

            //TableHeader設定
            if (DmmCommonUtil.isEmpty(serviceGroup.getTitle())) {
                //サイズを設定
                viewSquare.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                // The header takes the screen width minus 1/25 of it (1080 - 43 = 1037 px),
                // leaving room for the arrow beside it.
                viewSquare.getLayoutParams().width = width - (width / 25);
                tableHeaderlayout.addView(viewSquare);

                final RelativeLayout.LayoutParams relalayoutParamsArrow = new RelativeLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout's TRUE anchor value, so the arrow is centered vertically
                // and pinned to the right edge with a margin of width / 50.
                relalayoutParamsArrow.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                relalayoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                relalayoutParamsArrow.rightMargin = width / 50;
                final ImageView arrowImage = new ImageView(getContext());
                arrowImage.setLayoutParams(relalayoutParamsArrow);
                arrowImage.setImageResource(this.iconNext);

                final RelativeLayout arrowLayout = new RelativeLayout(getContext());

                final RelativeLayout.LayoutParams relalayoutParams = new RelativeLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                relalayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                relalayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                arrowLayout.addView(arrowImage);
                arrowLayout.setLayoutParams(relalayoutParams);
                tableHeaderlayout.addView(arrowLayout);

                tableHeaderlayout.setGravity(Gravity.CENTER_VERTICAL);
                tableHeaderlayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        //Btn押下時
                        final TagHolder holder = (TagHolder) v.getTag();
                        // Reads the tag set in the untitled branch above, so the whole header row
                        // opens that entry's URL.
                        startBrowser(holder.getUrl());
                    }
                });

                contentBox.addView(tableHeaderlayout);
                // The themed title background is applied to the clickable header row only; titled
                // groups keep the layout's own background.
                tableHeaderlayout.setBackgroundResource(this.titleBackgroundColor);
            } else {
                //利用タイトルが有りの
                contentBox.addView(viewSquare);
            }

            //区切り線追加
            final View bar = new View(getContext());
            bar.setBackgroundResource(this.borderResource);

            // The divider is 2 scaled dp tall, for example 4 px at scaledDensity 2.0, and one is
            // added after every group that was drawn.
            final int heightBar = (int) (2 * displayScale + 0.5f);

            bar.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, heightBar));

            contentBox.addView(bar);

        }
    }

    /**
     * TableLayout制作
     * @param serviceGroup サービスごと取得後
     * @param width 表示幅
     * @param colWidth ボタンの幅
     * @param cellPadding ボタン外Padding
     */
    private LinearLayout carateTableLayout(final ServiceGroupFromJsonEntity serviceGroup, final int width, final int colWidth,
            final int cellPadding) {
        // Returns an empty vertical layout when serviceGroup is null; otherwise one child
        // LinearLayout per row.
        final LinearLayout tableLayout = new LinearLayout(getContext());
        tableLayout.setOrientation(LinearLayout.VERTICAL);

        if (serviceGroup != null) {
            //幅列
            double wColNum = width / colWidth;
            // A column is dropped when the cells plus 10 px per gap do not fit. At 1080 px: 70 +
            // 984 = 1054 fits, so 6 stays. At 1000 px: 1054 > 1000, so 6 becomes 5.
            if(width <  10 * (1.0 + wColNum) + (colWidth*wColNum)){
                wColNum -= 1.0;
            }
            //外側マージン
            final int outSideP = 5;
            //グループの列
            final ArrayList<GlobalDataPartsFromJsonEntity> buttonItem = new ArrayList<GlobalDataPartsFromJsonEntity>();

            final Iterator<Entry<Integer, GlobalDataPartsFromJsonEntity>> it1 = serviceGroup.getGroupData().entrySet().iterator();

            while (it1.hasNext()) {
                final GlobalDataPartsFromJsonEntity datapartsFromJsonEntity = it1.next().getValue();
                buttonItem.add(datapartsFromJsonEntity);
            }

            //高さ列
            double lowNum = Math.ceil(buttonItem.size() / wColNum);
            if ("other".equals(serviceGroup.getServiceCode())) {
                // The "other" group always uses two columns, whatever the width, and its row count
                // is recomputed to match.
                wColNum = 2;
                lowNum = Math.ceil(buttonItem.size() / wColNum);
            }

            int colSetCnt = 0;
            // cellCout starts as the item count and grows by one for each extra slot a wide button
            // uses, so the row count follows the slots actually taken.
            int cellCout = buttonItem.size();

            // lowNum is read again on every pass, so rows added by wide buttons inside the loop
            // are still built.
            for (int y = 0; y < lowNum; y++) {

                final LinearLayout tableRow = new LinearLayout(getContext());
                final TableLayout.LayoutParams trLp = new TableLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                //テーブル内余裕
                final int tablePadding = cellPadding;
                // lastLow comes from the current lowNum, so a row counted as last can stop being
                // last once wide buttons add rows.
                double lastLow = lowNum - 1;

                if ("other".equals(serviceGroup.getServiceCode())) {
                    // A single row gets bottom padding only. The first row gets top padding, the
                    // last gets bottom padding, and middle rows get neither. Rows after the first
                    // in "other" use -4 top padding so their buttons overlap by 4 px.
                    if(y==0 && y==lastLow){
                        tableRow.setPadding(tablePadding, 0, 0, tablePadding);
                    }else if (y == 0) {
                        //一行目のpadding
                        tableRow.setPadding(tablePadding, tablePadding, 0, 0);
                    } else if (y == lastLow) {
                        //最後行のpadding
                        tableRow.setPadding(tablePadding, -4, 0, tablePadding);
                    } else {
                        //真ん中の列のpadding
                        tableRow.setPadding(tablePadding, -4, 0, 0);
                    }
                    tableRow.setLayoutParams(trLp);
                } else {
                    if(y==0 && y==lastLow){
                        tableRow.setPadding(tablePadding, 0, tablePadding, tablePadding);
                    }else if (y == 0) {
                        //一行目のpadding
                        tableRow.setPadding(tablePadding, tablePadding, tablePadding, 0);
                    } else if (y == lastLow) {
                        //最後行のpadding
                        tableRow.setPadding(tablePadding, 0, tablePadding, tablePadding);
                    } else {
                        //真ん中の列のpadding
                        tableRow.setPadding(tablePadding, 0, tablePadding, 0);
                    }
                    tableRow.setLayoutParams(trLp);
                }

                // Each pass takes the next unplaced item by colSetCnt; once items run out, the
                // remaining slots stay empty.
                for (int x = 0; x < wColNum; x++) {

                    if (buttonItem.size() > colSetCnt) {
                        //テキスト取得
                        final GlobalDataPartsFromJsonEntity button = buttonItem.get(colSetCnt);

                        int servCavWid = colWidth;
                        // Cell height is half the cell width, for example 164 px wide gives 82 px
                        // tall.
                        int celHeight = (int) (servCavWid * 0.5f);

                        final TextView text1 = new TextView(getContext());
                        setTextSetting(button, serviceGroup, text1);

                        text1.setWidth(servCavWid);
                        text1.setHeight(celHeight);

                        final LinearLayout ll = new LinearLayout(getContext());

                        if ("other".equals(serviceGroup.getServiceCode())) {
                            if (x == 0) {
                                ll.setPadding(0, 0, 0, 0);
                            } else {
                                // Cells after the first in an "other" row shift left by 4 px so
                                // neighboring backgrounds overlap.
                                ll.setPadding(-4, 0, 0, 0);
                            }
                            text1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                            text1.setPadding(20, 0, 0, 0);
                            // PC items use the PC drawables, and items reporting isSelectFloor use
                            // the pressed variant; non-"other" groups use the same scheme with
                            // their own normal and pressed drawables.
                            if ("on".equals(button.getServicePc())) {
                                if (button.isSelectFloor()) {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(selectedPcOtherServiceBtn);
                                } else {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(this.serviceBtnIdPc);
                                }
                            } else {
                                if (button.isSelectFloor()) {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(selectedOtherServiceBtn);
                                } else {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(otherServiceIcon);
                                }
                            }
                        } else {
                            ll.setPadding(outSideP, outSideP, outSideP, outSideP);
                            text1.setPadding(2, 0, 2, 0);
                            //余裕マージン
                            text1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            if ("on".equals(button.getServicePc())) {
                                if (button.isSelectFloor()) {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(selectedPcOtherServiceBtn);
                                } else {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(this.serviceBtnIdPc);
                                }
                            } else {
                                if (button.isSelectFloor()) {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(selectedServiceBtn);
                                } else {
                                    text1.setTextColor(this.fontColor);
                                    text1.setBackgroundResource(this.serviceBtnId);
                                }
                            }
                        }

                        text1.setTypeface(Typeface.DEFAULT_BOLD);
                        // This item gets a plain string tag and no listener here, but only when
                        // the running app's package is the one named; anywhere else it is handled
                        // like any other button.
                        if ("digi-pcgameapp".equals(button.getName()) && "com.galratix.app.store".equals(this.getContext().getPackageName())) {
                            text1.setTag("digi-pcgameapp");
                        } else {
                            // DigiゲームPCアプリでなければ
                            text1.setTag(new TagHolder(button.getUrl(), button.getName()));
                            // Buttons without a URL are made unclickable, and their themed
                            // background is replaced with the inactive one.
                            if (!(DmmCommonUtil.isEmpty(button.getUrl()))) {
                                text1.setClickable(true);
                                text1.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(final View v) {
                                        //Btn押下時
                                        final TagHolder holder = (TagHolder) v.getTag();
                                        startBrowser(holder.getUrl());
                                    }
                                });
                            } else {
                                text1.setClickable(false);
                                text1.setBackgroundResource(SERVICE_BTN_DISABLED_ID);
                            }
                        }

                        if ("other".equals(serviceGroup.getServiceCode())) {
                            // Each "other" button takes half the width inside the row padding, for
                            // example (1080 - 24) / 2 = 528 px.
                            text1.setWidth((width - (tablePadding * 2)) / 2);

                            final RelativeLayout.LayoutParams relalayoutParamsArrow = new RelativeLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                            relalayoutParamsArrow.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                            relalayoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            relalayoutParamsArrow.rightMargin = width / 50;
                            final ImageView arrowImage = new ImageView(getContext());
                            arrowImage.setLayoutParams(relalayoutParamsArrow);
                            arrowImage.setImageResource(this.iconNext);

                            final RelativeLayout layout = new RelativeLayout(getContext());
                            final RelativeLayout arrowLayout = new RelativeLayout(getContext());

                            final RelativeLayout.LayoutParams relalayoutParams = new RelativeLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                            relalayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                            relalayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            arrowLayout.addView(arrowImage);
                            arrowLayout.setLayoutParams(relalayoutParams);

                            layout.addView(text1);
                            layout.addView(arrowLayout);

                            // The same params object is set on both the arrow wrapper and the
                            // outer RelativeLayout, so both are centered vertically and aligned
                            // right.
                            layout.setLayoutParams(relalayoutParams);
                            //サイズを設定
                            final LinearLayout.LayoutParams olp = new LinearLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (x == 0) {
                                // The second column is 4 px narrower, matching its -4 left padding
                                // so the two columns still fit the row.
                                olp.width = (width - (tablePadding * 2)) / 2;
                            } else {
                                olp.width = ((width - (tablePadding * 2)) / 2) - 4;
                            }
                            ll.setLayoutParams(olp);

                            ll.addView(layout);
                            tableRow.addView(ll);

                        } else {
                            int maxCharDiff = 12;
                            // Width is measured in getWordCount units, where characters outside
                            // 0x00–0xFF count double; over 12 units the button takes two columns.
                            int len = getWordCount(button.getTitle().replace("\\n", ""));

                            if (len > maxCharDiff) {
                                //1つ以上のボタン大きい場合
                                //最後列
                                if (x == wColNum - 1) {
                                    tableRow.setPadding(tablePadding, 0, tablePadding, 0);
                                    cellCout++;
                                    lowNum = Math.ceil(cellCout / wColNum);
                                    break;
                                }

                                final TableRow.LayoutParams rl = new TableRow.LayoutParams(
                                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                                text1.setLayoutParams(rl);
                                // The two-column width covers both cells plus a 10 px gap, for
                                // example 164 * 2 + 10 = 338 px.
                                text1.setWidth(colWidth * 2 + 10);

                                ll.addView(text1);

                                tableRow.addView(ll, rl);
                                cellCout++;
                                lowNum = Math.ceil(cellCout / wColNum);
                                // Together with the loop's own increment, this skips the second
                                // column the wide button covers.
                                x = x + 1;
                            } else {
                                ll.addView(text1);
                                tableRow.addView(ll);
                            }
                        }
                        // Advances only when a button was placed; the deferred wide button above
                        // breaks out before this line.
                        colSetCnt++;
                    }
                }
                tableLayout.addView(tableRow, new TableLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return tableLayout;
    }

    /**
     * Button文字設定
     * @param button ボタン情報
     * @param serviceGroup ボタン対応グループ
     * @param text1 ボタンView
     */
    private void setTextSetting(final GlobalDataPartsFromJsonEntity button, final ServiceGroupFromJsonEntity serviceGroup, final TextView text1) {
        // The data holds literal backslash-n sequences; they become real line breaks here, so
        // multi-line labels wrap where the data says.
        text1.setText(button.getTitle().replace("\\n", "\n"));
        text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int fontdp = 12;
        int slen = button.getTitle().indexOf("\\n");
        int maxCharDiff = 12;
        int minChar = 10;
        // Any break marker selects 10 dp and leaves multi-line display on; otherwise the label is
        // forced to a single line.
        if (slen >= 0) {
            /* 改行がある場合は小さいフォントサイズで表示 */
            fontdp = 10;
        } else {
            /* 改行がない場合は、表示文字サイズから決め打ちで設定 */
            int len = getWordCount(button.getTitle().replace("\\n", ""));
            // Labels of 10 to 12 units drop to 10 dp outside the "other" group. For example, five
            // characters above 0xFF count 10 units and get 10 dp, while 9 units stay at 12 dp.
            if (len >= minChar && len <= maxCharDiff && !"other".equals(serviceGroup.getServiceCode())) {
                /* 10文字から12文字(1バイトこみで) */
                /* 10文字以下なら12dpのフォントサイズでも入りそう */
                /* その他のサービスの場合は、大きい文字でも収まる */
                fontdp = 10;
            }
            /* ボタンの大きさ決めうちなので折り返しは表示しない */
            text1.setSingleLine(true);
        }
        //フォントサイズをdpで設定
        text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontdp);
    }

    /***
     * URL遷移処理
     * @param url 遷移先URL
     */
    protected void startBrowser(final String url) {
        // Opens the URL with ACTION_VIEW through the view's context, so the system picks the app
        // that handles it; no error is caught if nothing can.
        final Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        final Uri content_url = Uri.parse(url);
        it.setData(content_url);
        getContext().startActivity(it);
    }

    /**
     * Counts characters outside 0x00–0xFF as two, for example "AB" plus two such characters counts
     * 2 + 4 = 6; the loop just returns the length of the replaced string.
     */
    private int getWordCount(final String s) {
        int length = 0;
        for (int i = 0; i < s.replaceAll("[^\\x00-\\xff]", "**").length(); i++) {
            length++;
        }
        return length;
    }

    /**
     * setTopNavigationData styles this button but never attaches a listener, so the top button
     * responds only after this is called.
     */
    public void setTopButtonClickListener(final View.OnClickListener topBtClickLis) {
        final View topNaviBtTotops = findViewById(R.id.topNaviBtTotops);
        topNaviBtTotops.setOnClickListener(topBtClickLis);
    }

}
