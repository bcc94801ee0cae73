/*
 * Holds one shared DefaultLock and a one-element array that contains that same instance.
 */
package app.ipc;

import app.common.DefaultLock;

public abstract class ProxyConstants {
    public static final DefaultLock defaultInstance = new DefaultLock();
    public static final DefaultLock[] defaultInstances = {defaultInstance};
}
