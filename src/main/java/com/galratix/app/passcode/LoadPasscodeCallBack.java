package com.galratix.app.passcode;

/**
 * Result of LoadPasscodeTask reading the stored passcode hash.
 */
public interface LoadPasscodeCallBack {
    /**
     * Receives the stored hash as read from the file.
     */
    void passcodeFileLoadCompletion(String passCode);

    /**
     * The file could not be read or was empty.
     */
    void passcodeFileLoadFailed();
}
