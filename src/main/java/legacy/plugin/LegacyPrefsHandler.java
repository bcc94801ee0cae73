/*
 * Performs one host-side operation chosen by the op number given at construction and answers
 * through MethodResult. Ops 0 to 2 read legacy SharedPreferences files and reply with Gson JSON,
 * or with null when the prefs file is absent. Op 3 sends the task to the back, op 4 launches an
 * installed package, op 5 reports package info, and any other value launches a player app through
 * PlayerIntentFactory. Launch and package-info outcomes, including "not installed", come back as
 * successful replies carrying a status rather than as errors.
 */
package legacy.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import host.FlutterHostActivity;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.data.GetLegacyMygamePrefsResponse;
import com.galratix.games.flutter.android.plugin.data.GetLegacyPasscodeSettingResponse;
import com.galratix.games.flutter.android.plugin.data.GetLegacySettingsPrefsResponse;
import com.galratix.games.flutter.android.plugin.operation.OperationRequest;
import com.galratix.games.flutter.android.plugin.pkg.GetPackageInfoRequest;
import com.galratix.games.flutter.android.plugin.pkg.GetPackageInfoResponse;
import com.galratix.games.flutter.android.plugin.pkg.LaunchPlayerAppRequest;
import com.galratix.games.flutter.android.plugin.pkg.LaunchRequest;
import com.galratix.games.flutter.android.plugin.pkg.LaunchResponse;

import handler.ChannelHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import launch.LaunchStatus;

import channel.MethodResult;

import player.PlayerIntentFactory;

public final class LegacyPrefsHandler implements ChannelHandler {

    // Selects which channel operation this handler performs.
    public final int op;

    /**
     * ChannelRegistry creates only ids 0, 1 and 2; ids 6 and above fall into the default branch.
     */
    public LegacyPrefsHandler(int id) {

        this.op = id;
    }

    @Override
    public final void handleCall(String args, MethodResult res, FlutterHostActivity ctx) {

        // Every case ends in return, so no branch falls through into the next.
        switch(op) {

            case 0: {

                // The parent of the files directory is the app data directory, where Android keeps
                // shared_prefs. Checking the file first makes the reply null when the prefs were
                // never written, instead of an object with all fields null.
                String xmlPath = ctx.getFilesDir().getParent() + ("/shared_prefs/" + "setting" + ".xml");
                if (!(new File(xmlPath)).exists()) {
                    res.success((Object)null);
                    return;
                }

                SharedPreferences sp = ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
                Boolean threeg;
                Boolean recentGame;
                Boolean pushOptin;
                Boolean pushInfo;
                Boolean pushConf;
                Boolean pushUpdate;
                Boolean firstStart;
                // Each key is read only when present, so an absent key becomes null in the
                // response and the getBoolean default does not appear for it.
                if(sp.contains("threeg")) {

                    threeg = sp.getBoolean("threeg", false);
                } else {

                    threeg = null;
                }

                if(sp.contains("show_recent_game")) {

                    recentGame = sp.getBoolean("show_recent_game", false);
                } else {

                    recentGame = null;
                }

                if(sp.contains("key_push_optin")) {

                    pushOptin = sp.getBoolean("key_push_optin", false);
                } else {

                    pushOptin = null;
                }

                if(sp.contains("key_push_dialog_info")) {

                    pushInfo = sp.getBoolean("key_push_dialog_info", false);
                } else {

                    pushInfo = null;
                }

                if(sp.contains("key_push_dialog_confirmation")) {

                    pushConf = sp.getBoolean("key_push_dialog_confirmation", false);
                } else {

                    pushConf = null;
                }

                if(sp.contains("key_push_dialog_update_enable")) {

                    pushUpdate = sp.getBoolean("key_push_dialog_update_enable", false);
                } else {

                    pushUpdate = null;
                }

                if(sp.contains("IsFirstStartKey")) {

                    firstStart = sp.getBoolean("IsFirstStartKey", true);
                } else {

                    firstStart = null;
                }

                // Arguments are positional and several share the type Boolean, so a swapped order
                // would still compile; it must match the response constructor.
                GetLegacySettingsPrefsResponse legacySetting = new GetLegacySettingsPrefsResponse(threeg, recentGame, pushOptin, pushInfo, pushConf, pushUpdate, firstStart);
                res.success(PluginBaseResponse.gson.toJson(legacySetting));
                return;
            }
            case 1: {

                // Same existence check as the settings branch, for the saveMyapp prefs file, whose
                // keys hold Boolean, Integer and String values.
                String xmlPath = ctx.getFilesDir().getParent() + ("/shared_prefs/" + "saveMyapp" + ".xml");
                if (!(new File(xmlPath)).exists()) {
                    res.success((Object)null);
                    return;
                }

                SharedPreferences sp = ctx.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE);
                Boolean change;
                Integer sortType;
                String filterKeyWordApp;
                Integer filterAgeApp;
                Boolean filterIsUpdateApp;
                String filterKeywordBrowser;
                Integer filterAgeBrowser;
                if(sp.contains("changeList")) {

                    change = sp.getBoolean("changeList", true);
                } else {

                    change = null;
                }

                // SharedPreferences throws ClassCastException when a stored value has another
                // type, so sortType and the age keys must be stored as ints.
                if(sp.contains("sortType")) {

                    sortType = sp.getInt("sortType", 0);
                } else {

                    sortType = null;
                }

                if(sp.contains("filterKeyWordApp")) {

                    filterKeyWordApp = sp.getString("filterKeyWordApp", "");
                } else {

                    filterKeyWordApp = null;
                }

                if(sp.contains("filterAgeApp")) {

                    filterAgeApp = sp.getInt("filterAgeApp", 0);
                } else {

                    filterAgeApp = null;
                }

                if(sp.contains("filterIsUpdateApp")) {

                    filterIsUpdateApp = sp.getBoolean("filterIsUpdateApp", false);
                } else {

                    filterIsUpdateApp = null;
                }

                if(sp.contains("filterKeyWordBrowser")) {

                    filterKeywordBrowser = sp.getString("filterKeyWordBrowser", "");
                } else {

                    filterKeywordBrowser = null;
                }

                if(sp.contains("filterAgeBrowser")) {

                    filterAgeBrowser = sp.getInt("filterAgeBrowser", 0);
                } else {

                    filterAgeBrowser = null;
                }

                // The order must match GetLegacyMygamePrefsResponse's constructor, as with the
                // settings response.
                GetLegacyMygamePrefsResponse legacyMygame = new GetLegacyMygamePrefsResponse(change, sortType, filterKeyWordApp, filterAgeApp, filterIsUpdateApp, filterKeywordBrowser, filterAgeBrowser);
                res.success(PluginBaseResponse.gson.toJson(legacyMygame));
                return;
            }
            case 2: {

                String xmlPath = ctx.getFilesDir().getParent() + ("/shared_prefs/" + "PASS CODE LOCK" + ".xml");
                if (!(new File(xmlPath)).exists()) {
                    res.success((Object)null);
                    return;
                }

                SharedPreferences sp = ctx.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE);
                // UsePassLock is stored as an int, and only the value 1 counts as on; an absent
                // key or any other value, for example 2, gives false.
                boolean usePassLock = sp.contains("UsePassLock") ? sp.getInt("UsePassLock", 0) == 1 : false;
                String userdataString = null;
                // The UserData file is read only when the lock is on; otherwise userdataString
                // stays null.
                if(usePassLock) {

                    Context appCtx = ctx.getApplicationContext();

                    BufferedReader in = null;
                    try {
                        // openFileInput reads from the app's private files directory. A missing
                        // file throws FileNotFoundException, which is caught below and leaves
                        // userdataString null.
                        FileInputStream fis = appCtx.openFileInput("UserData");
                        InputStreamReader isr = new InputStreamReader(fis);
                        in = new BufferedReader(isr);

                        String data = "";
                        String dataLine = null;
                        // readLine drops line terminators, so lines are joined with no separator:
                        // "ab" and "cd" become "abcd".
                        while ((dataLine = in.readLine()) != null) {

                            data += dataLine;
                        }

                        // The data only counts once the file has been read and closed without error.
                        in.close();
                        userdataString = data;

                    } catch (Exception e) {

                        // A read failure is logged and swallowed, and the reply is still sent with
                        // null data.
                        e.printStackTrace();
                    } finally {

                        // Closes the reader when the try block threw before its own close; after a
                        // successful read this second close has no effect on a BufferedReader.
                        if (in != null) {

                            try {

                                in.close();
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The lock is reported as on only when data was read: usePassLock true with a
                // failed read gives false.
                boolean passcodeStatus = userdataString != null ? usePassLock : false;
                GetLegacyPasscodeSettingResponse legacyPasscode = new GetLegacyPasscodeSettingResponse(userdataString, passcodeStatus);
                res.success(PluginBaseResponse.gson.toJson(legacyPasscode));
                return;
            }
            case 3: {

                // args must be JSON for OperationRequest. When isNonRoot is false, Android moves
                // the task only if this activity is the task's root; the boolean result is ignored
                // and the reply is null in both cases.
                OperationRequest p = OperationRequest.gson.fromJson(args, OperationRequest.class);
                ctx.moveTaskToBack(p.isNonRoot());
                res.success((Object)null);
                return;
            }
            case 4: {

                LaunchRequest p = LaunchRequest.gson.fromJson(args, LaunchRequest.class);
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher activity, and either case is reported as NOT_INSTALLED.
                Intent i = ctx.getPackageManager().getLaunchIntentForPackage(p.getPackageName());
                if (i != null) {

                    // FLAG_ACTIVITY_NEW_TASK lets the activity start outside the caller's task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                    LaunchResponse launchResponse = new LaunchResponse(LaunchStatus.SUCCEED);
                    res.success(PluginBaseResponse.gson.toJson(launchResponse));
                    return;
                }

                LaunchResponse launchResponse = new LaunchResponse(LaunchStatus.NOT_INSTALLED);
                res.success(PluginBaseResponse.gson.toJson(launchResponse));
                return;
            }
            case 5: {

                GetPackageInfoRequest p = GetPackageInfoRequest.gson.fromJson(args, GetPackageInfoRequest.class);
                try {

                    PackageManager pm = ctx.getPackageManager();
                    String packageName = p.getPackageName();
                    String packageVersionName;
                    String packageName2;
                    int versionCode;
                    // GET_ACTIVITIES also fills the activities list, but only the name and version
                    // fields are copied into the response.
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    packageName2 = packageInfo.packageName;
                    packageVersionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                    GetPackageInfoResponse getPackageInfoResponse = new GetPackageInfoResponse(versionCode, packageName2, packageVersionName);
                    res.success(PluginBaseResponse.gson.toJson(getPackageInfoResponse));
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    String packageName = p.getPackageName();
                    GetPackageInfoResponse getPackageInfoResponse = new GetPackageInfoResponse(packageName);
                    res.success(PluginBaseResponse.gson.toJson(getPackageInfoResponse));
                    return;
                }
            }
            default: {

                // status stays NOT_INSTALLED and is the reply both when no intent is built and
                // when anything in the try block throws.
                LaunchStatus status = LaunchStatus.NOT_INSTALLED;
                LaunchPlayerAppRequest p = LaunchPlayerAppRequest.gson.fromJson(args, LaunchPlayerAppRequest.class);
                Intent intent;
                // Catching Throwable turns failures from the factory or startActivity, such as
                // ActivityNotFoundException, into a NOT_INSTALLED reply. A parse failure in the
                // line above is outside this block and is not caught.
                try {

                    intent = PlayerIntentFactory.createLaunchIntent(ctx.getApplicationContext(), p.getPlayerPackageName(), p.getGameId(), p.getTitle(), p.getDetailUrl());

                    if (intent == null) {

                        LaunchResponse launchResponse = new LaunchResponse(status);
                        res.success(PluginBaseResponse.gson.toJson(launchResponse));
                        return;
                    }

                    // The application context is not an Activity, so starting from it requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.getApplicationContext().startActivity(intent);
                    LaunchResponse launchResponse = new LaunchResponse(LaunchStatus.SUCCEED);
                    res.success(PluginBaseResponse.gson.toJson(launchResponse));
                    return;
                } catch (Throwable e) {

                    LaunchResponse launchResponse = new LaunchResponse(status);
                    res.success(PluginBaseResponse.gson.toJson(launchResponse));
                }


                // A successful start has already replied with SUCCEED inside the try block.
                return;
            }
        }
    }
}
