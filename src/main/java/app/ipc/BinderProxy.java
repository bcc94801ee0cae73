/*
 * Base for Binder client proxies that holds the remote IBinder and the interface descriptor.
 * newRequestParcel and newParcel build request parcels stamped with that descriptor.
 * transactForReply and transactAndCheck send the request and return the reply for the caller to
 * read and recycle. transactOneway sends the request and discards the reply. Every transact method
 * recycles the request parcel it is given, so a request must not be reused afterwards.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    public final int kind;
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder iBinder, String str, int i) {
        this.kind = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        // Every kind returns the same remote binder.
        switch (this.kind) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply. On a
            // RuntimeException the reply is recycled before rethrowing, so a caller only ever
            // receives a reply on success.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public void transactOneway(int code, Parcel data) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flags 0 makes this a blocking call that waits for the reply. The reply is
                // checked for a remote exception and then recycled along with the request.
                this.remote.transact(code, data, obtain, 0);
                obtain.readException();
            } finally {
                data.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            // Checked exceptions such as RemoteException escape through sneakyThrow without being
            // declared or wrapped.
            throw sneakyThrow(th);
        }
    }

    public Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The token lets the receiving side check the descriptor before reading the arguments.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public Parcel transactAndCheck(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    public Parcel newParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
