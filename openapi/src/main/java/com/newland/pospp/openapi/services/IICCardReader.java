/*
 * Defines a Binder interface for IC card readers with power-on, APDU exchange and power-off, plus
 * the Stub and Proxy that carry those calls between processes. The Proxy writes the interface
 * token, the slot and the card type into a parcel, adding the command bytes and timeout for an
 * APDU. Stub.onTransact reads these in the same order, calls the implementation and writes the
 * returned bytes back. The Proxy methods let RemoteException propagate to the caller.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.cardreader.ICCardSlot;
import com.newland.pospp.openapi.model.cardreader.ICCardType;
import com.newland.pospp.openapi.model.cardreader.ReaderType;

public interface IICCardReader extends IReader,IInterface {
    /**
     * Execute IC/S0x card power on command, select and initialize the
     * card, then return the card response (ATR/ATS).
     *
     * @param slot     card slot type
     * @param icCardType      IC card type
     * @return the answer to reset or select
     * @throws RemoteException
     */
    byte[] powerOn(ICCardSlot slot, ICCardType icCardType) throws RemoteException;

    /**
     * Transmit the specified application protocol data unit to the card.
     *
     * @param slot  card slot type
     * @param icCardType   IC card type
     * @param apdu   the application protocol data unit to send
     * @param timeoutMs specifies how long the method call will block, in
     *                  milliseconds. If zero, the call will wait until the
     *                  operation is completed.
     * @throws RemoteException
     */
    byte[] transmitAPDU(ICCardSlot slot, ICCardType icCardType, byte[] apdu, long timeoutMs) throws RemoteException;

    /**
     * Power off the specified ic card.
     *
     * @throws RemoteException
     */
    void powerOff(ICCardSlot slot, ICCardType icCardType) throws RemoteException;

     abstract class Stub extends Binder implements IICCardReader {
        /**
         * Each Proxy call writes this token and every command case checks it with
         * enforceInterface; attachInterface also registers the Stub under it so asInterface can
         * find a same-process object.
         */
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IICCardReader";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; Stub and Proxy both use these
         * constants, so changing one value changes the wire protocol on both sides.
         */
        static final int TRANSACTION_powerOn = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_transmitAPDU = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_powerOff = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object lets queryLocalInterface return it within the same process,
            // so asInterface skips the Proxy there.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a same-process Stub is returned directly, and any other binder
         * is wrapped in a Proxy.
         */
        public static IICCardReader asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof IICCardReader)) {
                return (IICCardReader) iin;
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
                // Answers the framework's descriptor query with the token, without enforcing it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_powerOn:
                    data.enforceInterface(DESCRIPTOR);
                    // Slot and type are read with their CREATORs directly, matching the Proxy's
                    // direct writeToParcel calls rather than writeParcelable. Because the Proxy
                    // calls writeToParcel on each, a null slot or type throws NullPointerException
                    // before transact is reached.
                    ICCardSlot slot = ICCardSlot.CREATOR.createFromParcel(data);
                    ICCardType type = ICCardType.CREATOR.createFromParcel(data);
                    byte[] atr = powerOn(slot,type);
                    reply.writeNoException();
                    // writeByteArray also carries a null result, which the Proxy's createByteArray
                    // turns back into null.
                    reply.writeByteArray(atr);
                    return true;

                case TRANSACTION_transmitAPDU:
                    data.enforceInterface(DESCRIPTOR);
                    slot = ICCardSlot.CREATOR.createFromParcel(data);
                    type = ICCardType.CREATOR.createFromParcel(data);
                    // The APDU and timeout follow slot and type, in the order the Proxy's
                    // transmitAPDU writes them; a null APDU sent by the Proxy arrives here as
                    // null.
                    byte[] apdu = data.createByteArray();
                    long timeoutMs = data.readLong();
                    byte[] response = transmitAPDU(slot,type, apdu, timeoutMs);
                    reply.writeNoException();
                    reply.writeByteArray(response);
                    return true;

                case TRANSACTION_powerOff:
                    data.enforceInterface(DESCRIPTOR);
                    slot = ICCardSlot.CREATOR.createFromParcel(data);
                    type = ICCardType.CREATOR.createFromParcel(data);
                    powerOff(slot,type);
                    reply.writeNoException();
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IICCardReader {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public byte[] powerOn(ICCardSlot slot, ICCardType icCardType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                _data.writeInterfaceToken(DESCRIPTOR);
                try {
                    slot.writeToParcel(_data, 0);
                    icCardType.writeToParcel(_data, 0);
                    mRemote.transact(TRANSACTION_powerOn, _data, _reply, 0);

                    // readException rethrows any exception the server recorded in the reply before
                    // the ATR is read.
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] transmitAPDU(ICCardSlot slot, ICCardType icCardType, byte[] apdu, long timeoutMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                // Declared outside try so it can be returned after the parcels are recycled in
                // finally.
                byte[] response = null;
                _data.writeInterfaceToken(DESCRIPTOR);
                try {
                    slot.writeToParcel(_data, 0);
                    icCardType.writeToParcel(_data, 0);
                    _data.writeByteArray(apdu);
                    _data.writeLong(timeoutMs);
                    mRemote.transact(TRANSACTION_transmitAPDU, _data, _reply, 0);

                    _reply.readException();
                    response = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return response;
            }

            @Override
            public void powerOff( ICCardSlot slot, ICCardType icCardType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                _data.writeInterfaceToken(DESCRIPTOR);
                try {
                    slot.writeToParcel(_data, 0);
                    icCardType.writeToParcel(_data, 0);
                    mRemote.transact(TRANSACTION_powerOff, _data, _reply, 0);

                    // Still read for powerOff, which returns nothing, so that a server-side
                    // failure surfaces here as an exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Answered locally without a transaction: the Proxy always reports IC_READER, and the
             * description is that constant's name.
             */
            @Override
            public String getDescription() {
                return getReaderType().name();
            }

            @Override
            public ReaderType getReaderType() {
                return ReaderType.IC_READER;
            }
        }
    }
}
