/*
 * AsyncTask with two modes, chosen by classId. In mode 0, the background thread gets a Bitmap from
 * a CallBackImage for the string argument, and the UI thread hands it back to that callback. In
 * every other mode, the background thread deletes the file at the given path, and the UI thread
 * then updates the passcode preferences and finishes the activity. callBackImage must be set
 * before execute and must have the type that the mode casts it to.
 */
package com.galratix.app.util.image;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.common.FileUtil;
import com.galratix.app.passcode.DeletePasscodeCallBack;
import com.galratix.app.passcode.activity.PassCodeSettingActivity;

public final class ImageLoaderTask extends AsyncTask {
    public final int classId;
    public Object callBackImage;

    public ImageLoaderTask(int i) {
        // 0 selects the image load, and any other value selects the file deletion.
        this.classId = i;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.classId) {
            case 0:
                // objArr[0] is the single string argument passed to execute.
                return ((CallBackImage) this.callBackImage).getData((String) objArr[0]);
            default:
                String path = (String) objArr[0];
                // An empty path gives FALSE without touching the file system, which sends the
                // result down the failure branch.
                return DmmCommonUtil.isEmpty(path) ? Boolean.FALSE : Boolean.valueOf(FileUtil.removeFile(path));
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.classId) {
            case 0:
                Bitmap data = (Bitmap) obj;
                ((CallBackImage) this.callBackImage).callback(data);
                // The reference is dropped after delivery, so the finished task no longer holds
                // the callback.
                this.callBackImage = null;
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                DeletePasscodeCallBack deletePasscodeCallBack = (DeletePasscodeCallBack) this.callBackImage;
                if (booleanValue) {
                    // The callback is cast to PassCodeSettingActivity, so any other implementation
                    // fails here.
                    PassCodeSettingActivity passCodeSettingActivity = (PassCodeSettingActivity) deletePasscodeCallBack;
                    // Toast length 1 is LENGTH_LONG.
                    Toast.makeText(passCodeSettingActivity, "\u8a2d\u5b9a\u3092\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002", 1).show();
                    SharedPreferences passCodeSharedPreferences = passCodeSettingActivity.getSharedPreferences("PASS CODE LOCK", 0);
                    // On success UsePassLock becomes 0 and the result is -1 (RESULT_OK). On
                    // failure it becomes 1 and the result is 0 (RESULT_CANCELED). commit writes
                    // each value synchronously before the activity finishes.
                    passCodeSharedPreferences.edit().putInt("UsePassLock", 0).commit();
                    passCodeSharedPreferences.edit().putBoolean("AppReleasePassLock", true).commit();
                    passCodeSharedPreferences.edit().putBoolean("ReleasePassLock", false).commit();
                    passCodeSettingActivity.setResult(-1);
                    passCodeSettingActivity.finish();
                    return;
                }
                // On failure, the other two flags get the same values as on success.
                PassCodeSettingActivity passCodeSettingActivity2 = (PassCodeSettingActivity) deletePasscodeCallBack;
                Toast.makeText(passCodeSettingActivity2, "\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", 1).show();
                SharedPreferences passCodeSharedPreferences2 = passCodeSettingActivity2.getSharedPreferences("PASS CODE LOCK", 0);
                passCodeSharedPreferences2.edit().putInt("UsePassLock", 1).commit();
                passCodeSharedPreferences2.edit().putBoolean("AppReleasePassLock", true).commit();
                passCodeSharedPreferences2.edit().putBoolean("ReleasePassLock", false).commit();
                passCodeSettingActivity2.setResult(0);
                passCodeSettingActivity2.finish();
                return;
        }
    }
}
