/*
 * Delivers a scan result from the scanner back to the caller across a binder. The scanner side
 * calls onSuccess with the code text, or onError with a NewlandError, on the asInterface result,
 * and the caller's Stub subclass receives it in onTransact. Unlike the other listeners, its
 * methods declare no RemoteException, so Proxy handles transport errors itself.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * Result of IScanner.scan: the scanned code, or the error. Neither call throws: a failed delivery
 * is only printed, as ScannerStub does for its own calls.
 */
public interface INewlandScanListener extends IInterface {
    /**
     * @param code the scanned code
     */
    void onSuccess(String code);

    /**
     * The error is null when the scanner passed null.
     */
    void onError(NewlandError error);

    abstract class Stub extends Binder implements INewlandScanListener {
        /**
         * enforceInterface checks this against the token Proxy writes, so both sides must use the
         * identical name.
         */
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandScanListener";
        /**
         * onSuccess and onError are told apart only by these numbers, which both sides must share.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, and the listener itself when it is in this process, so no parcel
         * is built; otherwise it returns a Proxy.
         */
        public static INewlandScanListener asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof INewlandScanListener)) {
                return (INewlandScanListener) iin;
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
                    // The code is a plain string with no flag before it; a null code written by
                    // writeString is read back as null.
                    onSuccess(data.readString());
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

        private static class Proxy implements INewlandScanListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(String code) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(code);
                    mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(NewlandError error) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 and the error, or 0 alone for null, matching what onTransact
                    // reads.
                    if (error != null) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
