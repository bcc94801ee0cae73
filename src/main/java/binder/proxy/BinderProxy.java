/*
 * Holds a remote IBinder and sends one transaction through it, returning the reply parcel.
 * transactForReply always recycles the request parcel, and on a RuntimeException also recycles the
 * reply before rethrowing, so callers own only a returned reply.
 */
package binder.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxy implements RemoteService, IInterface {


    @Override
    public final IBinder asBinder() {

        return remote;
    }

    public final Parcel transactForReply(int transactCode, Parcel data) throws RemoteException {

        Parcel reply = Parcel.obtain();
        try {

            remote.transact(transactCode, data, reply, 0);
            // Rethrows an exception written into the reply by the remote side, so a remote failure
            // reaches the caller through the catch below.
            reply.readException();
        } catch (RuntimeException ex) {

            reply.recycle();
            throw ex;
        } finally {

            data.recycle();
        }

        return reply;
    }

    public BinderProxy(IBinder remote) {

        this.remote = remote;
    }

    public final IBinder remote;
}
