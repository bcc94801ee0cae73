/*
 * Binds announcement entities to list rows, styling each title by its read state. getView inflates
 * a row only when none is recycled and paints the row background for dialog or normal use. It then
 * builds a bold, 1.2x title whose color marks read items, or for unread items depends on whether
 * AgeCheckManager reports an adult.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.entity.connection.AnnouncementEntity;

/**
 * お知らせAdapter
 */
public final class AnnouncementAdapter extends ArrayAdapter<AnnouncementEntity> {
    public final Context mContext;
    public final LayoutInflater mLf;
    // 背景の色 true:ダイアログ画面,false：ノーマル画面
    public final boolean mIsDialog;
    public final StyleSpan sBoldStyleSpan = new StyleSpan(Typeface.BOLD);

    public AnnouncementAdapter(Context context, boolean isDialog) {
        // The row layout and its notice_text id go to ArrayAdapter, which keeps the item list;
        // getView here builds the views itself.
        super(context, R.layout.parts_notice_listview, R.id.notice_text);
        mLf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mIsDialog = isDialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        String noticeTitle = getItem(position).getTitle();

        if (convertView == null) {
            // Recycled rows are reused as they are; background, text and spans are all set again
            // below on each call, so nothing from an earlier item stays.
            currentView = mLf.inflate(R.layout.parts_notice_listview, null);
        }

        // noinspection ConstantConditions
        TextView text = currentView.findViewById(R.id.notice_text);
        // A fresh builder per call, so start is always 0 and end equals the title length; for a
        // 12-character title the spans cover 0 to 12.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        RelativeLayout relativeLayout = currentView.findViewById(R.id.part_notice_relative);
        // 色をセット
        int backGroundColor = mIsDialog ? R.color.modal_back_ground : R.color.contentBg;
        relativeLayout.setBackgroundColor(mContext.getResources().getColor(backGroundColor));

        // Any nonzero read value counts as read; only 0 is unread.
        if (getItem(position).getRead() != 0) {
            // 既読の場合
            int start;
            int end;
            start = ssb.length();
            ssb.append(noticeTitle);
            end = ssb.length();
            // Starts at 0, which equals start here because the builder was empty before the
            // append.
            ssb.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.readtext)),
                    0,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(sBoldStyleSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.2f), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(ssb);
        } else {
            // 未読の場合
            int start;
            int end;
            start = ssb.length();
            ssb.append(noticeTitle);
            end = ssb.length();
            // Unread titles take an accent color chosen by the age check, so the same item looks
            // different for adult and general users.
            if (AgeCheckManager.getInstance(mContext).isAdult()) {
                ssb.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.base_text_accent_r18)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.base_text_accent_general)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.setSpan(sBoldStyleSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.2f), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(ssb);
        }

        return currentView;
    }

}
