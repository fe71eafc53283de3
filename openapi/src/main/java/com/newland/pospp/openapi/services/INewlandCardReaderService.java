/*
 * Defines the Binder contract for a card reader service: the interface with four calls, a Stub
 * that receives transactions on the service side, and a Proxy that sends them from a client.
 * Stub.asInterface returns the service object directly when it lives in the caller's process, and
 * otherwise wraps the remote binder in a Proxy. Each Proxy call writes the interface token and
 * then its arguments into a pooled Parcel, transacts, and reads the exception status before any
 * result. Stub.onTransact checks the token, reads the arguments in exactly the same order, calls
 * the subclass implementation, and writes the status followed by any result. Opening a reader
 * reports through a listener binder sent with the call, and getCardReader hands back a further
 * binder for one reader type.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method maps to one transaction code in Stub; service code subclasses Stub, and callers
 * obtain an instance through Stub.asInterface.
 */
public interface INewlandCardReaderService extends IInterface
{
    /**
     * open cardreader
     * @param supportRequest the cardreader types you can support, must not be null
     * @param preferRequest  the search rule, must not be null
     * @param timeout        open callback timeout, must be greater than 0
     * @param listener       open listener, must not be null
     * @throws RemoteException
     */
    void openCardReader(ReaderType[] supportRequest,  SearchRule preferRequest, long timeout, INewlandOpenReaderListener listener) throws RemoteException;

    /**
     * close cardreader
     * @throws RemoteException
     */
    void closeCardReader() throws RemoteException;

    /**
     * get provider's supported cardreader type list
     * @return supported reader types
     * @throws RemoteException
     */
    ReaderType[] getSupportTypes() throws RemoteException;

    /**
     * get the binder service of a cardreader
     * @param type cardreadertype
     * @return binder services
     * @throws RemoteException
     */
    IBinder getCardReader(ReaderType type) throws RemoteException;

    /**
     * Service-side base class: subclasses implement the four methods, and onTransact unpacks each
     * call's arguments in the same order the Proxy packs them.
     */
    abstract class Stub extends Binder implements INewlandCardReaderService
    {
        /**
         * The Proxy writes this token first in every call and onTransact checks it with
         * enforceInterface; it is also the key queryLocalInterface matches in asInterface, so both
         * sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandCardReaderService";

        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION; Proxy and Stub dispatch on
         * the same constants, so renumbering on one side only would route calls to the wrong case.
         */
        static final int TRANSACTION_openCardReader  = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_closeCardReader = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSupportTypes = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCardReader   = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; an in-process Stub is returned as-is so calls run directly
         * with no parceling, and any other binder gets a new Proxy that marshals every call.
         */
        public static INewlandCardReaderService asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INewlandCardReaderService))) {
                return ((INewlandCardReaderService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // Answers the descriptor query, letting a remote binder report which interface it
                // serves.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return (true);
                }
                case TRANSACTION_openCardReader:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener is read first, outside the try, because the Proxy writes it
                    // first; the remaining reads must follow the Proxy's order of typed list,
                    // rule, then timeout.
                    INewlandOpenReaderListener listener = INewlandOpenReaderListener.Stub
                            .asInterface(data.readStrongBinder());
                    try
                    {
                        // createTypedArrayList returns null for a list sent as null, and types
                        // then stays null; otherwise a list of, say, 2 entries becomes a 2-element
                        // array.
                        ArrayList<ReaderType> list = data.createTypedArrayList(ReaderType.CREATOR);
                        ReaderType[] types = null;
                        if (list != null)
                        {
                            types = new ReaderType[list.size()];
                            types = list.toArray(types);
                        }
                        // The rule carries no presence flag, since the Proxy refuses null and
                        // writes it straight with writeToParcel, so it is read unconditionally.
                        SearchRule rule = SearchRule.CREATOR.createFromParcel(data);
                        long timeout = data.readLong();

                        this.openCardReader(types, rule, timeout, listener);
                        reply.writeNoException();
                    }
                    catch (Exception e)
                    {
                        // Any exception, runtime ones included, goes into the reply so the Proxy's
                        // readException rethrows it in the caller.
                        reply.writeException(e);
                    }
                    return (true);
                }
                case TRANSACTION_closeCardReader:
                {
                    data.enforceInterface(DESCRIPTOR);
                    try
                    {
                        this.closeCardReader();
                        reply.writeNoException();
                    }
                    catch (RemoteException e)
                    {
                        // Only RemoteException is caught in this case, so it alone is written into
                        // the reply.
                        e.printStackTrace();
                        reply.writeException(e);
                    }
                    return (true);
                }
                case TRANSACTION_getSupportTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        ReaderType[] types = this.getSupportTypes();
                        // The status must precede the data because the Proxy calls readException
                        // before readInt.
                        reply.writeNoException();
                        // A null result is sent as count 0 with no list, and the Proxy then
                        // returns an empty array; three types are sent as 3 followed by the typed
                        // list.
                        if (types != null) {
                            reply.writeInt(types.length);
                            reply.writeTypedList(Arrays.asList(types));
                        } else {
                            reply.writeInt(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply.writeException(e);
                    }
                    return (true);
                }
                case TRANSACTION_getCardReader: {
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        // Read with no presence flag, matching the Proxy, which refuses a null
                        // type and writes it directly.
                        ReaderType param = ReaderType.CREATOR.createFromParcel(data);
                        IBinder binder = this.getCardReader(param);
                        reply.writeNoException();
                        // The reader's binder goes back unchanged; a null result reaches the Proxy
                        // as null.
                        reply.writeStrongBinder(binder);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        reply.writeException(e);
                    }
                    return (true);
                }

            }
            // Codes not handled above fall to Binder's default handling, which returns false for
            // codes it does not know; the Proxy's openCardReader treats false as a missing method.
            return (super.onTransact(code, data, reply, flags));
        }

        /**
         * Client side holding the remote binder; each call takes two pooled parcels, transacts
         * with flags 0 so it blocks until the reply arrives, and recycles both in finally.
         */
        private static class Proxy implements INewlandCardReaderService
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public void openCardReader(ReaderType[] supportRequest, SearchRule preferRequest, long timeout, INewlandOpenReaderListener listener) throws RemoteException
            {
                // These checks run before any Parcel is obtained, so a bad argument throws locally
                // and no transaction happens.
                if (null == supportRequest)
                    throw new IllegalArgumentException("types can't null");
                if (null == preferRequest)
                    throw new IllegalArgumentException("rule can't null");
                if (timeout <= 0)
                    throw new IllegalArgumentException("timeout must > 0");
                if (null == listener)
                    throw new IllegalArgumentException("listener can't null");

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener.asBinder());
                    _data.writeTypedList(Arrays.asList(supportRequest));
                    preferRequest.writeToParcel(_data, 0);
                    _data.writeLong(timeout);

                    // false means the remote did not handle the code; that is reported to the
                    // listener as CAPABILITY_METHOD_NOT_FOUND and no reply is read.
                    boolean res = mRemote.transact(TRANSACTION_openCardReader, _data, _reply, 0);
                    if (!res) {
                        listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        // Rethrows any exception the Stub wrote into the reply.
                        _reply.readException();
                    }
                }
                finally
                {
                    // Recycling returns both parcels to the pool; nothing may read them
                    // afterwards, which is why results are taken inside the try.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeCardReader() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // The boolean result of transact is not checked here; readException only
                    // rethrows what the Stub wrote.
                    mRemote.transact(TRANSACTION_closeCardReader, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ReaderType[] getSupportTypes() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<ReaderType> resultList = new ArrayList<>();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSupportTypes, data, reply, 0);
                    reply.readException();
                    // The count comes first, and the typed list is read only when it is positive,
                    // mirroring the Stub, which writes no list for a null or empty result.
                    int arraySize = reply.readInt();
                    if (arraySize > 0) {
                        ArrayList<ReaderType> readerTypes = reply.createTypedArrayList(ReaderType.CREATOR);
                        resultList.addAll(readerTypes);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The result is always an array, of length 0 when the count was 0.
                return resultList.toArray(new ReaderType[resultList.size()]);
            }

            @Override
            public IBinder getCardReader(ReaderType type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // A null type cannot be sent, because it is written with writeToParcel and read
                // back unconditionally by the Stub.
                if (null == type) {
                    throw new IllegalArgumentException("ReaderType can't null");
                }
                IBinder result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    type.writeToParcel(data, 0);
                    mRemote.transact(TRANSACTION_getCardReader, data, reply, 0);
                    reply.readException();
                    // Read before the finally block recycles the reply.
                    result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }


}
