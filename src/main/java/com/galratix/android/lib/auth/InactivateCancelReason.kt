package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.SessionEventCancelReason

/**
 * Maps by enum constant name; valueOf throws IllegalArgumentException if InactivateCancelReason
 * has no constant with the same name.
 */
fun SessionEventCancelReason.toInactivateCancelReason(): InactivateCancelReason =
    InactivateCancelReason.valueOf(name)
