/*
 * Loads one announcement by the id in the host activity's intent and shows it. The intent's adult
 * flag picks which of two SQLite tables to read. The first matching row becomes an
 * AnnouncementEntity with exactly three links, which fill the activity's title, HTML body and link
 * views. If no entity was built, the screen goes back; otherwise the row's read column is set to
 * 1. The loaded entity stays in the announcement field, where LinkClickListener reads the link
 * URLs on tap.
 */
package com.galratix.app.store.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SubHeaderView;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.entity.connection.LinkEntity;

import java.util.ArrayList;

public class AnnouncementDetailFragment extends Fragment {

    /**
     * サブヘッダ
     */
    public SubHeaderView subHeader;
    public final StyleSpan sBoldStyleSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Copy of the intent's adult flag, set in onActivityCreated, which picks the sub-header title.
     */
    public boolean mIsAdult = false;

    /**
     * Null until onActivityCreated finishes reading; LinkClickListener reads its link list at
     * click time.
     */
    public AnnouncementEntity announcement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across configuration changes of the host
        // activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // With no inflater no view is created, and subHeader stays unset.
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_notice_detail, container, false);
        // The sub-header comes from the inflated layout and gets its title at the end of
        // onActivityCreated.
        subHeader = (SubHeaderView) view.findViewById(R.id.notice_detail_sub_header);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent getIntent = getActivity().getIntent();
        // -1 is used when the extra is absent and goes into the where clause unchanged.
        int id = getIntent.getIntExtra("notice_id", -1);
        boolean isAdult = getIntent.getBooleanExtra("extrakeyIsAdult", false);

        // DBからInformationデータを抽出
        FragmentActivity context = getActivity();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The int id is concatenated into the selection, for example 42 gives "id=42", so no
        // selection args are needed.
        String sql = "id=" + id;
        AnnouncementEntity announcementEntity = null;
        try {

            Cursor cursor = null;
            if (isAdult) {
                cursor = db.query("notification_table", null, sql, null, null, null, null);
            } else {
                cursor = db.query("general_notification_table", null, sql, null, null, null, null);
            }

            // Only the first matching row is used; with no row the entity stays null. Any
            // exception in this block is dropped by the empty catch, and whatever
            // announcementEntity holds at that moment is used below.
            if (cursor.moveToFirst()) {
                announcementEntity = new AnnouncementEntity();
				announcementEntity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                announcementEntity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                announcementEntity.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                announcementEntity.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("read")));

                ArrayList<LinkEntity> linkList = new ArrayList<LinkEntity>();
                // Builds exactly three LinkEntity objects; getColumnIndexOrThrow throws if a
                // column is missing.
                for (int i = 0; i < 3; i++) {
                    int titleIndex = i + 1;
                    // For i = 0 this gives "link1_title" and "link1_url"; i = 2 gives
                    // "link3_title" and "link3_url".
                    String titleKey = String.format("link%d_title", titleIndex);
                    String urlKey = String.format("link%d_url", titleIndex);
                    LinkEntity link = new LinkEntity();
                    link.setLinkTitle(cursor.getString(cursor.getColumnIndexOrThrow(titleKey)));
                    link.setLinkUrl(cursor.getString(cursor.getColumnIndexOrThrow(urlKey)));
                    linkList.add(link);

                }
                announcementEntity.setLink(linkList);

            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            // Closes the readable database; dbHelper itself is reused below for the write.
            db.close();
        }

        announcement = announcementEntity;
        mIsAdult = isAdult;

        // NULLならinformation一覧に戻る
        if (announcement == null) {
            // No entity was built, either because no row matched or because the read threw first.
            // Rendering and the read update are skipped, but the sub-header title is still set
            // below.
            getActivity().onBackPressed();

        }
        // NULL以外なら詳細情報を表示する
        else {
            // タイトル整形
            TextView textTitle = (TextView) getActivity().findViewById(R.id.notice_detail_title);
            // Views are looked up in the activity's hierarchy, not in this fragment's view.
            TextView textMain = (TextView) getActivity().findViewById(R.id.notice_detail_main);

            // One UnderlineSpan instance is shared by all three link texts.
            UnderlineSpan u = new UnderlineSpan();

            TextView noticeFir = (TextView) getActivity().findViewById(R.id.notice_custom_link_fir);
            TextView noticeSec = (TextView) getActivity().findViewById(R.id.notice_custom_link_sec);
            TextView noticeThe = (TextView) getActivity().findViewById(R.id.notice_custom_link_the);

            // get(0) to get(2) rely on the three entries the read loop adds. A link view is shown
            // and made clickable only when its title is non-empty; otherwise it keeps the
            // visibility set by its layout.
            if (announcement.getLink() != null) {

                if (announcement.getLink().get(0).getLinkTitle() != null && !"".equals(announcement.getLink().get(0).getLinkTitle())) {
                    Spannable sText = Spannable.Factory.getInstance().newSpannable(announcement.getLink().get(0).getLinkTitle());

                    // The span is not attached yet, so getSpanFlags returns 0 and the span is set
                    // with flags 0 over the whole title.
                    sText.setSpan(u, 0, announcement.getLink().get(0).getLinkTitle().length(), sText.getSpanFlags(u));

                    noticeFir.setText(sText, TextView.BufferType.SPANNABLE);
                    noticeFir.setVisibility(View.VISIBLE);

                    // The index passed here is the list entry whose URL the listener opens.
                    noticeFir.setOnClickListener(new LinkClickListener(this, 0));
                }

                if (announcement.getLink().get(1).getLinkTitle() != null && !"".equals(announcement.getLink().get(1).getLinkTitle())) {
                    Spannable sText = Spannable.Factory.getInstance().newSpannable(announcement.getLink().get(1).getLinkTitle());

                    sText.setSpan(u, 0, announcement.getLink().get(1).getLinkTitle().length(), sText.getSpanFlags(u));
                    noticeSec.setText(sText, TextView.BufferType.SPANNABLE);
                    noticeSec.setVisibility(View.VISIBLE);

                    noticeSec.setOnClickListener(new LinkClickListener(this, 1));
                }

                if (announcement.getLink().get(2).getLinkTitle() != null && !"".equals(announcement.getLink().get(2).getLinkTitle())) {
                    Spannable sText = Spannable.Factory.getInstance().newSpannable(announcement.getLink().get(2).getLinkTitle());

                    sText.setSpan(u, 0, announcement.getLink().get(2).getLinkTitle().length(), sText.getSpanFlags(u));

                    noticeThe.setText(sText, TextView.BufferType.SPANNABLE);
                    noticeThe.setVisibility(View.VISIBLE);

                    noticeThe.setOnClickListener(new LinkClickListener(this, 2));
                }

            }

            SpannableStringBuilder title = new SpannableStringBuilder();
            // The builder is empty, so length is 0 and both spans cover the whole title. For
            // example, "Update" gets spans over 0..6.
            int length = title.length();
            title.append(announcement.getTitle());
            title.setSpan(this.sBoldStyleSpan, length, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Draws the title at 1.2 times the base text size.
            title.setSpan(new RelativeSizeSpan(1.2f), length, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTitle.setText(title);

            // 本文整形
            textMain.setText(Html.fromHtml(announcement.getDesc().replaceAll("(\r\n|\n)", "<br>")));
            // Before Html.fromHtml, "\r\n" and "\n" were turned into <br> so that line breaks
            // survive HTML parsing. LinkMovementMethod makes anchors in the body tappable.
            textMain.setMovementMethod(LinkMovementMethod.getInstance());
            int id2 = announcement.getId();

            // A second, writable handle from the same helper, opened after the read handle was
            // closed.
            SQLiteDatabase db2 = dbHelper.getWritableDatabase();
            ContentValues values2 = new ContentValues();
            values2.put("read", "1");
            String sql2 = "id=" + id2;
            // Empty, because the id is already inlined in sql2.
            String[] whereArgs2 = {};

            try {

                // The update picks its table from AgeCheckManager's current value, not from the
                // intent flag used for the read. Any failure is ignored.
                if (AgeCheckManager.getInstance(context)
                    .isAdult()) {
                    db2.update("notification_table", values2, sql2, whereArgs2);
                } else {
                    db2.update("general_notification_table", values2, sql2, whereArgs2);
                }
            } catch (Exception e) {

            } finally {
                db2.close();
            }

        }

        // サブヘッダの文字列を変更
        if (mIsAdult) {
            // Runs on both paths, including after onBackPressed. mIsAdult picks one of two string
            // resources.
            String title = getString(R.string.announcement_title_fanza_games);
            subHeader.setTitle(title);
        } else {
            String title = getString(R.string.announcement_title_dmm_games);
            subHeader.setTitle(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
