/*
 * Event kinds, each with a fixed number from 0 to 2 that getNumber returns.
 */
package messaging;

public enum EventType implements g6.c_2 {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    EventType(int number) {
        this.number = number;
    }
}
