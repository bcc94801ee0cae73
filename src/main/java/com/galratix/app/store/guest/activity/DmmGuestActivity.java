/*
 * Runs one guest-account operation per launch, chosen by the integer extra extrakeyGuestMethod. It
 * can report whether an access token is stored, run the guest start or registration dialog, or
 * show the upgrade dialog. The guest flows chain network calls: a new ID followed by token
 * issuance, or a grade check followed by token issuance. Each path ends by putting
 * extrakeyResultCode in a result intent and calling finish. progressBar is shared by the network
 * steps and dismissed in onDestroy, and isAdult is read once in onCreate and passed on to the
 * dialogs.
 */
package com.galratix.app.store.guest.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.connection.GuestApplicationInstallConnection;
import com.galratix.app.store.connection.GuestGradeConnection;
import com.galratix.app.store.connection.GuestIdConnection;
import com.galratix.app.store.entity.connection.GuestApplicationInstallEntity;
import com.galratix.app.store.entity.connection.GuestGradeEntity;
import com.galratix.app.store.entity.connection.GuestIdEntity;
import com.galratix.app.store.guest.DmmGuestDialogListener;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.GuestUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class DmmGuestActivity extends Activity {
    /**
     * Created lazily by showProgress and reused across chained requests; onDestroy dismisses and
     * clears it so the window does not outlive the activity.
     */
    public ProgressDialog progressBar;
    /**
     * Read once in onCreate; it is passed to the GuestUtil dialog helpers and picks the domain of
     * the terms URL in the registration dialog.
     */
    public boolean isAdult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 513, the access-token check; any value other than 513, 514
        // or 515 just finishes.
        int method = getIntent().getIntExtra("extrakeyGuestMethod", 513);
        isAdult = getIntent().getBooleanExtra("extrakeyGuestIsAdult", false);

        // Null if the caller omitted it; the member-button listener captures it, and
        // checkGuestIdOauthToken reads the extra again itself.
        String appId = getIntent().getStringExtra("extrakeyAppId");

        switch (method) {
            case 513:
                // アクセストークン取得処理
                Intent dataAt = new Intent();
                // The result is always RESULT_OK here; success carries the boolean
                // extrakeyGuestAuth, and an exception instead gives result code 785 with no auth
                // extra.
                try {
                    dataAt.putExtra("extrakeyGuestAuth", this.checkAccessToken());
                } catch (FileNotFoundException e) {
                    dataAt.putExtra("extrakeyResultCode", 785);
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    dataAt.putExtra("extrakeyResultCode", 785);
                    e.printStackTrace();
                }

                setResult(RESULT_OK, dataAt);
                finish();

                break;
            case 514:
                // true shows a choice dialog first; false skips all dialogs and goes straight to
                // the grade check or to result 789.
                boolean isInitialize = getIntent().getBooleanExtra("extrakeyIsInitialize", false);

                if (isInitialize) {
                    // ゲストスタートダイアログを表示する処理
                    final Context context = this.getApplicationContext();
                    // When GuestUtil.checkGuestId returns true, an existing guest can continue
                    // through the grade check or become a member; otherwise the registration
                    // dialog below issues a new ID.
                    if (GuestUtil.checkGuestId(context)) {
                        final Dialog guestStartDialog = new Dialog(this);
                        guestStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        // ダイアログのレイアウトを設定します。
                        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.dialog_guest_start, (ViewGroup)findViewById(R.id.layout_root));

                        TextView memberText = (TextView)dialogView.findViewById(R.id.memberText);
                        HashMap<String, String> links = new HashMap<>();
                        // The link text maps to an empty string; clicks are handled by the
                        // ClickableSpan, which returns 770 and finishes.
                        links.put(getString(R.string.dialog_linktext_member), "");
                        memberText.setText(GuestUtil.createSpannableString(this, getString(R.string.dialog_linktext_member), links, new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("extrakeyResultCode", 770);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }));
                        // Without LinkMovementMethod the TextView would not pass clicks on to its
                        // spans.
                        memberText.setMovementMethod(LinkMovementMethod.getInstance());

                        // ダイアログの共通部分を設定します。
                        GuestUtil.setCommonDialogLayout(this, guestStartDialog, dialogView, isAdult, new DmmGuestDialogListener() {
                            @Override
                            public void onCancel() {
                                // ユーザーにより画面キャンセル処理
                                Intent dataCancel = new Intent();
                                dataCancel.putExtra("extrakeyResultCode", 768);
                                setResult(RESULT_OK, dataCancel);
                                finish();
                            }
                        });

                        // [ゲスト] ボタンイベント処理
                        View guestButton = dialogView.findViewById(R.id.guestButton);
                        guestButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The grade check starts before the dialog is dismissed; the
                                // activity stays open behind the progress dialog until a network
                                // callback finishes it.
                                checkGuestIdGrade();
                                guestStartDialog.dismiss();
                            }
                        });

                        // [会員] ボタンイベント処理
                        View memberButton = dialogView.findViewById(R.id.memberButton);
                        memberButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The activity is not finished here; onActivityResult forwards any
                                // result that comes back with request code 358.
                                AuthAgent.startGuestRegisterActivity(DmmGuestActivity.this, true, appId);
                                guestStartDialog.dismiss();
                            }
                        });

                        guestStartDialog.setContentView(dialogView);
                        // Back cannot dismiss the dialog, so the user leaves only through one of
                        // the listeners set above.
                        guestStartDialog.setCancelable(false);

                        // Applied before show(); the sizes come from the orientation at this
                        // moment.
                        setDialogLayout(guestStartDialog, dialogView);
                        guestStartDialog.show();

                    } else {
                        // ゲスト登録ダイアログを表示する処理
                        final Dialog guestStartDialog = new Dialog(this);
                        guestStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        // ダイアログのレイアウトを設定します。
                        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                        final View dialogView = inflater.inflate(R.layout.dialog_guest_registration, (ViewGroup)findViewById(R.id.layout_root));

                        // The adult flag picks the domain of the terms URL, for example co.jp when
                        // isAdult is true.
                        String domain = isAdult ? "co.jp" : "com";
                        String onlineGameTermsOfUseUrl = String.format("https://terms.%1$s.example/onlinegame_service/", domain);
                        TextView termsOfUseText = (TextView) dialogView.findViewById(R.id.termsOfUseText);

                        HashMap<String, String> links = new HashMap<>();
                        links.put(getString(R.string.dialog_link_key_online_game_terms_of_use), onlineGameTermsOfUseUrl);
                        // No ClickableSpan is passed, so this link depends only on the URL in the
                        // map.
                        termsOfUseText.setText(GuestUtil.createSpannableString(this, getString(R.string.dialog_linktext_online_game_terms_of_use), links, null));
                        termsOfUseText.setMovementMethod(LinkMovementMethod.getInstance());

                        // ダイアログの共通部分を設定します。
                        GuestUtil.setCommonDialogLayout(this, guestStartDialog, dialogView, isAdult, new DmmGuestDialogListener() {
                            @Override
                            public void onCancel() {
                                // ユーザーにより画面キャンセル処理
                                Intent dataCancel = new Intent();
                                dataCancel.putExtra("extrakeyResultCode", 768);
                                setResult(RESULT_OK, dataCancel);
                                finish();
                            }
                        });

                        // [ゲスト] ボタンイベント処理
                        View guestButton = dialogView.findViewById(R.id.guestButton);
                        guestButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Progress appears before the request, because the dialog is
                                // dismissed right after the request starts.
                                showProgress();

                                final Intent intent = new Intent();
                                // Empty parameters: the new-ID request sends no input.
                                HashMap<String, String> parameters = new HashMap<>();

                                final GuestIdConnection<GuestIdEntity> connection = new GuestIdConnection<>(getApplicationContext(), parameters, GuestIdEntity.class, new DmmListener() {
                                    @Override
                                    public void onErrorResponse(DmmApiError error) {
                                        // Every failure of this step returns 786 with
                                        // RESULT_CANCELED; only the error callback adds
                                        // extrakeyErrorCode.
                                        returnCancelResult(intent, 786, error);
                                    }

                                    @Override
                                    public void onResponse(Object result) {
                                        GuestIdEntity response = (GuestIdEntity) result;
                                        if (response.getData() != null) {
                                            String userId = response.getData().getGuestId();
                                            String encrypt = response.getData().getEncryptId();
                                            // Both IDs are stored in the private setting
                                            // preferences before the token step, so they stay
                                            // saved even if that step fails.
                                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
                                            preferences.edit().putString("key_guest_id", userId).apply();
                                            preferences.edit().putString("key_encrypt_id", encrypt).apply();

                                            // The same intent is passed on, so the final result
                                            // comes from token issuance.
                                            checkGuestIdOauthToken(intent);

                                        } else {
                                            returnCancelResult(intent, 786, null);
                                        }
                                    }
                                });

                                // A false return from connection() is reported at once as 786.
                                if (!connection.connection()) {
                                    returnCancelResult(intent, 786, null);
                                }

                                // The dialog is dismissed whether or not the request started; the
                                // activity stays up for the callbacks.
                                guestStartDialog.dismiss();
                            }
                        });

                        // [会員] ボタンイベント処理
                        View memberButton = dialogView.findViewById(R.id.memberButton);
                        // Unlike the start dialog, the member button here returns 770 directly
                        // instead of starting the registration activity.
                        memberButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent data = new Intent();
                                data.putExtra("extrakeyResultCode", 770);
                                setResult(RESULT_OK, data);
                                guestStartDialog.dismiss();

                                finish();
                            }
                        });

                        guestStartDialog.setContentView(dialogView);
                        guestStartDialog.setCancelable(false);

                        setDialogLayout(guestStartDialog, dialogView);
                        guestStartDialog.show();
                    }
                } else {
                    // ゲストIDチェック処理
                    Context context = this.getApplicationContext();

                    // Without dialogs, an existing guest goes to the grade check; with none, 789
                    // is returned at once under RESULT_OK.
                    if (GuestUtil.checkGuestId(context)) {
                        checkGuestIdGrade();
                    } else {
                        Intent dataCheckGuestId = new Intent();
                        dataCheckGuestId.putExtra("extrakeyResultCode", 789);
                        setResult(RESULT_OK, dataCheckGuestId);
                        finish();
                    }
                }

                break;
            case 515:
                // ゲストアップグレードダイアログを表示する処理
                // Firebase: アップグレードのクリックイベント送信
                FirebaseEvent firebaseEvent = FirebaseEvent.createClick("upgrade");
                firebaseEvent.setIsAdult(isAdult);
                firebaseEvent.send();

                // Only forwarded to the upgrade dialog helper.
                boolean isSandbox = getIntent().getBooleanExtra("extrakeyIsSandbox", false);
                // This listener handles only cancellation, returning 768.
                GuestUtil.showGuestUpgradeDialog(this, true, appId, isSandbox, isAdult, new DmmGuestDialogListener() {
                    @Override
                    public void onCancel() {
                        // アップグレードキャンセル時の処理
                        Intent dataUpgrade = new Intent();
                        dataUpgrade.putExtra("extrakeyResultCode", 768);
                        setResult(RESULT_OK, dataUpgrade);
                        finish();
                    }
                });

                break;
            default:
                // No result is set, so the caller gets RESULT_CANCELED with no data.
                finish();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null check because only the network flows create the dialog; clearing the field stops a
        // later showProgress from reusing a dismissed dialog.
        if (progressBar != null) {
            progressBar.dismiss();
            progressBar = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 358 the child's result code and data are passed through unchanged and the
        // activity finishes; any other request code leaves it open.
        if (requestCode == 358){
            setResult(resultCode, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 処理キャンセル用の結果を返す共通メソッド
     * @param data 返す結果
     * @param resultCode 結果コード
     * @param error エラー情報
     */
    public final void returnCancelResult(Intent data, int resultCode, DmmApiError error) {
        // Writes into the caller's intent, so extras already on it stay.
        data.putExtra("extrakeyResultCode", resultCode);

        // extrakeyErrorCode is added only for error callbacks; local failures pass null and send
        // only the result code.
        if (error != null) {
            data.putExtra("extrakeyErrorCode", error.mErrorCode);
        }

        // RESULT_CANCELED marks these failures, while other outcomes use RESULT_OK with a code.
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * アクセストークン取得処理
     */
    public final boolean checkAccessToken() throws FileNotFoundException, XmlPullParserException {
        AuthBridge.getInstance();
        Context context = this.getApplicationContext();
        // The default is empty, so a missing token and an empty token both make this return false.
        String accessToken = context.getSharedPreferences("dmmAuthSdk", MODE_PRIVATE).getString("spAccessToken", "");

        return !CommonUtil.isEmpty(accessToken);
    }

    /**
     * レイアウトサイズ指定処理
     * @param dialog ダイアログ
     * @param layoutView ダイアログのレイアウト
     */
    public final void setDialogLayout(Dialog dialog, View layoutView) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int newlyWidth;
        int newlyHeight;
        int margin;
        int defaultWidth;
        int defaultHeight;
        LinearLayout guestBtnContainer = (LinearLayout) layoutView.findViewById(R.id.guestBtnContainer);

        // The test uses >=, so square screens count as landscape: 1080 by 1080 takes the landscape
        // sizes.
        if (metrics.widthPixels >= metrics.heightPixels) {
            // Landscape
            newlyWidth = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_land_width);
            newlyHeight = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_land_height);

            // Layouts without guestBtnContainer keep their own button layout and get only the
            // window size.
            if (guestBtnContainer != null) {
                guestBtnContainer.setOrientation(LinearLayout.HORIZONTAL);

                ImageButton guestButton = (ImageButton) layoutView.findViewById(R.id.guestButton);

                ViewGroup.LayoutParams params = guestButton.getLayoutParams();
                ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) params;
                margin = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_btn_space_margin);
                // The buttons sit side by side here, so the gap is the guest button's right
                // margin.
                slp.setMargins(0, 0, margin, 0);

                defaultWidth = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_land_btn_width);
                // ボタン画像の縦横比 (126:25) に合わせる
                defaultHeight = defaultWidth * 25 / 126;
                params.width = defaultWidth;
                params.height = defaultHeight;

                guestButton.setLayoutParams(params);

                ImageButton memberButton = (ImageButton) layoutView.findViewById(R.id.memberButton);
                // The same LayoutParams object is reused for the member button, so both buttons
                // get the same size.
                params.width = defaultWidth;
                params.height = defaultHeight;
                memberButton.setLayoutParams(params);
            }
        } else {
            // Portrait
            newlyWidth = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_port_width);
            newlyHeight = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_port_height);

            if (guestBtnContainer != null) {
                guestBtnContainer.setOrientation(LinearLayout.VERTICAL);

                ImageButton guestButton = (ImageButton) layoutView.findViewById(R.id.guestButton);

                ViewGroup.LayoutParams params = guestButton.getLayoutParams();
                ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) params;
                margin = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_btn_space_margin);
                // The buttons are stacked here, so the gap is the guest button's bottom margin.
                slp.setMargins(0, 0, 0, margin);

                defaultWidth = this.getResources().getDimensionPixelSize(R.dimen.guest_dialog_port_btn_width);
                // ボタン画像の縦横比 (126:25) に合わせる
                defaultHeight = defaultWidth * 25 / 126;
                params.width = defaultWidth;
                params.height = defaultHeight;

                guestButton.setLayoutParams(params);

                ImageButton memberButton = (ImageButton) layoutView.findViewById(R.id.memberButton);
                params.width = defaultWidth;
                params.height = defaultHeight;
                memberButton.setLayoutParams(params);
            }
        }

        // The window size comes only from dimension resources, not from the content, and
        // setAttributes makes it take effect.
        lp.width = newlyWidth;
        lp.height = newlyHeight;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * ゲストIDのグレードを確認するメソッド
     */
    public final void checkGuestIdGrade() {
        // Every exit below finishes the activity, and onDestroy then dismisses this progress
        // dialog.
        showProgress();

        final Intent intent = new Intent();

        HashMap<String, String> parameters = new HashMap<>();
        String userId = GuestUtil.getGuestId(getApplicationContext());
        // The only callers run this after GuestUtil.checkGuestId has returned true.
        parameters.put("user_id", userId);

        final GuestGradeConnection<GuestGradeEntity> connection = new GuestGradeConnection<>(getApplicationContext(), parameters, GuestGradeEntity.class, new DmmListener() {
            @Override
            public void onErrorResponse(DmmApiError error) {
                returnCancelResult(intent, 788, error);
            }

            @Override
            public void onResponse(Object result) {
                GuestGradeEntity response = (GuestGradeEntity) result;
                // レスポンス成功処理
                if (response.getData() != null) {
                    // Comparing against the literal is safe for a null grade; grade 1 goes on to
                    // token issuance, and null or any other value returns 770 under RESULT_OK.
                    if ("1".equals(response.getData().getGrade())) {
                        checkGuestIdOauthToken(intent);
                    } else {
                        intent.putExtra("extrakeyResultCode", 770);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    // Missing data and a false connection() both report 788 with no error code.
                    returnCancelResult(intent, 788, null);
                }
            }
        });

        if (!connection.connection()) {
            returnCancelResult(intent, 788, null);
        }
    }

    /**
     * ゲストID用OAuthのトークン払い出し処理
     * @param intent 返す結果
     */
    public final void checkGuestIdOauthToken(final Intent intent) {
        // Read again from the launching intent; a missing extra puts null into the parameters.
        String appId = getIntent().getStringExtra("extrakeyAppId");

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("app_id", appId);
        String userId = GuestUtil.getGuestId(getApplicationContext());
        parameters.put("user_id", userId);

        GuestApplicationInstallConnection<GuestApplicationInstallEntity> applicationInstallConnection
                = new GuestApplicationInstallConnection<>(getApplicationContext(), parameters, GuestApplicationInstallEntity.class, new DmmListener() {
            // Every failure of token issuance returns 787; only this callback adds
            // extrakeyErrorCode.
            @Override
            public void onErrorResponse(DmmApiError error) {
                // レスポンスエラー処理
                returnCancelResult(intent, 787, error);
            }

            @Override
            public void onResponse(Object result) {
                GuestApplicationInstallEntity response = (GuestApplicationInstallEntity) result;
                // レスポンス成功処理
                if (response.getData() != null) {
                    // The four values are copied from the response and 769 is set with RESULT_OK;
                    // in this activity only this path returns a token.
                    intent.putExtra("extrakeyGuestId", response.getData().getUserId());
                    intent.putExtra("extrakeyGuestOauthToken", response.getData().getOauthToken());
                    intent.putExtra("extrakeyGuestOauthTokenSecret", response.getData().getOauthTokenSecret());
                    intent.putExtra("extrakeyGuestSt", response.getData().getSt());
                    intent.putExtra("extrakeyResultCode", 769);
                    setResult(RESULT_OK, intent);

                    finish();
                } else {
                    // レスポンス無し処理
                    returnCancelResult(intent, 787, null);
                }
            }
        });

        if (!applicationInstallConnection.connection()) {
            // 接続メソッド失敗
            returnCancelResult(intent, 787, null);
        }
    }

    /**
     * プログレス表示処理
     */
    public final void showProgress() {
        // Created once and reused, so the new-ID request and the token request that follows it
        // share one dialog.
        if (progressBar == null) {
            progressBar = new ProgressDialog(this);

            String progressGuestMsg = this.getString(R.string.progress_guest_msg);
            progressBar.setMessage(progressGuestMsg);

            // Touches outside the dialog do not dismiss it, so the spinner stays up until the flow
            // finishes.
            progressBar.setCanceledOnTouchOutside(false);
        }

        // Stops a second show() if this runs again while the dialog is visible.
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }
}
