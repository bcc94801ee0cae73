package com.galratix.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout$2;
import androidx.work.impl.OperationImpl;

import com.galratix.app.store.dmp.AiADSdkBuilder;
import com.galratix.app.store.dmp.impl.AiADSdkForProduction;
import com.urbanairship.CancelableOperation;
import com.urbanairship.job.RateLimiter;
import com.urbanairship.messagecenter.MessageListFragment;
import com.urbanairship.messagecenter.MessageListFragment$$ExternalSyntheticLambda0;

// Shared listener: 0 handles the end of the splash logo fade-out, 1 and others belong to SwipeRefreshLayout
public final class SplashLogoAnimationListener implements Animation.AnimationListener {

    public final int classId;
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
                // In case 0, owner is the SplashStartupTask that started the fade.
                SplashActivity activity = ((SplashStartupTask)animationEnd).owner;
                if(activity.isLaunchFromUrlSchema()) {
                    Intent intent = activity.getIntent();
                    if(intent != null && intent.getData() != null) {
                        String scheme = intent.getData().getScheme();
                        if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            // The scheme is checked again, so only http and https links are passed
                            // to the SDK boot.
                            AiADSdkBuilder.sAiADSdkInstance.boot(activity.getApplicationContext(), intent.getDataString());
                        }
                    }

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
                    // The flag is cleared here on the first run, so the guide URL is sent only
                    // once. 1109 is used together with the guide URL, and 1110 is used without it.
                    if(sharedPreferences.getBoolean("IsFirstStartKey", true)) {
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
                    mainIntent.putExtra("extrakeyIsAdult", activity.isAdult);
                    // The main screen opens through the document agreement check and carries the
                    // adult flag chosen at startup.
                    RateLimiter.checkDocumentAgreement(activity, null, activity.isAdult, new OperationImpl(activity, mainIntent, 21, false));
                }

                break;
            }
            case 1: {
                // When refreshing, the spinner is made fully opaque (0xFF alpha) and started. The
                // listener is notified only if mNotify is set.
                if(((SwipeRefreshLayout)animationEnd).mRefreshing) {
                    ((SwipeRefreshLayout)animationEnd).mProgress.setAlpha(0xFF);
                    ((SwipeRefreshLayout)animationEnd).mProgress.start();
                    if(((SwipeRefreshLayout)animationEnd).mNotify) {
                        if(((SwipeRefreshLayout)animationEnd).mListener != null) {
                            MessageListFragment fragment = ((MessageListFragment$$ExternalSyntheticLambda0)((SwipeRefreshLayout)animationEnd).mListener).f$0;
                            CancelableOperation cancelableOperation = fragment.fetchMessagesOperation;
                            if(cancelableOperation != null) {
                                // Any fetch still in progress is cancelled before a new one
                                // starts, so only one message fetch runs at a time.
                                cancelableOperation.cancel(false);
                            }

                            fragment.fetchMessagesOperation = fragment.inbox.fetchMessages(new MessageListFragment$$ExternalSyntheticLambda0(fragment));
                            if(fragment.refreshLayout != null) {
                                fragment.refreshLayout.setRefreshing(true);
                            }
                        }
                    }

                    ((SwipeRefreshLayout)animationEnd).mCurrentTargetOffsetTop = ((SwipeRefreshLayout)animationEnd).mCircleView.getTop();
                }
                else {
                    ((SwipeRefreshLayout)animationEnd).reset();
                }

                break;
            }
            default: {
                ((SwipeRefreshLayout)animationEnd).mScaleDownAnimation = new SwipeRefreshLayout$2(((SwipeRefreshLayout)animationEnd), 1);
                ((SwipeRefreshLayout)animationEnd).mScaleDownAnimation.setDuration(150);
                ((SwipeRefreshLayout)animationEnd).mCircleView.mListener = null;
                ((SwipeRefreshLayout)animationEnd).mCircleView.clearAnimation();
                ((SwipeRefreshLayout)animationEnd).mCircleView.startAnimation(((Animation)((SwipeRefreshLayout)animationEnd).mScaleDownAnimation));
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
