/*
 * Checked exception that load throws when the pool's lock flag is already set.
 */
package com.galratix.lib.kpi.connection.pool;

public class RequestPoolLockedException extends Exception {

    public RequestPoolLockedException() {
        super();
    }

    public RequestPoolLockedException(String detailMessage) {
        super(detailMessage);
    }

}
