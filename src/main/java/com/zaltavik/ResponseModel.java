/*
 * Immutable pair of a response code and a sync flag. Both constructors set the same two fields and
 * differ only in parameter order.
 */
package com.zaltavik;

public final class ResponseModel {
    public final int responseCode;
    public final boolean doSync;

    public ResponseModel(int responseCode, boolean doSync) {
        this.responseCode = responseCode;
        this.doSync = doSync;
    }

    public ResponseModel(boolean doSync, int responseCode) {
        this.doSync = doSync;
        this.responseCode = responseCode;
    }
}
