/*
 * Deletes the file named by the first task argument on a background thread. It then reports the
 * outcome on the UI thread and updates the lock flags in the "PASS CODE LOCK" preferences. The
 * callback passed in must be a PassCodeSettingActivity, because onPostExecute casts it to one to
 * show toasts, write preferences and finish with a result.
 */
package com.galratix.app.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.common.FileUtil;
import com.galratix.app.passcode.activity.PassCodeSettingActivity;

/**
 * パスコード設定削除タスク
 */
public final class DeletePasscodeTask extends AsyncTask<String, Void, Boolean>
{
    /**
     * Used only as the activity in onPostExecute, so an implementation that is not a
     * PassCodeSettingActivity fails the cast with ClassCastException.
     */
    public final DeletePasscodeCallBack callback;

    public DeletePasscodeTask(DeletePasscodeCallBack callback)
    {
        this.callback = callback;
    }

    /**
     * Calling execute with no arguments makes params[0] throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public Boolean doInBackground(String... params)
    {
        // 引数に値がないなら何もしない
        if (DmmCommonUtil.isEmpty(params[0]))
        {
            // An empty path yields false, which sends onPostExecute down its failure branch.
            return false;
        }

        // ファイル削除
        return FileUtil.removeFile(params[0]);
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        PassCodeSettingActivity activity = (PassCodeSettingActivity) callback;
        // Success sets UsePassLock to 0 and failure sets it to 1; both branches set
        // AppReleasePassLock true and ReleasePassLock false.
        if (result)
        {
            // 削除成功: パスコードロックを無効にする
            Toast.makeText(activity, "\u8a2d\u5b9a\u3092\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE);
            // Each put is committed through its own editor, so the three keys are written
            // synchronously one after another rather than in one atomic write.
            sharedPreferences.edit().putInt("UsePassLock", 0).commit();
            sharedPreferences.edit().putBoolean("AppReleasePassLock", true).commit();
            sharedPreferences.edit().putBoolean("ReleasePassLock", false).commit();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else
        {
            // 処理失敗
            Toast.makeText(activity,
                    "\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG)
                    .show();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt("UsePassLock", 1).commit();
            sharedPreferences.edit().putBoolean("AppReleasePassLock", true).commit();
            sharedPreferences.edit().putBoolean("ReleasePassLock", false).commit();
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
