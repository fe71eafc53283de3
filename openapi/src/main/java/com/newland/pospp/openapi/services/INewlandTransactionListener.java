/*
 * Carries the result of a payment call back to the caller across a binder. The transaction service
 * calls onSuccess with a Payment, or onError with a NewlandError, on the listener it got from
 * asInterface. Proxy writes the call into a parcel, and the caller's Stub subclass reads it back
 * in onTransact. Both ends must agree on DESCRIPTOR and on the two transaction codes.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;

/**
 * Result of a call to INewlandTransactionService: the payment, whose status names the call that
 * completed, or the error that ended it.
 */
public interface INewlandTransactionListener extends IInterface {
    /**
     * @param payment the payment and its transaction
     */
    void onSuccess(Payment payment) throws RemoteException;

    /**
     * The error arrives as null if null was sent.
     */
    void onError(NewlandError error) throws RemoteException;

    abstract class Stub extends Binder implements INewlandTransactionListener {
        /**
         * Proxy writes this as the interface token and enforceInterface insists on it, so a
         * mismatch rejects every call.
         */
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandTransactionListener";
        /**
         * onSuccess and onError are numbered from FIRST_CALL_TRANSACTION in this order; a receiver
         * with other numbers would run the wrong method.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers the listener under DESCRIPTOR, which is how asInterface recognises a
            // listener in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for null. A local listener is handed back unwrapped, so the Payment reaches it
         * without parceling; a remote binder gets a Proxy.
         */
        public static INewlandTransactionListener asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof INewlandTransactionListener)) {
                return (INewlandTransactionListener) iin;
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
                    data.enforceInterface(DESCRIPTOR);
                    // The flag written first tells whether a Payment follows; 0 means the service
                    // sent null, and onSuccess receives null.
                    onSuccess((0 != data.readInt()) ? Payment.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError((0 != data.readInt()) ? NewlandError.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INewlandTransactionListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(Payment payment) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the flag and then the Payment, or 0 alone for null, which is the
                    // layout onTransact reads.
                    if (payment != null) {
                        _data.writeInt(1);
                        payment.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    // After the blocking transact, rethrows any exception the receiving side
                    // recorded; finally recycles both parcels whether or not one was thrown.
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
                    if (error != null) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
