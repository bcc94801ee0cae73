package com.galratix.android.lib.auth

import android.net.Uri
import com.galratix.android.lib.auth.service.ConfigService

internal fun generateUrl(
    type: AuthenticationType,
    isGeneral: Boolean,
    isNightMode: Boolean
): String {
    // The general flag picks the host; every path and query below is appended to this base.
    var baseUrl = when (isGeneral) {
        true -> "https://accounts.galratix.com"
        false -> "https://accounts.dmm.co.jp"
    }

    val config = ConfigService.getConfig()

    baseUrl += when (type) {
        AuthenticationType.LOGIN -> "/app/service/login/password"
        AuthenticationType.REGISTER -> "/app/welcome/signup/email"
    }

    // A null channel adds nothing, so the URL goes straight from the path to the client_id query.
    val channel = (config.channel?.let { "/=/channel=$it" }).orEmpty()
    val clientId = "?client_id=${config.clientID}"

    var url = baseUrl + channel + clientId

    val options: MutableList<WebOption> = config.webPageOptionList.toMutableList()
    // Dark mode is added only when the configured scheme says so for this night-mode state; a null
    // style or scheme means no dark-mode option.
    if (config.colorStyle?.webColorScheme?.isDarkMode(isNightMode) == true) {
        options.add(WebPageOptionInternal.DARK_MODE)
    }

    val uri = Uri.parse(url)

    val builder = uri.buildUpon()

    // Options are appended in list order, after client_id, with the dark-mode option last when
    // present.
    options.forEach { option ->
        builder.appendQueryParameter(option.key, option.value)
    }

    url = builder.build().toString()

    return url
}
