/*
 * An Enableable that can also be told to refresh through refresh().
 */
package app.sync;

public interface Refreshable extends Enableable {
    void refresh();
}
