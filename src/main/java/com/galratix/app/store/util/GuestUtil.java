/*
 * Guest-user helpers for reading the stored guest id, building text with clickable keyword links,
 * and showing the upgrade prompt dialog. showGuestUpgradeDialog inflates the dialog layout and
 * hands it to setCommonDialogLayout, which uses createSpannableString for the help and contact
 * links and wires the close button. It then wires the upgrade and cancel buttons and sizes the
 * window and buttons by screen orientation. The cancel and close buttons both call the listener's
 * onCancel before dismissing. The static semaphore holds the permit that the upgrade-status
 * listeners release.
 */
package com.galratix.app.store.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.guest.DmmGuestDialogListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuestUtil {

    /**
     * True when a non-empty guest id is stored; an absent key yields "" from getGuestId and so
     * counts as no guest.
     */
    static public boolean checkGuestId(Context context) {
        String guestId = getGuestId(context);
        return ! CommonUtil.isEmpty(guestId);
    }

    /**
     * Reads key_guest_id from the private "setting" preferences, with "" returned when the key is
     * absent.
     */
    static public String getGuestId(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getString("key_guest_id", "");
    }

    /**
     * 指定文字列中のキーワードに、コールバックまたはURLを設定したSpannableStringのテキストを作成
     * @param activity 利用元アクティビティ
     * @param caption キーワードを含む文字列
     * @param urlMap キーワードとURLのマップ
     * @param callback 文字列中に存在するURL付きのキーワードに行うコールバック
     * @return キーワードにリンクを設定した文字列
     */
    public static SpannableString createSpannableString(final Activity activity, final String caption, final Map<String, String> urlMap, final ClickableSpan callback){
        SpannableString ss = new SpannableString(caption);
        for (final Map.Entry<String, String> entry : urlMap.entrySet()) {
            // Each map key is compiled as a regular expression, so regex metacharacters in a
            // keyword are not matched literally.
            final Pattern p = Pattern.compile(entry.getKey());
            final Matcher m = p.matcher(caption);
            int start = 0 , end = 0;
            // Only the first occurrence gets a span; if the keyword is absent, start and end stay
            // 0 and the span covers no characters.
            if (m.find()) {
                start = m.start();
                end = m.end();
            }

            // Without a callback, each keyword opens its own URL from the map through an
            // ACTION_VIEW intent; with one, that callback handles every keyword.
            if(callback == null) {
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        final Uri social_url = Uri.parse(entry.getValue());
                        final Intent i1 = new Intent(Intent.ACTION_VIEW, social_url);
                        activity.startActivity(i1);
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
                ss.setSpan(callback, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return ss;
    }

    /**
     * ゲストユーザのアップグレードを行うことをユーザに促すためのダイアログを作成して表示する。
     * @param aActivity 呼び出し元のActivity
     * @param aUseOfResult
     * false : startActivityForResultを介さない呼び出し
     * true : startActivityForResultを介した呼び出し
     * @param aAppId 対象アプリのID
     * @param aJapanSite true->.jp/ false->.com
     */
    public static void showGuestUpgradeDialog(
            final Activity aActivity,
            final boolean aUseOfResult,
            final String aAppId,
            final boolean aSandboxFlag,
            boolean aJapanSite,
            final DmmGuestDialogListener aCallback) {

        final Dialog dialog = new Dialog(aActivity);
        // タイトルバー非表示
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater)aActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.dialog_guest_upgrade,
                (ViewGroup) aActivity.findViewById(R.id.layout_root));

        // Adds the help/contact links and the close button handler, which reports onCancel and
        // dismisses just like the cancel button.
        setCommonDialogLayout(aActivity, dialog, layout, aJapanSite, aCallback);

        layout.findViewById(R.id.upgradeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Outside sandbox the guest registration screen opens. In sandbox no registration
                // happens: a message is shown and the calling activity finishes with RESULT_OK,
                // carrying extrakeyResultCode 768 in its result intent.
                if (!aSandboxFlag) {
                    AuthAgent.startGuestRegisterActivity(aActivity, aUseOfResult, aAppId);
                } else {
                    Toast.makeText(
                            aActivity,
                            aActivity.getString(R.string.guest_sandbox_upgrade_msg),
                            Toast.LENGTH_LONG).show();

                    Intent intent = new Intent();
                    intent.putExtra("extrakeyResultCode", 768);
                    aActivity.setResult(Activity.RESULT_OK, intent);
                    aActivity.finish();
                }

                // Dismissed after either branch, including after the activity has been asked to
                // finish.
                dialog.dismiss();
            }
        });

        // キャンセルボタン押下時
        layout.findViewById(R.id.cancelButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // onCancel is optional; with a null listener the button just dismisses.
                if (aCallback != null) {
                    aCallback.onCancel();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        // The back key and outside taps cannot close the dialog, so only the upgrade, cancel and
        // close buttons dismiss it.
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = aActivity.getResources().getDisplayMetrics();

        // アップグレードボタンがあるレイアウトを取得
        LinearLayout lBtnLayout = (LinearLayout)layout.findViewById(R.id.guestBtnContainer);

        int width = 0;
        // A square screen counts as landscape. Landscape lays the buttons side by side with a
        // right margin between them; portrait stacks them with a bottom margin.
        if (metrics.widthPixels >= metrics.heightPixels) {
            //　横画面の場合
            width = aActivity.getResources().getDimensionPixelSize(R.dimen.guest_upgrade_dialog_land_width);

            if (lBtnLayout != null) {
                // 横画面にあわせてレイアウト変更
                lBtnLayout.setOrientation(LinearLayout.HORIZONTAL);

                // アップグレードボタン
                ImageButton b = (ImageButton) layout.findViewById(R.id.upgradeButton);
                // The cast assumes the button's parent gives it margin-capable LayoutParams.
                LayoutParams lp = b.getLayoutParams();
                ((MarginLayoutParams)lp).setMargins(0, 0, aActivity.getResources().getDimensionPixelSize(
                        R.dimen.guest_dialog_btn_space_margin), 0);
                int btnWidth = aActivity.getResources().getDimensionPixelSize(R.dimen.guest_dialog_land_btn_width);
                // Height keeps a 126:25 width-to-height ratio using integer division, e.g. a 252
                // px width gives 252*25/126 = 50 px.
                int btnHeight = btnWidth*25/126;
                lp.width = btnWidth;
                lp.height = btnHeight;
                b.setLayoutParams(lp);

                // キャンセルボタン
                b = (ImageButton) layout.findViewById(R.id.cancelButton);
                // lp is still the upgrade button's LayoutParams object, so the cancel button is
                // given that same instance, margin included.
                lp.width = btnWidth;
                lp.height = btnHeight;
                b.setLayoutParams(lp);
            }
        } else {
            //　縦画面の場合
            width = aActivity.getResources().getDimensionPixelSize(R.dimen.guest_upgrade_dialog_port_width);

            if (lBtnLayout != null) {
                // 縦画面にあわせてレイアウト変更
                lBtnLayout.setOrientation(LinearLayout.VERTICAL);

                // アップグレードボタン
                ImageButton b = (ImageButton) layout.findViewById(R.id.upgradeButton);
                LayoutParams lp = b.getLayoutParams();
                ((MarginLayoutParams)lp).setMargins(0, 0,0, aActivity.getResources().getDimensionPixelSize(
                        R.dimen.guest_dialog_btn_space_margin));
                int btnWidth = aActivity.getResources().getDimensionPixelSize(R.dimen.guest_upgrade_dialog_port_btn_width);
                // Same 126:25 ratio as landscape; a 189 px width gives 189*25/126 = 37, with 37.5
                // truncated.
                int btnHeight = btnWidth*25/126;
                lp.width = btnWidth;
                lp.height = btnHeight;
                b.setLayoutParams(lp);

                // キャンセルボタン
                b = (ImageButton) layout.findViewById(R.id.cancelButton);
                lp.width = btnWidth;
                lp.height = btnHeight;
                b.setLayoutParams(lp);
            }
        }

        // Only the window width is overridden, and it is set before show() so the first layout
        // uses it.
        params.width = width;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * お問い合わせ窓口、ヘルプへのリンクと閉じるボタンをレイアウトに反映
     * @param aJapanSite true->.jp/ false->.com
     */
    public static void setCommonDialogLayout(final Activity activity, final Dialog dialog, final View layout, boolean aJapanSite, final DmmGuestDialogListener aCallback){

        // ヘルプとお問い合わせ窓口
        final TextView tvHelpAndContacts = (TextView)layout.findViewById(R.id.helpContactText);

        final Map<String, String> helpContactUrlMap = new HashMap<String, String>();
        final String url_help;
        // aJapanSite only selects the host suffix substituted for %1$s; the paths are the same for
        // both sites.
        if(aJapanSite) {
            url_help = String.format("http://www.appstore.%1$s.example/app/appstore/guide/faq_guestplay.html", "co.jp");
        }else{
            url_help = String.format("http://www.appstore.%1$s.example/app/appstore/guide/faq_guestplay.html", "com");
        }
        helpContactUrlMap.put(activity.getString(R.string.dialog_link_key_help), url_help);
        final String url_contact;
        if(aJapanSite){
            url_contact = String.format("https://www.appstore.%1$s.example/help/-/inquiry/","co.jp");
        }else{
            url_contact = String.format("https://www.appstore.%1$s.example/help/-/inquiry/", "com");
        }
        helpContactUrlMap.put(activity.getString(R.string.dialog_link_key_contact), url_contact);
        // A null callback makes each keyword open its own URL from the map.
        final SpannableString helpContactString = createSpannableString(activity, activity.getString(R.string.dialog_linktext_help_contact), helpContactUrlMap, null);
        tvHelpAndContacts.setText(helpContactString);
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        tvHelpAndContacts.setMovementMethod(LinkMovementMethod.getInstance());

        // ☓ボタン
        layout.findViewById(R.id.closeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (aCallback != null) {
                    aCallback.onCancel();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Created with one permit. Semaphore does not cap permits, so each release adds one whatever
     * the current count; volatile covers only reassignment of the field itself.
     */
    public static volatile Semaphore mUpgradeCheckingMutex = new Semaphore(1);
}
