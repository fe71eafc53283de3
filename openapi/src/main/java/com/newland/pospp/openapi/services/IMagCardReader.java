/*
 * Defines a Binder interface for reading magnetic stripe track data, with a Stub that serves
 * readTrackData and a Proxy that calls it across processes. The reply holds a count followed by
 * the tracks. The Stub writes 3 and three byte arrays when the implementation returns exactly
 * three entries, and 0 otherwise. The Proxy then rebuilds a three-element list, or returns null.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.cardreader.ReaderType;

import java.util.ArrayList;
import java.util.List;

public interface IMagCardReader extends IReader, IInterface {
    /**
     * 读取磁道数据
     * @return 三个磁道数据数组，读取失败时为null
     * @throws RemoteException
     */
    List<byte[]> readTrackData() throws RemoteException;

     abstract class Stub extends Binder implements IMagCardReader {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IMagCardReader";
        /**
         * The only call code; Stub and Proxy both use it.
         */
        static final int TRANSACTION_readTrackData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMagCardReader asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof IMagCardReader)) {
                return (IMagCardReader) iin;
            }

            return new IMagCardReader.Stub.Proxy(obj);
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

                case TRANSACTION_readTrackData:
                    data.enforceInterface(DESCRIPTOR);

                    List<byte[]> trackData = readTrackData();

                    reply.writeNoException();
                    // Any other result collapses to a count of 0, so a list of two tracks, an
                    // empty list or null all reach the caller as null. A single track may still be
                    // null inside a full list, since writeByteArray sends null as an absent array.
                    if (trackData != null && trackData.size() == 3){
                        reply.writeInt(3);
                        reply.writeByteArray(trackData.get(0));
                        reply.writeByteArray(trackData.get(1));
                        reply.writeByteArray(trackData.get(2));
                    }else {
                        reply.writeInt(0);
                    }
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMagCardReader {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public List<byte[]> readTrackData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                _data.writeInterfaceToken(DESCRIPTOR);
                List<byte[]> magData = null;
                try {
                    mRemote.transact(TRANSACTION_readTrackData, _data, _reply, 0);

                    _reply.readException();
                    int size = _reply.readInt();
                    // The return inside try still runs finally, so the parcels are recycled on
                    // this path too.
                    if (size != 3){
                        return null;
                    }
                    magData = new ArrayList<>();
                    // Tracks are read in the order the Stub wrote them, so indexes 0 to 2 keep the
                    // server's order.
                    magData.add(_reply.createByteArray());
                    magData.add(_reply.createByteArray());
                    magData.add(_reply.createByteArray());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return magData;
            }

            @Override
            public String getDescription() {
                return getReaderType().name();
            }

            /**
             * Reported locally without a transaction; the Proxy always reports SWIPER, and the
             * description is that constant's name.
             */
            @Override
            public ReaderType getReaderType() {
                return ReaderType.SWIPER;
            }
        }
    }
}
