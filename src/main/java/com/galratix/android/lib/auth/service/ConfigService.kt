/*
 * Holds one process-wide Config; getConfig throws until initConfig has run.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.Config

internal object ConfigService {
    private var config: Config? = null

    fun initConfig(config: Config) {
        // デバッグ設定の場合のみ再初期化を許可する
        if (ConfigService.config != null && ConfigService.config!!.isDebug.not()) {
            throw IllegalStateException("Config is already initialized.")
        }
        ConfigService.config = config
    }

    fun getConfig(): Config {
        return config
            ?: throw IllegalStateException("Config is not initialized. Make sure to call DmmAuthSdk.init(Config) first.")
    }
}
