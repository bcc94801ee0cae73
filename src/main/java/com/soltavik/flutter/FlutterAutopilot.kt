/*
 * Connects Flutter setup to an Airship autopilot. g blocks until prepareCoroutine completes. h
 * initializes SdkAutopilot, starts airshipReadyCoroutine without waiting, and adds a flutter entry
 * to a list on the airship instance.
 */
package com.soltavik.flutter

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.urbanairship.UAirship
import com.urbanairship.android.framework.proxy.BaseAutopilot
import j7.x_2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import plugin.SdkAutopilot
import plugin.airshipReadyCoroutine
import plugin.prepareCoroutine

public class FlutterAutopilot : BaseAutopilot() {

    /**
     * Changing this file name opens a different store, so values saved under the old name are no
     * longer read.
     */
    private val Context.airshipFlutterPluginStore by preferencesDataStore(name = "airshipFlutterPlugin")

    override fun h(airshipContext: Context, airship: UAirship) {
        SdkAutopilot.initialize(UAirship.getApplicationContext(), null)

        // This launch does not wait, so h returns before the coroutine runs on the main thread.
        MainScope()
            .launch {
                airshipReadyCoroutine(this@FlutterAutopilot).invoke()
            }

        // Register the flutter platform
        airship.f.x.add("flutter:" + "10.2.0".replace(",", ""))
    }

    override fun g(context: Application, callback: x_2) {
        // runBlocking keeps the calling thread blocked until the suspend call resumes.
        runBlocking {
            prepareCoroutine(this@FlutterAutopilot, context, callback).invoke()
        }
    }

    public companion object {
        public val appKeyOption: Preferences.Key<String> = stringPreferencesKey("app_key")
        public val appSecretOption: Preferences.Key<String> = stringPreferencesKey("app_secret")
    }
}
