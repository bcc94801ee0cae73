/*
 * Reads or writes the passcode file on a background thread, then acts on the outcome on the main
 * thread. The taskType fixed by the constructor steers both doInBackground and onPostExecute. Mode
 * 0 reads the file UserData into one string and passes it to a LoadPasscodeCallBack. Mode 1 writes
 * content to a named file, then sets the lock flags in the PASS CODE LOCK preferences, shows a
 * toast and finishes the settings activity with a result code. Caught exceptions become a null or
 * false result rather than propagating.
 */
package com.galratix.app.passcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.passcode.activity.PassCodeSettingActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Raw AsyncTask: params, progress and result are all Object, so each branch casts its own types.
 */
public final class LoadPasscodeTask extends AsyncTask {
    // 0: loads the passcode file, 1: saves it (params are file name and content)
    public final int taskType;
    public Context context;
    public Object callback;

    /**
     * Selects the save branch. Context and callback are not set here, so the caller must assign a
     * Context and the PassCodeSettingActivity to these public fields before execute.
     */
    public LoadPasscodeTask() {
        this.taskType = 1;
    }

    /**
     * Selects the load branch; onPostExecute later casts the callback to LoadPasscodeCallBack.
     */
    public LoadPasscodeTask(Context context, LoadPasscodeCallBack callBack) {
        this.taskType = 0;
        this.context = context;
        this.callback = callBack;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Runs on a worker thread; its return value is handed to onPostExecute on the main thread.
        switch (this.taskType) {
            case 0: {
                Context context2 = this.context;
                BufferedReader bufferedReader = null;
                String str = "";
                try {
                    // Opens the app-private file UserData whatever the params are; a missing file
                    // throws and ends in the catch below.
                    bufferedReader = new BufferedReader(new InputStreamReader(context2.openFileInput("UserData")));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Lines are joined with no separator, so a file holding 12 and 34 on two
                        // lines yields 1234.
                        str = str + readLine;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return null;
                    }
                    throw th;
                }
                // Normal path: if closing fails, the text already read is discarded and null is
                // returned.
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return str;
            }
            default: {
                // Params must be an actual String[] of at least two elements, file name then
                // content, passed as one array. Separate varargs on this raw task would build an
                // Object[] and fail the cast.
                String[] strings = (String[]) params;
                boolean saved = false;
                // An empty file name or content returns false without touching the file.
                if (DmmCommonUtil.isEmpty(strings[0]) || DmmCommonUtil.isEmpty(strings[1])) {
                    return Boolean.FALSE;
                }
                Context context2 = this.context;
                String fileName = strings[0];
                String content = strings[1];
                if (!DmmCommonUtil.isEmpty(fileName)) {
                    BufferedWriter bufferedWriter = null;
                    boolean written = false;
                    try {
                        // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that
                        // name.
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(context2.openFileOutput(fileName, 0)));
                        bufferedWriter.write(content);
                        bufferedWriter.flush();
                        // Set only after both write and flush succeed; a failure before this point
                        // leaves saved false.
                        written = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (bufferedWriter != null) {
                            try {
                                bufferedWriter.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            if (bufferedWriter != null) {
                                bufferedWriter.close();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            return Boolean.FALSE;
                        }
                        throw th;
                    }
                    // saved becomes true only if the final close succeeds as well.
                    if (written) {
                        try {
                            bufferedWriter.close();
                            saved = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return saved;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.taskType) {
            case 0: {
                String str = (String) result;
                // Empty text goes to the failure callback, including a file of only blank lines,
                // since those join to an empty string.
                if (DmmCommonUtil.isEmpty(str)) {
                    ((LoadPasscodeCallBack) this.callback).passcodeFileLoadFailed();
                } else {
                    ((LoadPasscodeCallBack) this.callback).passcodeFileLoadCompletion(str);
                }
                return;
            }
            default: {
                boolean saved = (Boolean) result;
                // The callback must be the PassCodeSettingActivity itself; any other object throws
                // ClassCastException here.
                PassCodeSettingActivity activity = (PassCodeSettingActivity) (SavePasscodeCallBack) this.callback;
                if (saved) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, "\u8a2d\u5b9a\u3092\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002", 1).show();
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("PASS CODE LOCK", 0);
                    // Success turns the lock on and clears both release flags; each put is its own
                    // synchronous commit.
                    sharedPreferences.edit().putInt("UsePassLock", 1).commit();
                    sharedPreferences.edit().putBoolean("AppReleasePassLock", false).commit();
                    sharedPreferences.edit().putBoolean("ReleasePassLock", false).commit();
                    // -1 is Activity.RESULT_OK, telling the caller the passcode was stored.
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", 1).show();
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("PASS CODE LOCK", 0);
                    // Failure marks the lock unused and sets AppReleasePassLock true, the reverse
                    // of the success flags except ReleasePassLock.
                    sharedPreferences.edit().putInt("UsePassLock", 0).commit();
                    sharedPreferences.edit().putBoolean("AppReleasePassLock", true).commit();
                    sharedPreferences.edit().putBoolean("ReleasePassLock", false).commit();
                    // 0 is Activity.RESULT_CANCELED.
                    activity.setResult(0);
                    activity.finish();
                }
                return;
            }
        }
    }
}
