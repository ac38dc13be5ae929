/*
 * Client side of a Binder interface. A subclass takes a request Parcel from obtainRequestParcel,
 * which already holds the descriptor token, writes its arguments and passes it to a transact
 * helper. Every helper recycles the request in finally, so callers must not reuse it.
 * transactAndRead returns the reply for the caller to read and recycle.
 */
package modules;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {

    private final IBinder mRemote;
    private final String Descriptor;

    protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.mRemote = remote;
        this.Descriptor = descriptor;
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.mRemote.transact(code, data, reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply; the
            // catch recycles the reply before rethrowing it.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final void transactAndCheck(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.mRemote.transact(code, data, reply, 0);

            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait for the remote side, so no
            // reply parcel is passed.
            this.mRemote.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.Descriptor);
        return obtain;
    }
}
