/*
 * Sits between a proxy and a stub in the tests, forwarding each transaction code and parcel
 * unchanged.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder as another process sees it: no local interface, so asInterface gives the Proxy, and
 * every call is parceled through to the stub's onTransact.
 */
final class Remote extends Binder {
    private final IBinder stub;

    Remote(IBinder stub) {
        this.stub = stub;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The stub's boolean result is returned as it is, so an unhandled code gives false here
        // too.
        return stub.transact(code, data, reply, flags);
    }
}
