/*
 * Runs the splash screen and the startup checks before the user is sent on. onCreate settles
 * isAdult through initIsAdult, reports the start to the KPI server, picks the adult or general
 * layout, fades the logo in and starts the special-restriction country check with itself as
 * listener and delegate. procAfterSpecialRestrictionChecking then walks the
 * notification-permission flow; its branches, dialog listeners, permission result and onResume
 * lead to goNextActionAfterCheckPushFlow, which applies the push setting and runs the
 * access-restriction check. procOnCreate posts SplashStartupTask twice, and the end of the logo
 * fade-out decides the next screen.
 */
package com.galratix.app.store.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;


import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.fragment.dialog.PushSettingDialog$PushSettingDialogType;
import com.galratix.app.store.kpi.KPIAgent;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionUtil;
import com.galratix.app.store.restriction.SpecialRestrictionController;
import com.galratix.app.store.restriction.SpecialRestrictionDelegate;
import com.galratix.app.store.restriction.SpecialRestrictionListener;
import com.galratix.app.store.util.PushUtil;
import com.urbanairship.UAirship;


public class SplashActivity extends AbstractAppLinkageActivity implements SpecialRestrictionListener, SpecialRestrictionDelegate {

    public boolean isAdult = false;
    /**
     * Set when the user accepts the confirmation dialog; the next onResume clears it and continues
     * the flow once.
     */
    public boolean isWaitingSystemPushSettings = false;

    @Override
    public final boolean isAdult() {
        return isAdult;
    }

    @Override
    public final void procAfterSpecialRestrictionChecking() {
        // 0 is MODE_PRIVATE. key_push_optin is removed after its branch, so that branch runs only
        // once and later starts take the branches below.
        SharedPreferences specialPreferences = getSharedPreferences("setting", 0);
        if (specialPreferences.contains("key_push_optin")) {
            if (PushUtil.isShownDialog(getApplicationContext(), PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_UPDATE_ENABLE)) {
                goNextActionAfterCheckPushFlow();
            } else if (PushUtil.isPushEnabled(this)) {
                // Push already on: ask through the update-enable dialog, whose listener (2)
                // continues only on a positive click.
                PushUtil.showDialog(this, PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_UPDATE_ENABLE, new SplashPushDialogListener(this, 2));
            } else {
                goNextActionAfterCheckPushFlow();
            }
            specialPreferences.edit().remove("key_push_optin").apply();
        } else if (PushUtil.isShownDialog(getApplicationContext(), PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_UPDATE_ENABLE)) {
            goNextActionAfterCheckPushFlow();
        } else if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 posting notifications needs a runtime grant; the answer arrives in
            // onRequestPermissionsResult with request code 0.
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        } else if (!PushUtil.isShownDialog(getApplicationContext(), PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_INFO)) {
            // Below API 33 the info dialog is offered once; when it was already shown, the flow
            // goes straight on.
            PushUtil.showDialog(this, PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_INFO, new SplashPushDialogListener(this, 1));
        } else {
            goNextActionAfterCheckPushFlow();
        }
    }

    public final void goNextActionAfterCheckPushFlow() {
        // Reached from several callbacks with no guard of its own, so each call repeats both
        // steps.
        PushUtil.applyPushEnable(this);
        AccessRestrictionUtil.checkAccessRestriction(this);
    }

    @Override
    public final void procOnCreate() {
        // Prepare the download directory right away, fade out the logo after 1.5 seconds
        final SplashStartupTask startUpTask = new SplashStartupTask(this, 0);
        // new Handler() binds to the calling thread's looper, so both tasks run on that thread;
        // the 1500 ms delay counts from this call.
        new Handler().post(startUpTask);
        new Handler().postDelayed(new SplashStartupTask(this, 1), 1500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIsAdult();
        // the KPI server counts the start, with the logged-in user (if any) and the device's push token
        KPIAgent.getInstance(getApplicationContext()).sendActiveStatus(AuthAgent.getUserId(), UAirship.shared().getPushManager().getPushToken());
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        if (isAdult) {
            setContentView(R.layout.activity_splash_adult);
        } else {
            setContentView(R.layout.activity_splash);
        }
        ImageView iconImageView = findViewById(R.id.image_splash_logo);
        AlphaAnimation splashAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fade-in over 200 ms; fillAfter keeps the logo fully shown once it ends.
        splashAnimation.setDuration(200);
        splashAnimation.setStartOffset(0);
        splashAnimation.setFillAfter(true);
        iconImageView.startAnimation(splashAnimation);
        SpecialRestrictionController.checkSpecialRestrictionCountry(this, this, this, true);
    }

    public final void initIsAdult() {
        AgeCheckManager ageCheckManager = AgeCheckManager.getInstance(getApplicationContext());
        AuthAgent.getInstance(getApplicationContext());
        // Defaults to true until SplashLogoAnimationListener clears it on a start that is not a
        // URL launch.
        boolean isFirstStart = getSharedPreferences("IsFirstStartKey", 0).getBoolean("IsFirstStartKey", true);
        if (AuthAgent.isLoggedIn()) {
            isAdult = ageCheckManager.isAdult();
            if (ageCheckManager.isAgeAuth()) {
                PushUtil.setPushTag("R18");
            }
        } else {
            ((SharedPreferences) ageCheckManager.mPrefAgecheck).edit().putBoolean("is_adult", false).commit();
            ageCheckManager.setAgeAuth(false);
            PushUtil.removePushTag("R18");
        }
        // Fires only when IsFirstStartKey is already false but is_first was never written;
        // is_first is written false at the end of every call, so this applies at most once per
        // agecheck store.
        if (!isFirstStart && ((SharedPreferences) ageCheckManager.mPrefAgecheck).getBoolean("is_first", true)) {
            isAdult = true;
        }
        if (isLaunchFromUrlSchema()) {
            boolean isAdultDomain = false;
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                String host = intent.getData().getHost();
                if (host != null) {
                    isAdultDomain = host.endsWith(".co.jp");
                }
            }
            isAdult = isAdultDomain;
        }
        ((SharedPreferences) ageCheckManager.mPrefAgecheck).edit().putBoolean("is_first", false).commit();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so initIsAdult and isLaunchFromUrlSchema read the new URI instead
        // of the launching one.
        setIntent(intent);
        initIsAdult();
        // Only the layout and the logo fade-in are redone; the restriction check and the startup
        // tasks are not run again here.
        if (isAdult) {
            setContentView(R.layout.activity_splash_adult);
        } else {
            setContentView(R.layout.activity_splash);
        }
        ImageView iconImageView = findViewById(R.id.image_splash_logo);
        AlphaAnimation splashAnimation = new AlphaAnimation(0.0f, 1.0f);
        splashAnimation.setDuration(200);
        splashAnimation.setStartOffset(0);
        splashAnimation.setFillAfter(true);
        iconImageView.startAnimation(splashAnimation);
    }

    public final boolean isLaunchFromUrlSchema() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        // The scheme match ignores case, so "HTTPS" counts; other schemes and intents without data
        // give false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read: if the confirmation dialog was shown before or push is on, the
        // flow continues, otherwise the confirmation dialog is offered through listener 0.
        if (PushUtil.isShownDialog(getApplicationContext(), PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_CONFIRMATION) || PushUtil.isPushEnabled(this)) {
            goNextActionAfterCheckPushFlow();
        } else {
            PushUtil.showDialog(this, PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_CONFIRMATION, new SplashPushDialogListener(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isWaitingSystemPushSettings) {
            // Cleared before continuing so a later resume does not run the flow again.
            isWaitingSystemPushSettings = false;
            goNextActionAfterCheckPushFlow();
        }
    }

    @Override
    public final Intent getIntentWhenActivityFinishing() {
        return null;
    }
}
