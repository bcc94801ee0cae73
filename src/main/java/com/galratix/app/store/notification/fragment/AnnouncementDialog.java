/*
 * Shows a dialog that lists announcements, with a title chosen by the age-check result. Tapping a
 * row dismisses the dialog and opens the detail screen with that announcement's id and the adult
 * flag. The close button dismisses the dialog through a touch listener rather than a click
 * listener.
 */
package com.galratix.app.store.notification.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementDetailActivity;
import com.galratix.app.store.adapter.AnnouncementAdapter;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.entity.connection.AnnouncementEntity;

import java.util.ArrayList;

public final class AnnouncementDialog extends AlertDialog implements View.OnTouchListener {

    public AnnouncementAdapter adapter;
    public final ArrayList<AnnouncementEntity> announcements;

    public Button closeButton;
    public final Context mContext;
    /**
     * Set from the age check in onCreate, and later sent as an extra by the row click handler.
     */
    public boolean mIsAdult = false;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == closeButton) {
            dismiss();
        }
        return false;
    }

    /**
     * The activity is kept as mContext because it is used to build the adapter and to start the
     * detail activity.
     */
    public AnnouncementDialog(Activity activity, ArrayList<AnnouncementEntity> announcements) {
        super(activity);
        this.announcements = announcements;
        mContext = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom);
        AgeCheckManager ageCheckManager = AgeCheckManager.getInstance(getContext());
        // The cached adult flag selects the title string below and is passed on to the detail
        // screen.
        mIsAdult = ageCheckManager.isAdult();
        if (mIsAdult) {
            ((TextView) findViewById(R.id.dialog_custom_title)).setText(R.string.announcement_title_fanza_games);
        } else {
            ((TextView) findViewById(R.id.dialog_custom_title)).setText(R.string.announcement_title_dmm_games);
        }

        closeButton = findViewById(R.id.dialog_sample_button);
        closeButton.setOnTouchListener(this);

        ListView listView = findViewById(R.id.dialog_custom_listview);
        adapter = new AnnouncementAdapter(mContext, true);
        listView.setAdapter(adapter);
        // The position is the data index: this list has no header row.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            Intent intent = new Intent(mContext, AnnouncementDetailActivity.class);
            // The adapter is filled in the same order as announcements, so the row position
            // matches the list index.
            intent.putExtra("notice_id", announcements.get(position).getId());
            intent.putExtra("extrakeyIsAdult", mIsAdult);
            mContext.startActivity(intent);
        });

        if (announcements.size() > 0) {
            for (AnnouncementEntity announcementEntity : announcements) {
                adapter.add(announcementEntity);
            }
        }

        // Tells the list view, after every entry has been added, that the adapter's data has
        // changed.
        adapter.notifyDataSetChanged();
    }
}
