/*
 * Message kinds, each with a fixed number from 0 to 3 that getNumber returns; UNKNOWN is 0.
 */
package messaging;

public enum MessageType implements g6.c_2 {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    MessageType(int number) {
        this.number = number;
    }
}
