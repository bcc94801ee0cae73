/*
 * Decides where the app goes once the splash logo has faded out. For an http/https launch it boots
 * the AiAD SDK with the full URL, then either shows the age-check dialog or calls forwardDetail.
 * Otherwise it boots the SDK with 1109 and the guide URL on the first start, or with 1110
 * afterwards. It then hands a MainActivity intent carrying the adult flag to
 * DocumentAgreementAgent's agreement check through StartAfterAgreementListener.
 */
package com.galratix.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.Animation;

import com.galratix.app.store.dmp.AiADSdkBuilder;
import com.galratix.app.store.dmp.impl.AiADSdkForProduction;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementAgent;

// Shared listener: 0 handles the end of the splash logo fade-out
public final class SplashLogoAnimationListener implements Animation.AnimationListener {

    /**
     * Only 0 has behaviour; with any other value onAnimationEnd does nothing.
     */
    public final int classId;
    /**
     * For classId 0 this must be a SplashStartupTask, or the cast below fails.
     */
    public final Object owner;

    public SplashLogoAnimationListener(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Object animationEnd = this.owner;
        switch(this.classId) {
            case 0: {
                SplashActivity activity = ((SplashStartupTask)animationEnd).owner;
                if(activity.isLaunchFromUrlSchema()) {
                    Intent intent = activity.getIntent();
                    if(intent != null && intent.getData() != null) {
                        String scheme = intent.getData().getScheme();
                        if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            AiADSdkBuilder.sAiADSdkInstance.boot(activity.getApplicationContext(), intent.getDataString());
                        }
                    }

                    // The age check is only consulted on URL launches.
                    if(activity.isAgeCheck()) {
                        activity.showAgeCheckDialog();
                    }
                    else {
                        activity.forwardDetail();
                    }
                }
                else {
                    AiADSdkForProduction sdkInstance = AiADSdkBuilder.sAiADSdkInstance;
                    Context applicationContext = activity.getApplicationContext();
                    // The guide page is reported only on the very first start
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("IsFirstStartKey", 0);
                    String guideUrl;
                    if(sharedPreferences.getBoolean("IsFirstStartKey", true)) {
                        // Clearing it here also affects initIsAdult on later starts; URL launches
                        // never clear it.
                        sharedPreferences.edit().putBoolean("IsFirstStartKey", false).apply();
                        guideUrl = "https://www.appstore.example/netgame/app/appstore/guide.html";
                    }
                    else {
                        guideUrl = null;
                    }
                    if(guideUrl == null) {
                        sdkInstance.boot(1110L);
                    }
                    else {
                        sdkInstance.boot(1109L, guideUrl);
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    // Carries the isAdult value settled by initIsAdult; the intent is handed to
                    // StartAfterAgreementListener instead of being started here.
                    mainIntent.putExtra("extrakeyIsAdult", activity.isAdult);
                    DocumentAgreementAgent.checkDocumentAgreement(activity, null, activity.isAdult, new StartAfterAgreementListener(activity, mainIntent));
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
