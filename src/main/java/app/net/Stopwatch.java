/*
 * Timer contract: start and stop bracket running spans, and elapsed reports their total.
 */
package app.net;

public interface Stopwatch {
    long elapsed();

    void start();

    void stop();
}
