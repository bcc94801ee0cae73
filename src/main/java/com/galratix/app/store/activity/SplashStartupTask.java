/*
 * Runnable that SplashActivity.procOnCreate posts twice, with classId choosing the job. Case 0
 * runs at once, and any other value runs the logo fade-out 1.5 s later.
 */
package com.galratix.app.store.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galratix.app.store.R;
import com.galratix.app.store.util.ApplicationUtil;

import java.io.File;

public final class SplashStartupTask implements Runnable {

    // 0: prepares the download directory and removes old APK files, otherwise fades out the splash logo
    public final int classId;
    public final SplashActivity owner;

    public SplashStartupTask(SplashActivity owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.classId) {
            case 0: {
                try {
                    String downloadBaseDir = ApplicationUtil.getDownloadBaseDir(this.owner.getApplicationContext());
                    File folder = new File(downloadBaseDir);
                    // The folder and any missing parents are created before deleteApkFile runs.
                    if(!folder.exists()) {
                        folder.mkdirs();
                    }

                    ApplicationUtil.deleteApkFile(this.owner.getApplicationContext());
                }
                catch(Exception e) {
                    // Failures are logged and swallowed so the splash flow still goes on.
                    e.printStackTrace();
                }

                return;
            }
            default: {
                ImageView iconImageView = this.owner.findViewById(R.id.image_splash_logo);
                // Passes itself as owner: SplashLogoAnimationListener case 0 casts it back to
                // reach the activity.
                Animation.AnimationListener animListener = new SplashLogoAnimationListener(this, 0);
                AlphaAnimation splashAnimation = new AlphaAnimation(1.0f, 0.0f);
                splashAnimation.setDuration(200);
                splashAnimation.setStartOffset(0);
                // fillAfter keeps the logo hidden after the 200 ms fade-out, until the listener
                // moves on.
                splashAnimation.setFillAfter(true);
                splashAnimation.setAnimationListener(((Animation.AnimationListener)animListener));
                iconImageView.startAnimation(((Animation)splashAnimation));
                return;
            }
        }
    }
}
