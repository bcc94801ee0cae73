/*
 * Settings screen that loads preference definitions, fills checkboxes from the private "setting"
 * SharedPreferences and from the push state, shows the installed version name, and starts an
 * online version check. onCreate runs initSettings; onStart runs an access-restriction check whose
 * "none" callback runs initSettings again, so the screen is rebuilt after each clear check.
 * onPreferenceChange writes checkbox values straight to the "setting" file and opens a confirm
 * dialog for push. For the debug web API environment it confirms before storing. onResume
 * reapplies the push setting whenever the screen comes back to the front.
 */
package com.galratix.app.store.activity.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.galratix.app.store.R;
import com.galratix.app.store.base.PreferenceBaseActivity;
import com.galratix.app.store.connection.GetVersionConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.entity.connection.GetVersionEntity;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionListener;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionModel;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.PushUtil;
import com.galratix.app.store.util.SimpleAlertDialog;
import com.galratix.app.util.NetworkUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

public class SettingActivity extends PreferenceBaseActivity implements Preference.OnPreferenceChangeListener, AccessRestrictionListener {

    /**
     * Keys of the "setting" file paired with booleans; the true entries for "threeg" and
     * "show_recent_game" match the defaults initSettings uses when those keys are absent.
     */
    public static final HashMap<String, Boolean> SETTING_LIST_FOR_ANALYTICS;

    static {
        SETTING_LIST_FOR_ANALYTICS = new HashMap<>();
        SETTING_LIST_FOR_ANALYTICS.put("threeg", true);
        SETTING_LIST_FOR_ANALYTICS.put("push", false);
        SETTING_LIST_FOR_ANALYTICS.put("show_recent_game", true);
    }

    /**
     * Assigned in initSettings; onPreferenceChange writes through it, so initSettings must have
     * run before any change arrives, which onCreate ensures.
     */
    public SharedPreferences prefSetting;
    public PreferenceScreen appInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.pref_setting);
        if (getResources().getIdentifier("pref_debug_store_web_env", "xml", this.getPackageName()) != 0) {
            Pattern pattern = CommonUtil.DATE_TIME_PATTERN;
        }
        initSettings();
    }

    @Override
    public final void onStart() {
        // When no restriction is found the callback reruns initSettings, so checkbox states and
        // version info are refreshed on every start.
        AccessRestrictionUtil.checkAccessRestriction(this);
        super.onStart();
    }

    @Override
    public final void onAccessRestrictionNone() {
        initSettings();
    }

    @Override
    public final void onAccessRestrictionCheckSuccess(AccessRestrictionModel accessRestrictionModel) {
        AccessRestrictionUtil.processAccessRestrictionResponse(this, accessRestrictionModel);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only when the screen is created.
        PushUtil.applyPushEnable(SettingActivity.this);
    }

    /**
     * pushの現在の状態をボタンに表示する
     */
    public final void initPush() {
        // The box shows PushUtil.isPushEnabled rather than a stored preference, so it follows the
        // system state.
        CheckBoxPreference settingPush = (CheckBoxPreference) this.findPreference("settingPush");
        settingPush.setOnPreferenceChangeListener(this);
        settingPush.setChecked(PushUtil.isPushEnabled(this));
    }

    public final void initSettings() {
        prefSetting = getSharedPreferences("setting", Context.MODE_PRIVATE);
        initPush();

        CheckBoxPreference settingShowRecentGame = (CheckBoxPreference) this.findPreference("settingShowRecentGame");
        settingShowRecentGame.setOnPreferenceChangeListener(this);
        // A missing key defaults to true, so with no stored value the box starts checked.
        settingShowRecentGame.setChecked(prefSetting.getBoolean("show_recent_game", true));

        CheckBoxPreference settingThreeG = (CheckBoxPreference) this.findPreference("settingThreeG");
        settingThreeG.setOnPreferenceChangeListener(this);
        settingThreeG.setChecked(prefSetting.getBoolean("threeg", true));

        // アプリ情報
        appInfo = (PreferenceScreen) findPreference("settingAppInfo");
        // Null if the package lookup fails; then the summary keeps its XML text, yet the version
        // check below still receives null.
        PackageInfo packageInfo = getPackageInfos();
        if (packageInfo != null) {
            appInfo.setSummary(packageInfo.versionName);
        }

        // Offline, no version request is made and only local state is shown.
        boolean isOnline = NetworkUtil.isOnline(getApplicationContext());
        if (isOnline) {
            checkAppVersion(packageInfo);
        }

        // Runs last; the debug list exists only when the loaded preference XML defines it.
        setDebugSettingView();
    }

    private PackageInfo getPackageInfos() {
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = getPackageManager();
            Context ctx = getApplicationContext();
            String pkgName = ctx.getPackageName();
            packageInfo = manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Failure is only logged; the caller gets null.
            e.printStackTrace();
        }
        return packageInfo;
    }

    private void setDebugSettingView() {
        ListPreference debugStoreWebApiEnvPreference = (ListPreference) findPreference("debugStoreWebApiEnv");

        // findPreference returns null when the key is absent from the loaded XML, so screens
        // without the debug entry skip this block.
        if (debugStoreWebApiEnvPreference != null) {
            debugStoreWebApiEnvPreference.setOnPreferenceChangeListener(this);

            // Falls back to "default" when nothing was chosen; setValue selects that entry and
            // getEntry gives its display label for the summary.
            String debug_store_web_api_env = getSharedPreferences("setting", Context.MODE_PRIVATE).getString("debug_store_web_api_env", "default");

            debugStoreWebApiEnvPreference.setValue(debug_store_web_api_env);
            CharSequence entry = debugStoreWebApiEnvPreference.getEntry();
            debugStoreWebApiEnvPreference.setSummary(entry);
        }
    }

    private void checkAppVersion(PackageInfo packageInfo) {
        // Callbacks are chained: the request's callback wraps VersionCheckCompleteListener, which
        // holds this activity and the installed package info.
        VersionCheckCompleteListener checkCompleteListener = new VersionCheckCompleteListener(SettingActivity.this, packageInfo);
        Context applicationContext = getApplicationContext();
        AppVersionCheckListener callback = new AppVersionCheckListener(applicationContext, checkCompleteListener);
        // The request goes to "/update-info/check" with an empty parameter map, and its response
        // is parsed into GetVersionEntity.
        StoreWebApiConnection connection = new GetVersionConnection(applicationContext.getApplicationContext(),
                "/update-info/check", GetVersionConnection.EMPTY_MAP, GetVersionEntity.class, callback);
        connection.requiredParamNames = GetVersionConnection.REQUIRED_PARAM_NAMES;
        connection.connect(1, false, null, null, false, false, 0);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Always returns true, so the preference keeps newValue; push and environment changes are
        // then confirmed or reverted through dialogs.
        String key = preference.getKey();
        if ("settingPush".equals(key)) {
            setPush(preference);
        } else if ("settingShowRecentGame".equals(key)) {
            // commit writes synchronously, so the value is stored before the listener returns.
            prefSetting.edit().putBoolean("show_recent_game", (boolean) newValue)
                    .commit();
        } else if ("settingThreeG".equals(key)) {
            prefSetting.edit().putBoolean("threeg", (boolean) newValue).commit();
        } else if ("debugStoreWebApiEnv".equals(key)) {
            // newValue is a String because a ListPreference holds string values.
            setStoreWebApiEnv(preference, (String) newValue);
        }
        return true;
    }

    private void setPush(Preference preference) {
        // Positive and negative buttons share PushSettingDialogClickListener with codes 0 and 1;
        // backing out of the dialog goes to the separate cancel listener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_message_push_setting_change)
                .setPositiveButton(R.string.dialog_positive_button_push_setting_change,
                        new PushSettingDialogClickListener(this, 0))
                .setNegativeButton(R.string.dialog_negative_button_push_setting_change,
                        new PushSettingDialogClickListener(this, 1))
                .setOnCancelListener(new PushSettingDialogCancelListener(this))
                .show();
    }

    private void setStoreWebApiEnv(Preference preference, String newValue) {
        // The listener runs before the preference stores newValue, so getValue here still gives
        // the previous selection.
        String prevValue = ((ListPreference) preference).getValue();
        // Picking the current value again shows no dialog.
        if (!newValue.equals(prevValue)) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(
                    getString(R.string.setting_store_web_api_env_dialog_title),
                    String.format(getString(R.string.setting_store_web_api_env_dialog_body_format), prevValue, newValue),
                    getString(R.string.setting_store_web_api_env_dialog_cancel),
                    () -> {
                        ((ListPreference) preference).setValue(prevValue);
                        // Cancel restores the previous selection, undoing the value the preference
                        // took when onPreferenceChange returned true. Example: switching from
                        // "default" to another entry and cancelling puts "default" and its label
                        // back.
                        preference.setSummary(((ListPreference) preference).getEntry());
                    },
                    getString(R.string.setting_store_web_api_env_dialog_ok),
                    () -> {
                        // Only confirming persists the choice, under "debug_store_web_api_env",
                        // the same key setDebugSettingView reads.
                        getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("debug_store_web_api_env", newValue).commit();
                        ((ListPreference) preference).setValue(newValue);
                        preference.setSummary(((ListPreference) preference).getEntry());
                    }
            );
            simpleAlertDialog.show(this);
        }
    }
}
