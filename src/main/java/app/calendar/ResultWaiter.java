/*
 * Fetches one value for a ServiceHost's app id and hands it back through a shared AtomicReference.
 * mode picks the value: 1 a boolean, 2 a long, 3 an int, 4 a string, and any other nonzero value a
 * double, each read from configFlags with a test flag from Flags. Mode 0 instead sends stored
 * preferences to the service client as a ClientTask. In the other modes, a thread waiting on the
 * reference's monitor is woken by notify once the value is set.
 */
package app.calendar;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiter implements Runnable {
    public AtomicReference result;
    public final int mode;
    public ConfigOwner owner;

    /**
     * Leaves owner and result null, and run dereferences owner in every mode, so both must be
     * assigned before this instance runs.
     */
    public ResultWaiter() {
        this.mode = 0;
    }

    public ResultWaiter(ConfigOwner owner, AtomicReference result, int mode) {
        this.mode = mode;
        this.result = result;
        this.owner = owner;
    }

    private final void storeResult() {
        // Setting and notifying happen while holding the reference's monitor, which notify
        // requires. The finally block wakes the waiter even if the lookup throws, in which case
        // the reference keeps its old value.
        synchronized (this.result) {
            try {
                ServiceHost host = (ServiceHost) this.owner.target;
                this.result.set(host.configFlags.getString(host.getAppInfo().getAppId(), Flags.stringTestFlag));
            } finally {
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Bundle bundle = this.owner.getPreferences().bundleStore.load();
                ServiceClient client = ((ServiceHost) this.owner.target).getServiceClient();
                // A missing stored bundle becomes an empty one, so the task always receives a
                // non-null Bundle. The thread and initialization checks run before the request is
                // created.
                Bundle bundle1 = bundle == null ? new Bundle() : bundle;
                client.checkThread();
                client.checkInitialized();
                RequestInfo request = client.createRequest(false);
                client.runTask(new ClientTask(client, this.result, request, bundle1, 3));
                return;
            }
            case 1:
                synchronized (this.result) {
                    try {
                        ServiceHost obj = (ServiceHost) this.owner.target;
                        this.result.set(obj.configFlags.isEnabled(obj.getAppInfo().getAppId(), Flags.booleanTestFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 2:
                synchronized (this.result) {
                    try {
                        ServiceHost obj = (ServiceHost) this.owner.target;
                        this.result.set(obj.configFlags.getLong(obj.getAppInfo().getAppId(), Flags.longTestFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 3:
                synchronized (this.result) {
                    try {
                        ServiceHost obj = (ServiceHost) this.owner.target;
                        this.result.set(obj.configFlags.getInt(obj.getAppInfo().getAppId(), Flags.intTestFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 4:
                this.storeResult();
                return;
            default:
                synchronized (this.result) {
                    try {
                        ServiceHost obj3 = (ServiceHost) this.owner.target;
                        this.result.set(obj3.configFlags.getDouble(obj3.getAppInfo().getAppId(), Flags.doubleTestFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
        }
    }
}
