/*
 * Server side of a Binder interface: the constructor registers this object under the descriptor,
 * and onTransact checks each call before handing it to dispatchTransaction.
 */
package modules;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
    protected RemoteInterfaceStub(String descriptor) {
        // queryLocalInterface then returns this object for the descriptor, so same-process callers
        // skip parceling.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 go first to Binder's own handling and reach dispatchTransaction
        // only if it declines them; lower codes must carry this stub's descriptor token, or
        // enforceInterface throws SecurityException.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
