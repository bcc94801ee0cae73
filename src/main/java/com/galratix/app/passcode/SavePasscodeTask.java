/*
 * Writes the second task argument as the whole content of an app-private file named by the first
 * argument, off the UI thread. It then shows a toast on the UI thread, sets the lock flags in the
 * "PASS CODE LOCK" preferences and finishes the activity with a result. The callback must be a
 * PassCodeSettingActivity, since onPostExecute casts it to one.
 */
package com.galratix.app.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.passcode.activity.PassCodeSettingActivity;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * パスコード設定の保存タスク
 */
public final class SavePasscodeTask extends AsyncTask<String, Void, Boolean>
{
    /**
     * Supplies openFileOutput, so the file is created in this context's private files directory.
     */
    public final Context context;
    public final SavePasscodeCallBack callback;

    public SavePasscodeTask(Context context, SavePasscodeCallBack callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(String... params)
    {
        // 引数に値がないなら何もしない
        if (DmmCommonUtil.isEmpty(params[0]) || DmmCommonUtil.isEmpty(params[1]))
        {
            // Both name and content must be non-empty; otherwise false leads to the failure
            // branch, which sets UsePassLock to 0.
            return false;
        }

        // ファイル保存
        BufferedWriter writer = null;
        try
        {
            // MODE_PRIVATE replaces any existing file of that name rather than appending, and the
            // writer uses the platform default charset.
            writer = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(params[0], Context.MODE_PRIVATE)));
            writer.write(params[1]);
            writer.flush();
            // The finally block still runs before this value is returned, and a close failure
            // there overrides it with false.
            return true;
        }
        catch (Exception e)
        {
            // Any exception from opening or writing falls through to the final return false.
            e.printStackTrace();
        }
        finally
        {
            // クローズに失敗した場合は保存失敗とする
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Returning from finally discards a pending true, so a file that could not be
                // closed counts as not saved.
                return false;
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        PassCodeSettingActivity activity = (PassCodeSettingActivity) callback;
        // Success sets UsePassLock to 1 and AppReleasePassLock to false, failure sets UsePassLock
        // to 0 and AppReleasePassLock to true, and ReleasePassLock is false either way.
        if (result)
        {
            // 保存成功: パスコードロックを有効にする
            Toast.makeText(activity, "\u8a2d\u5b9a\u3092\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002", Toast.LENGTH_LONG).show();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt("UsePassLock", 1).commit();
            sharedPreferences.edit().putBoolean("AppReleasePassLock", false).commit();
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
            sharedPreferences.edit().putInt("UsePassLock", 0).commit();
            sharedPreferences.edit().putBoolean("AppReleasePassLock", true).commit();
            sharedPreferences.edit().putBoolean("ReleasePassLock", false).commit();
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
