/*
 * Static helpers that fetch the coupon list from the store web API, mirror it into local SQLite
 * tables, open the coupon list screen and acquire a single coupon. getCoupons builds a filter map
 * and picks a secured or anonymous GET. Its success callback removes duplicate coupons by ID,
 * then, only when no app ID was given, updates, deletes and inserts rows in the adult or general
 * tables and refreshes the header badge. acquireCoupon needs a logged-in user, marks the coupon
 * acquired through CouponDao on success or on error 6002, and refreshes the same badge. Both
 * request methods call themselves again on one specific error code, lowering retryCount each time.
 */
package com.galratix.app.store.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.galratix.app.store.activity.CouponListActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.AcquireCouponConnection;
import com.galratix.app.store.connection.GetCouponListConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.database.CouponDao;
import com.galratix.app.store.entity.connection.AcquireCouponEntity;
import com.galratix.app.store.entity.connection.CouponEntity;
import com.galratix.app.store.entity.connection.GetCouponListEntity;
import com.galratix.app.store.view.HeaderViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class CouponUtil {

    /**
     * Callback for getCoupons: onFinished gets the deduplicated list (CouponEntity elements in a
     * raw ArrayList) after any database sync, and onError gets the server's error code, or 0 when
     * the request failed at the Volley level.
     */
    public interface GetCouponListListener {
        void onFinished(ArrayList coupons);

        void onError(int errorCode);
    }

    /**
     * Requests coupons and hands them to listener. retryCount bounds how many times a 6000 error
     * resends the same request, e.g. retryCount 2 allows up to three requests. A limit of zero or
     * below leaves the limit filter at 0. A non-empty appId adds an app filter and also skips the
     * whole local database sync.
     */
    public static void getCoupons(final int limit, final int retryCount, final Context context, final AuthAgent authAgent, final GetCouponListListener listener, final String appId, final boolean isAdult) {
        HashMap<String, Object> filters = new HashMap<>();
        filters.put("device", "android_app");// 仕様
        filters.put("banner_type", "app");// 仕様
        // Default value, replaced further down only when the caller passes a positive limit.
        filters.put("limit", 0);// 仕様

        if (!CommonUtil.isEmpty(appId))
            filters.put("app_id", appId);
        // isAdult selects this site filter and, in the sync below, which tables are used:
        // coupon_table and optional_images_table, or the general_ pair.
        if (isAdult) {
            filters.put("site", "adult");// 仕様
        } else {
            filters.put("site", "general");
        }
        if (limit > 0) {
            filters.put("limit", limit);
        }

        StoreWebApiConnection<GetCouponListEntity> connection = new GetCouponListConnection<>(
                context, filters,
                new StoreWebApiListener<GetCouponListEntity>() {
                    @Override
                    public void onErrorResponse(StoreWebApiError error) {
                        // 6000番エラーの時のみリトライする
                        if (retryCount > 0 && Arrays.asList(6000).contains(error.mErrorCode)) {
                            // Resends with every argument unchanged except retryCount, so the
                            // recursion stops after retryCount more attempts; any other code, or a
                            // count of zero, goes straight to onError.
                            getCoupons(limit, retryCount - 1, context, authAgent, listener, appId, isAdult);
                        } else {
                            listener.onError(error.mErrorCode);
                        }
                    }

                    @Override
                    public void onResponse(GetCouponListEntity entity) {
                        List<CouponEntity> coupons = entity.getCoupons();

                        // Keyed by coupon ID so duplicates collapse: an ID keeps the position
                        // where it first appeared but holds the entity from its last occurrence,
                        // e.g. entries A, B, A2 (A2 sharing A's ID) become [A2, B].
                        LinkedHashMap<String, CouponEntity> uniqueCoupons = new LinkedHashMap<>();
                        for(CouponEntity coupon: coupons) {
                            uniqueCoupons.put(coupon.getCouponId(), coupon);
                        }
                        // The sync below and listener.onFinished both work from this deduplicated
                        // list, so the sync never meets the same ID twice.
                        final ArrayList couponList = new ArrayList(uniqueCoupons.values());

                        //DB更新処理
                        if (CommonUtil.isEmpty(appId)) {
                            // The sync runs only for the unfiltered list; with an app filter,
                            // every stored coupon outside that app would fail the match below and
                            // be deleted.
                            CouponDao couponDao = new CouponDao(context);
                            // 取得済みのクーポン一覧を取得
                            ArrayList<String> acquiredCouponHashList = new ArrayList<>();
                            // Stored IDs are read once, before any writes. Every later step
                            // compares this snapshot with couponList, so rows written below do not
                            // change which path a coupon takes.
                            SQLiteDatabase readableDb = couponDao.dbHelper.getReadableDatabase();
                            // If the query or a read throws, the exception is caught below and the
                            // sync continues with whatever IDs were collected so far.
                            try {
                                String[] columns = {"coupon_id"};
                                Cursor cursor;
                                if (isAdult) {
                                    cursor = readableDb.query("coupon_table", columns, null, null, null, null, null);
                                } else {
                                    cursor = readableDb.query("general_coupon_table", columns, null, null, null, null, null);
                                }
                                // On an empty table isAfterLast is already true after moveToFirst,
                                // so the loop adds nothing and every server coupon is inserted as
                                // new.
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    acquiredCouponHashList.add(cursor.getString(0));
                                    cursor.moveToNext();
                                }
                                cursor.close();
                            } catch (Exception e) {
                                //不正ＤＢエラーの処理
                            } finally {
                                // The readable handle is closed before any writing starts; each
                                // later step opens and closes its own writable database.
                                readableDb.close();
                            }

                            // 取得済みのクーポン一覧がcouponListに無い時はDBから削除
                            // couponListがあって取得済みのクーポン一覧が無い時はDBに保存
                            // 両方にあった時はupdateする
                            for (String saveCouponId : acquiredCouponHashList) {
                                //upDate対象か判定
                                boolean updateFlgCoupon = false;
                                //全件で存在するかチェックする
                                for (Object coupon : couponList) {
                                    CouponEntity couponEntity = (CouponEntity) coupon;
                                    if (!saveCouponId.equals(couponEntity.getCouponId()))
                                        continue;

                                    // A match means the stored row is refreshed from the server
                                    // copy; without any match the row is deleted after this loop.
                                    updateFlgCoupon = true;

                                    //更新処理
                                    SQLiteDatabase db = couponDao.dbHelper.getWritableDatabase();
                                    try {
                                        ContentValues values = new ContentValues();

                                        // coupon_id is not put here because it is the WHERE key;
                                        // every other column is overwritten with the server's
                                        // value.
                                        values.put("title", couponEntity.getTitle());
                                        values.put("app_id", couponEntity.getAppId());
                                        values.put("site", couponEntity.getSite());
                                        values.put("device", couponEntity.getDevice());
                                        values.put("banner_type", couponEntity.getBannerType());
                                        values.put("image_url", couponEntity.getImageUrl());
                                        values.put("transition_url", couponEntity.getTransitionUrl());
                                        values.put("sort_order", couponEntity.getSortOrder());
                                        values.put("meta_text", couponEntity.getMetaText());
                                        values.put("begin_at", couponEntity.getBeginAt());
                                        values.put("end_at", couponEntity.getEndAt());
                                        values.put("use_end_at", couponEntity.getUseEndAt());
                                        values.put("explanation", couponEntity.getExplanation());
                                        values.put("discount_rate", couponEntity.getDiscountRate());
                                        values.put("discount_amount", couponEntity.getDiscountAmount());
                                        values.put("use_condition", couponEntity.getUseCondition());
                                        values.put("is_premium", couponEntity.isPremium());
                                        values.put("use_limit_per_user", couponEntity.getUseLimitPerUser());
                                        values.put("remained_count_per_user", couponEntity.getRemainedCountPerUser());
                                        values.put("use_limit", couponEntity.getUseLimit());
                                        values.put("remained_count", couponEntity.getRemainedCount());
                                        values.put("acquired_status", couponEntity.getAcquireStatus());
                                        values.put("is_nearing_end", couponEntity.isNearingEnd());

                                        if (isAdult) {
                                            db.update("coupon_table", values, "coupon_id=?", new String[]{couponEntity.getCouponId()});
                                        } else {
                                            db.update("general_coupon_table", values, "coupon_id=?", new String[]{couponEntity.getCouponId()});
                                        }

                                        // optional_images更新
                                        // 一旦全削除
                                        couponDao.deleteOptionalImages(couponEntity.getCouponId(), isAdult);
                                        // Images are replaced as a whole: the coupon's stored
                                        // images were removed just above, then each current one is
                                        // inserted, so a shorter image list leaves no old rows
                                        // behind.
                                        for (CouponEntity.OptionalImage optionalImage : couponEntity.getOptionalImages()) {
                                            ContentValues values2 = new ContentValues();
                                            values2.put("coupon_id", couponEntity.getCouponId());
                                            values2.put("kind", optionalImage.getKind());
                                            values2.put("image_url", optionalImage.getImageUrl());
                                            if (isAdult) {
                                                db.insert("optional_images_table", null, values2);
                                            } else {
                                                db.insert("general_optional_images_table", null, values2);
                                            }
                                        }
                                    } catch (Exception e) {
                                        //不正ＤＢエラーの処理
                                    } finally {
                                        db.close();
                                    }
                                    // Stops at the first match; the list is deduplicated, so no
                                    // second entity carries this ID.
                                    break;
                                }

                                // A stored ID missing from the server list loses both its coupon
                                // row and its optional images.
                                if (!updateFlgCoupon) {
                                    //削除処理
                                    SQLiteDatabase db = couponDao.dbHelper.getWritableDatabase();
                                    try {
                                        if (isAdult) {
                                            db.delete("coupon_table", "coupon_id = ?", new String[]{saveCouponId});// 対象のクーポンIDのデータを削除
                                        } else {
                                            db.delete("general_coupon_table", "coupon_id = ?", new String[]{saveCouponId});// 対象のクーポンIDのデータを削除
                                        }
                                    } catch (Exception e) {
                                        //不正ＤＢエラーの処理
                                    } finally {
                                        db.close();
                                    }
                                    // Runs after the writable handle is closed, through CouponDao,
                                    // with the same isAdult table choice.
                                    couponDao.deleteOptionalImages(saveCouponId, isAdult);
                                }
                            }

                            // This second pass inserts each server coupon whose ID was not in the
                            // snapshot, since stored IDs were already updated or deleted above.
                            // E.g. stored {A, B} and server [B, C]: A is deleted, B updated, C
                            // inserted.
                            for (Object coupon : couponList) {
                                CouponEntity couponEntity = (CouponEntity) coupon;
                                boolean insertFlgCoupon = true;
                                //全件で存在するかチェックする
                                for (String saveCouponId : acquiredCouponHashList) {
                                    if (couponEntity.getCouponId().equals(saveCouponId)) {
                                        insertFlgCoupon = false;
                                        break;
                                    }
                                }

                                if (!insertFlgCoupon) {
                                    continue;
                                }

                                //新規処理
                                SQLiteDatabase db = couponDao.dbHelper.getWritableDatabase();
                                try {
                                    ContentValues values = new ContentValues();

                                    // Unlike the update path, the insert carries coupon_id along
                                    // with the same columns.
                                    values.put("coupon_id", couponEntity.getCouponId());
                                    values.put("app_id", couponEntity.getAppId());
                                    values.put("site", couponEntity.getSite());
                                    values.put("device", couponEntity.getDevice());
                                    values.put("banner_type", couponEntity.getBannerType());
                                    values.put("image_url", couponEntity.getImageUrl());
                                    values.put("transition_url", couponEntity.getTransitionUrl());
                                    values.put("sort_order", couponEntity.getSortOrder());
                                    values.put("meta_text", couponEntity.getMetaText());
                                    values.put("begin_at", couponEntity.getBeginAt());
                                    values.put("end_at", couponEntity.getEndAt());
                                    values.put("use_end_at", couponEntity.getUseEndAt());
                                    values.put("title", couponEntity.getTitle());
                                    values.put("explanation", couponEntity.getExplanation());
                                    values.put("discount_rate", couponEntity.getDiscountRate());
                                    values.put("discount_amount", couponEntity.getDiscountAmount());
                                    values.put("use_condition", couponEntity.getUseCondition());
                                    values.put("is_premium", couponEntity.isPremium());
                                    values.put("use_limit_per_user", couponEntity.getUseLimitPerUser());
                                    values.put("remained_count_per_user", couponEntity.getRemainedCountPerUser());
                                    values.put("use_limit", couponEntity.getUseLimit());
                                    values.put("remained_count", couponEntity.getRemainedCount());
                                    values.put("acquired_status", couponEntity.getAcquireStatus());
                                    values.put("is_nearing_end", couponEntity.isNearingEnd());

                                    if (isAdult) {
                                        db.insert("coupon_table", null, values);
                                    } else {
                                        db.insert("general_coupon_table", null, values);
                                    }

                                    // A new coupon has no stored images, so no delete is needed;
                                    // its images go in through the same writable handle before it
                                    // is closed.
                                    for (CouponEntity.OptionalImage optionalImage : couponEntity.getOptionalImages()) {
                                        ContentValues values2 = new ContentValues();
                                        values2.put("coupon_id", couponEntity.getCouponId());
                                        values2.put("kind", optionalImage.getKind());
                                        values2.put("image_url", optionalImage.getImageUrl());
                                        if (isAdult) {
                                            db.insert("optional_images_table", null, values2);
                                        } else {
                                            db.insert("general_optional_images_table", null, values2);
                                        }
                                    }
                                } catch (Exception e) {
                                    //不正ＤＢエラーの処理
                                } finally {
                                    db.close();
                                }
                            }

                            // メニュークーポンバッジオンオフ更新
                            if (context instanceof BaseActivity) {
                                // The header badge is shown while the chosen site still has at
                                // least one coupon counted as not acquired and hidden at zero. It
                                // is touched only when the context is a BaseActivity.
                                BaseActivity baseActivity = (BaseActivity) context;
                                HeaderViewHelper headerViewHelper = baseActivity.header;
                                
                                if (couponDao.getNotAcquiredCouponCount(isAdult) > 0) {
                                    headerViewHelper.mCouponBadge.setVisibility(View.VISIBLE);
                                } else {
                                    headerViewHelper.mCouponBadge.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Reached both after the sync and in the app-filtered case, always after
                        // any database work has finished.
                        listener.onFinished(couponList);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures below the web API layer report code 0 and are not retried.
                        listener.onError(0);
                    }
                }
        );
        // A logged-in user gets the secured request with token and user ID. A null authAgent
        // forces the anonymous request even when AuthAgent reports a login, because the token,
        // user ID and login state come from static calls, not from the instance.
        if (authAgent != null && AuthAgent.isLoggedIn())
            connection.getSecure(AuthAgent.getAccessToken(),
                    AuthAgent.getUserId(), false, 0, false);
        else
            connection.get(false, false, 0);
    }

    /**
     * Starts CouponListActivity with the adult flag and tab index; sort_type is added only when
     * non-empty, so otherwise the activity sees no such extra.
     */
    public static void openCouponList(int tabposithion, Context context, String sortType, boolean isAdult) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("extrakeyIsAdult", isAdult);
        intent.putExtra("tab_position", tabposithion);
        if (!CommonUtil.isEmpty(sortType))
            intent.putExtra("sort_type", sortType);
        context.startActivity(intent);
    }

    /**
     * Asks the server to grant couponId to the logged-in user. Without a non-null authAgent and a
     * login, onRequireLogin fires and no request is sent. retryCount bounds how many times error
     * 6001 resends the request.
     */
    public static void acquireCoupon(final Context context, final AuthAgent authAgent, final String couponId, final AcquireCouponListener listener, final int retryCount) {
        if (authAgent == null || !AuthAgent.isLoggedIn()) {
            listener.onRequireLogin(couponId);
            return;
        }

        HashMap<String, Object> filters = new HashMap<>();
        filters.put("coupon_id", couponId);
        filters.put("is_sandbox", false);

        // One DAO shared by both callbacks, so either path updates the same local acquired state.
        final CouponDao couponDao = new CouponDao(context);

        StoreWebApiConnection<AcquireCouponEntity> connection = new AcquireCouponConnection<>(
                context, filters,
                new StoreWebApiListener<AcquireCouponEntity>() {
                    @Override
                    public void onErrorResponse(StoreWebApiError error) {
                        // Error 6002 takes the success path: the coupon is marked acquired
                        // locally, the badge is refreshed and onSuccess is called, so callers
                        // cannot tell it from a normal grant.
                        if (error.mErrorCode == 6002) {
                            // 取得済みとして扱う
                            couponDao.setStateAcquired(couponId);

                            // 未取得クーポンのバッジオンオフ更新
                            if (context instanceof BaseActivity) {
                                BaseActivity baseActivity = (BaseActivity) context;
                                // The table choice comes from AgeCheckManager's current setting,
                                // not from the request, so the badge counts coupons for whichever
                                // site is active now.
                                boolean isAdult = AgeCheckManager.getInstance(context).isAdult();
                                HeaderViewHelper headerViewHelper = baseActivity.header;
                                if (couponDao.getNotAcquiredCouponCount(isAdult) > 0) {
                                    headerViewHelper.mCouponBadge.setVisibility(View.VISIBLE);
                                } else {
                                    headerViewHelper.mCouponBadge.setVisibility(View.GONE);
                                }
                            }

                            listener.onSuccess(couponId);
                        } else if (error.mErrorCode == 6003) {
                            // 6003 is not retried; the caller is told to send the user to profile
                            // registration.
                            listener.onRequireProfileRegistration(couponId);
                        } else if (retryCount > 0 && Arrays.asList(6001).contains(error.mErrorCode)) {
                            // The recursive call checks login again before resending, so a user
                            // who logged out in the meantime gets onRequireLogin.
                            acquireCoupon(context, authAgent, couponId, listener, retryCount - 1);
                        } else {
                            listener.onError(error.mErrorCode);
                        }
                    }

                    @Override
                    public void onResponse(AcquireCouponEntity entity) {
                        // Same local update and badge refresh as the 6002 branch above.
                        couponDao.setStateAcquired(couponId);

                        // 未取得クーポンのバッジオンオフ更新
                        if (context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            boolean isAdult = AgeCheckManager.getInstance(context).isAdult();
                            HeaderViewHelper headerViewHelper = baseActivity.header;
                            if (couponDao.getNotAcquiredCouponCount(isAdult) > 0) {
                                headerViewHelper.mCouponBadge.setVisibility(View.VISIBLE);
                            } else {
                                headerViewHelper.mCouponBadge.setVisibility(View.GONE);
                            }
                        }

                        listener.onSuccess(couponId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(0);
                    }
                });
        // Uses the static token and user ID that the login check at the start of the method relied
        // on.
        connection.connect(2, true, AuthAgent.getAccessToken(),
                AuthAgent.getUserId(), false, false, 0);
    }

    /**
     * Outcomes of acquireCoupon: login needed, profile registration needed, success (including the
     * 6002 case), or an error code that is 0 for Volley-level failures.
     */
    public interface AcquireCouponListener {
        void onRequireLogin(String couponId);

        void onRequireProfileRegistration(String couponId);

        void onSuccess(String couponId);

        void onError(int errorCode);
    }
}
