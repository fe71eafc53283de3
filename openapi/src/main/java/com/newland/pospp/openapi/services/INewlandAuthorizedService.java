/*
 * Binder interface with one call, getAuthorizationCode, whose answer comes back later through the
 * listener passed in. The service side extends Stub, which unpacks incoming transactions and calls
 * the implementation. A client gets an object through Stub.asInterface: the Stub itself when the
 * binder lives in the same process, otherwise a Proxy that packs each call into a Parcel and sends
 * it over the binder. Both sides must use the same descriptor and transaction code.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * Binder contract for authorization: hands out an authorization code (token) through the
 * listener.
 */
public interface INewlandAuthorizedService extends IInterface {
    /**
     * Request an authorization code.
     *
     * @param listener receives the code, or the error
     * @throws RemoteException
     */
    void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException;

    /**
     * Service-side base: a subclass implements getAuthorizationCode, and onTransact routes
     * incoming calls to it.
     */
    abstract class Stub extends Binder implements INewlandAuthorizedService {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandAuthorizedService";
        static final int TRANSACTION_getAuthorizationCode = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is registered under
         * DESCRIPTOR, and otherwise a Proxy over the remote binder.
         */
        public static INewlandAuthorizedService asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof INewlandAuthorizedService)) {
                return (INewlandAuthorizedService) iin;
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
                // Answers the standard query for the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_getAuthorizationCode:
                    // Throws SecurityException unless the caller wrote the same interface token,
                    // as Proxy does with writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    // Wraps the caller's listener binder so replies can go back to it; a null
                    // binder gives a null listener.
                    getAuthorizationCode(INewlandAuthorizedServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }

            // Codes not handled here go to Binder, which returns false for unknown codes; the
            // Proxy turns that false into error 258.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INewlandAuthorizedService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder(null != listener ? listener.asBinder() : null);
                    // As in the other services, a call the remote does not handle is reported to
                    // the listener as error 258.
                    boolean res = mRemote.transact(TRANSACTION_getAuthorizationCode, _data, _reply, 0);
                    if (!res && (listener != null)) {
                        listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        // Rethrows any exception the remote side wrote into the reply.
                        _reply.readException();
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
