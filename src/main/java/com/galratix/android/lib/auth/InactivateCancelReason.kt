/*
 * Defines why an inactivation can be cancelled and maps session cancel reasons onto these reasons
 * by constant name.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.SessionEventCancelReason

fun SessionEventCancelReason.toInactivateCancelReason(): InactivateCancelReason =
    InactivateCancelReason.valueOf(name)

/**
 * 退会処理の中断を表すイベントの種類
 */
enum class InactivateCancelReason {
    NETWORK_INTERRUPT,
    NO_ACCESS_TOKEN,
    NO_USER_ID,
    USER_OPERATION
}
