package com.galratix.app.store.notification;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.GetAnnouncementListConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.entity.connection.GetAnnouncementListEntity;
import com.galratix.app.store.loginbonus.LoginBonusAgent;
import com.galratix.app.store.notification.database.AnnouncementDao;
import com.galratix.app.store.notification.fragment.AnnouncementDialog;
import com.galratix.app.store.view.HeaderViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Fetches announcements, stores them through mDao, updates the header badge and shows them in a
 * dialog, then always continues to the login bonus check.
 */
public final class AnnouncementUtil {
    /** 最後にデータ受信した時刻 */
    public static Date LAST_UPDATE = null;
    public AnnouncementDialog mDialog = null;
    public Activity        mActivity = null;
    /**
     * Every database step here (insert, unread count, select, marking as displayed) goes through
     * this object.
     */
    public final AnnouncementDao         mDao;
    public final AuthAgent mAuthAgent;

    /**
     * The activity is kept for preferences, dialogs and the header, so use an instance only while
     * that activity is alive.
     */
    public AnnouncementUtil(final Activity pActivity) {
        mActivity = pActivity;
        mDao = new AnnouncementDao(mActivity);
        mAuthAgent = AuthAgent.getInstance(mActivity.getApplicationContext());
    }

    public final void checkLoginBonus() {
        // The login bonus needs a FragmentActivity, so for any other activity this does nothing.
        if((mActivity instanceof FragmentActivity) == true) {
            LoginBonusAgent.checkLoginBonus((FragmentActivity)mActivity);
        }
    }

    public final void getNoticeInfo() {
        // LAST_UPDATE is static, so the throttle is shared by every instance in the process and is
        // reset when the process restarts.
        if(LAST_UPDATE != null) {
            final SharedPreferences pref = mActivity.getSharedPreferences(
                    "notice_preference",
                    Context.MODE_PRIVATE
            );
            // The interval is in minutes and comes from the last successful general response. If
            // it was never saved it is 0, so any later call fetches again.
            final int interval = pref.getInt(
                    "notice_interval",
                    0
            );
            final Date now = new Date();
            final Calendar cal = Calendar.getInstance();
            cal.setTime(LAST_UPDATE);
            // For example, LAST_UPDATE 10:00 with an interval of 30 gives 10:30. A call at 10:31
            // fetches again, and a call at 10:29 uses only stored data.
            cal.add(Calendar.MINUTE, interval);

            final Date compareDate = cal.getTime();

            if(now.after(compareDate) == true) {
                noticeConnect();
            } else {
                // The badge reflects the stored unread count, which is only correct if the last
                // fetch was stored.
                if (mActivity instanceof BaseActivity) {
                    final HeaderViewHelper headerViewHelper = ((BaseActivity) mActivity).header;
                    final int unReadCount = mDao.countUnread();
                    if (unReadCount > 0) {
                        headerViewHelper.mInformationBadge.setVisibility(View.VISIBLE);
                    } else {
                        headerViewHelper.mInformationBadge.setVisibility(View.GONE);
                    }
                }

                initPopup();
            }
        } else {
            /** まだ一度も取得していないとき */
            LAST_UPDATE = new Date();
            noticeConnect();
        }
    }

    /**
     * Shows undisplayed announcements and marks them displayed, then always runs the login bonus
     * check, even when the list is empty.
     */
    public final void initPopup() {
        final AnnouncementDao dao = mDao;
        final ArrayList<AnnouncementEntity> list = dao.selectAllData(0);
        if(list.size() > 0) {
            /**   複数表示している状態を考慮 */
            boolean shown = false;
            if((mDialog == null) || ((mDialog.isShowing()) == false)) {
                mDialog = new AnnouncementDialog(mActivity, list);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // ダイアログを表示する
                if ((mActivity != null)
                        && (mActivity.isFinishing() == false)) {
                    mDialog.show();
                    shown = true;
                }
            }

            // Each row is marked in its own update, and the database is closed in finally after
            // every attempt, so a failure on one id does not stop the others.
            for(int i = 0; shown && i < list.size(); ++i) {
                final AnnouncementEntity item = list.get(i);
                final int id = item.getId();

                final DBHelper helper = dao.dbHelper;
                final SQLiteDatabase db = helper.getWritableDatabase();
                final ContentValues cvs = new ContentValues();
                cvs.put("displayed", "1");

                // The id is an int, so putting it directly into the where clause leaves no text to
                // escape, and the argument array is empty.
                String whereClause = "id=" + id;
                String[] wc = {};

                try {
                    final AgeCheckManager ageCheckManager = AgeCheckManager.getInstance(dao.mContext);
                    // Adult and general announcements live in separate tables, and the age setting
                    // picks which one gets the update.
                    if (ageCheckManager.isAdult() == true) {
                        db.update("notification_table", cvs, whereClause, wc);
                    } else {
                        db.update("general_notification_table", cvs, whereClause, wc);
                    }
                } catch (Exception e) {
                    // 更新に失敗すればRead状態にならず、再度ダイアログが表示される
                } finally {
                    db.close();
                }
            }
        }
        /** ログインボーナスの表示も行う */
        checkLoginBonus();
    }

    /**
     * お知らせAPI通信
     */
    public final void noticeConnect(){
        /** 成人向け設定初期化 */
        // listener生成
        final StoreWebApiListener<GetAnnouncementListEntity> adultListener = new StoreWebApiListener<GetAnnouncementListEntity>() {

            @Override
            public void onErrorResponse(final StoreWebApiError pError) {
                // Any failure clears LAST_UPDATE so the next check fetches again, and still runs
                // the login bonus so it is not skipped.
                LAST_UPDATE = null;
                checkLoginBonus();
            }

            @Override
            public void onResponse(final GetAnnouncementListEntity pResponse) {
                if((pResponse != null) && (pResponse.getAnnouncementList() != null)) {
                    /** DB処理 */
                    final AnnouncementDao dao = mDao;
                    // Adult rows are stored before the general request starts. If the general
                    // request then fails, these rows stay but no popup is shown.
                    dao.insertData(pResponse.getAnnouncementList(), true);

                    /**
                     * 一般向け処理を行う
                     * 一般向けの方で画面更新をするので、成人向けのレスポンス処理の中にすべき処理は入れない
                     */

                    /** 一般向け設定初期化 */
                    // listener生成
                    final StoreWebApiListener<GetAnnouncementListEntity> generalListener = new StoreWebApiListener<GetAnnouncementListEntity>() {

                        @Override
                        public void onErrorResponse(final StoreWebApiError pError) {
                            LAST_UPDATE = null;
                            checkLoginBonus();
                        }

                        @Override
                        public void onResponse(final GetAnnouncementListEntity pResponse) {
                            if((pResponse != null) && (pResponse.getAnnouncementList() != null)) {
                                /** DB処理 */
                                final AnnouncementDao dao = mDao;
                                dao.insertData(pResponse.getAnnouncementList(), false);

                                final SharedPreferences pref = mActivity.getSharedPreferences(
                                        "notice_preference",
                                        Context.MODE_PRIVATE
                                );
                                // commit() writes synchronously, so the interval is saved before
                                // LAST_UPDATE is set and is read on the next throttle check.
                                pref.edit().putInt("notice_interval", pResponse.getInterVal()).commit();
                                /** 最後にデータ更新した時刻を保存 */
                                LAST_UPDATE = new Date();

                                if (mActivity instanceof BaseActivity) {
                                    final HeaderViewHelper headerViewHelper = ((BaseActivity) mActivity).header;
                                    final int unReadCount = mDao.countUnread();
                                    if (unReadCount > 0) {
                                        headerViewHelper.mInformationBadge.setVisibility(View.VISIBLE);
                                    } else {
                                        headerViewHelper.mInformationBadge.setVisibility(View.GONE);
                                    }
                                }

                                initPopup();
                            } else {
                                LAST_UPDATE = null;
                                checkLoginBonus();
                            }
                        }
                    };
                    // ErrorListener生成
                    final Response.ErrorListener generalErrorListener = new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(final VolleyError pError) {
                            LAST_UPDATE = null;
                            checkLoginBonus();
                        }
                    };

                    // クエリパラメータ
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("is_adult", "false");
                    // connect
                    final GetAnnouncementListConnection generalGetAnnouncementListConnection =
                            new GetAnnouncementListConnection<GetAnnouncementListEntity>(
                                    mActivity,
                                    mAuthAgent.isLoggedIn(),
                                    mAuthAgent.getUserId(),
                                    params,
                                    generalListener,
                                    generalErrorListener
                            );
                    // Logged-out users send a plain GET. Logged-in users send the token and user
                    // id.
                    if(mAuthAgent.isLoggedIn() == false) {
                        generalGetAnnouncementListConnection.get(true, false, 0);
                    } else {
                        generalGetAnnouncementListConnection.connect(
                                1,
                                true,
                                mAuthAgent.getAccessToken(),
                                mAuthAgent.getUserId(),
                                /* コネクションエラー時のdialog制御 */
                                true,
                                /** swipe更新の有無 */
                                false,
                                0
                        );
                    }
                } else {
                    LAST_UPDATE = null;
                    checkLoginBonus();
                }
            }
        };
        // ErrorListener生成
        final Response.ErrorListener adultErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError pError) {
                LAST_UPDATE = null;
                checkLoginBonus();
            }
        };

        // クエリパラメータ
        final HashMap<String, Object> adultParams = new HashMap<>();
        adultParams.put("is_adult", "true");
        // connect
        final GetAnnouncementListConnection adultGetAnnouncementListConnection =
                new GetAnnouncementListConnection<GetAnnouncementListEntity>(
                        mActivity,
                        mAuthAgent.isLoggedIn(),
                        mAuthAgent.getUserId(),
                        adultParams,
                        adultListener,
                        adultErrorListener
                );
        if(mAuthAgent.isLoggedIn() == false) {
            adultGetAnnouncementListConnection.get(true, false, 0);
        }else {
            adultGetAnnouncementListConnection.connect(
                    1,
                    true,
                    mAuthAgent.getAccessToken(),
                    mAuthAgent.getUserId(),
                    /* コネクションエラー時のdialog制御 */
                    true,
                    /** swipe更新の有無 */
                    false,
                    0
            );
        }
    }
}
