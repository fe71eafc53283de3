/*
 * Stand-in for the terminal's binder driver. In one process asInterface would hand a client the
 * service's stub itself; this binder hides it, so the client gets the Proxy and every call is
 * parceled through Proxy -> transact -> Stub.onTransact, as between two processes.
 */
package com.newland.stubs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinder extends Binder {
    private final IBinder service;

    public RemoteBinder(IBinder service) {
        this.service = service;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        // Null for every descriptor, so asInterface always wraps this binder in the Proxy.
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return service.transact(code, data, reply, flags);
    }
}
