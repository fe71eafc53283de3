/*
 * Callback interface through which a service returns the result of getAuthorizationCode: either an
 * authorization code or a NewlandError. Stub is the receiving side: it reads each transaction and
 * calls onSuccess or onError. Proxy is the sending side: it writes the arguments into a Parcel and
 * sends them to the remote binder. The transaction codes and descriptor must match on both sides.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * Answer to INewlandAuthorizedService.getAuthorizationCode.
 */
public interface INewlandAuthorizedServiceListener extends IInterface {
    /**
     * @param authorizationCode the authorization code
     */
    void onSuccess(String authorizationCode) throws RemoteException;

    /**
     * Receives the failure; error may be null when the sender passed null.
     */
    void onError(NewlandError error) throws RemoteException;

    abstract class Stub extends Binder implements INewlandAuthorizedServiceListener {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener";
        /**
         * The two codes follow one another, starting at the first user code; the Proxy sends these
         * same values.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that a same-process asInterface returns it
            // without a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when it is in this process, and otherwise
         * a Proxy.
         */
        public static INewlandAuthorizedServiceListener asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof INewlandAuthorizedServiceListener)) {
                return (INewlandAuthorizedServiceListener) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onSuccess:
                    // Rejects a transaction whose interface token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess(data.readString());
                    reply.writeNoException();
                    return true;

                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence flag: any nonzero value means a NewlandError
                    // follows in the parcel, and 0 means onError receives null.
                    onError((0 != data.readInt()) ? NewlandError.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
            }

            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INewlandAuthorizedServiceListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(String authorizationCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(authorizationCode);
                    // The boolean from transact is not checked here, so a code the remote does not
                    // handle goes unnoticed.
                    mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(NewlandError error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 then the error's fields, or only 0 for null, which matches the flag
                    // that onTransact reads.
                    if (error != null) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when the call
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
