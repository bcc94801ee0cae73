/*
 * Receives callbacks from document agreement, passcode loading, a store web API call and a static
 * JSON fetch, and turns each into an action on the shared activity. Passcode loading ends in a
 * settings screen launch, either directly or, when a passcode is configured, after a failed load
 * with an empty passcode. A games-id response picks which session callback is handed to
 * publishDmmSessionId. A keyword fetch stores its result in a static field on BaseActivity before
 * asking the activity to load keywords.
 */
package com.galratix.app.store.base

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import com.galratix.app.passcode.LoadPasscodeCallBack
import com.galratix.app.passcode.activity.PassCodeSettingActivity
import com.galratix.app.store.R
import com.galratix.app.store.activity.parts.`SearchFullscreenView$OnViewListener`
import com.galratix.app.store.connection.staticjson.StaticJsonConnectionListener
import com.galratix.app.store.connection.storewebapi.StoreWebApiError
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener
import com.galratix.app.store.entity.connection.GetGamesIdEntity
import com.galratix.app.store.entity.connection.SearchKeywordListDataEntity
import com.galratix.app.store.notification.NotificationController
import com.galratix.app.store.notification.documentagreement.DocumentAgreementAgent
import com.galratix.app.store.notification.documentagreement.DocumentAgreementListener
import com.galratix.app.store.util.CommonUtil

class BaseActivityListener(@JvmField val activity: BaseActivity) : `SearchFullscreenView$OnViewListener`, DocumentAgreementListener, LoadPasscodeCallBack, StoreWebApiListener<Any>, StaticJsonConnectionListener<Any> {
    override fun onDocumentAgreementInitialized(hasDialogToShow: DocumentAgreementAgent) {
    }

    /**
     * The notification check runs only after agreement checks finish, and
     * isAlreadyForceCheckedForAnnouncements records that this forced check has been done.
     */
    override fun onDocumentAgreementCheckFinished() {
        NotificationController.getInstance().checkNotification(activity, true)
        activity.isAlreadyForceCheckedForAnnouncements = true
    }

    override fun passcodeFileLoadCompletion(passCode: String) {
        // The cancel message is chosen on two axes, passcode on or off and portrait or not; any
        // orientation other than portrait, including undefined, gets the landscape text.
        val currentOrientation = activity.resources.configuration.orientation
        val passcodeCancelMessage: String?
        if (activity.passcodeLibrary.isPasscodeConfigured) {
            passcodeCancelMessage = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
                activity.getString(R.string.msg_passcode_description_current_on) else activity.getString(R.string.msg_passcode_description_current_on_land)
        } else {
            passcodeCancelMessage = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) activity.getString(R.string.msg_passcode_description_current_off) else activity.getString(R.string.msg_passcode_description_current_off_land)
        }
        // Extras read by the settings screen: the loaded passcode (empty when loading failed),
        // whether a passcode is configured, and the cancel message chosen above.
        val settingIntent = Intent(activity.applicationContext, PassCodeSettingActivity::class.java)
        settingIntent.putExtra("currentPassCode", passCode)
        settingIntent.putExtra("settingPassCodeIsSettingFlag", activity.passcodeLibrary.isPasscodeConfigured)
        settingIntent.putExtra("passcodeCancelMsg", passcodeCancelMessage)
        activity.startActivity(settingIntent)
    }

    override fun passcodeFileLoadFailed() {
        // パスコードドの有効/無効で処理を変える判断を行うPreferenceの実体を取得
        val libPref = activity.passcodeLibrary.passCodePref
        // ユーザーによるパスコードドの有効/無効が無効な状態
        if (!activity.passcodeLibrary.isPasscodeConfigured) {
            // パスコードドの有効/無効で処理を変える判断を行う
            (libPref as SharedPreferences).edit().putInt("UsePassLock", 0).commit()
        } else {
            // パスコードの設定処理を行う
            passcodeFileLoadCompletion("")
        }
    }

    /**
     * The cast is unchecked, so this listener must only receive GetGamesIdEntity responses; a
     * non-empty games id leads to LoginListener id 3, which opens the mission page on success.
     */
    override fun onResponse(response: Any) {
        val data = response as GetGamesIdEntity
        if (!CommonUtil.isEmpty(data.gamesId())) {
            activity.mAuthAgent.publishDmmSessionId(LoginListener(activity, 3), null)
        } else {
            activity.mAuthAgent.publishDmmSessionId(ProfileRegisterSessionCallback(activity, 20000), null)
        }
    }

    override fun onErrorResponse(errorResponse: StoreWebApiError) {

    }

    override fun onRetrieveSuccess(responseObject: Any) {
        // Kept in a static field, so it is shared by all BaseActivity instances; a failed fetch
        // clears it to null.
        BaseActivity.sSearchKeywordListData = responseObject as SearchKeywordListDataEntity?
        activity.loadSearchKeywords()
    }

    override fun onRetrieveFailure() {
        BaseActivity.sSearchKeywordListData = null
    }
}
