/*
 * Platform kinds numbered 0 to 3, returned by getNumber; UNKNOWN_OS is 0.
 */
package messaging;

public enum OsType implements g6.c_2 {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    OsType(int number) {
        this.number = number;
    }
}
