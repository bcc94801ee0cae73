/*
 * Single-method contract that hands out a value of any type on demand.
 */
package app.views;

public interface ValueProducer {
    Object provide();
}
