/*
 * Defines the Binder contract for printing: a caller sends an XML file path with placeholder tags,
 * an XML string, a list of XML infos, or one or more layout scripts to the printer named by a
 * PrinterIdentify, and can also query supported printers and printer state or open a management
 * view. Stub.asInterface returns the in-process service or a Proxy. The Proxy writes the interface
 * token, then the listener binder, then the arguments, putting a 1/0 presence flag before each
 * nullable Parcelable, and Stub.onTransact reads them back in the same order before calling the
 * implementation. Every method returns void, so results travel back only through listener binders,
 * and each handled case ends by writing an empty success reply.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.List;
import java.util.Map;

/**
 * All eight methods return void; results and print errors reach the caller through the listener
 * passed with each call.
 */
public interface INewlandPrinterService extends IInterface {
    /**
     * Use xml page description file to print.
     *
     * @param tags       text format,use key to  replace the placeholdeR in the xml
     * @param callback   interface call back
     */
    void printByXml(PrinterIdentify identify,String filePath, Map tags, INewlandPrinterServiceListener callback) throws RemoteException;

    /**
     * print by a layout script
     *
     * @param script     the print layout script
     * @param identify   printer identify
     * @param callback   printer call back
     * @throws RemoteException
     */
    void printByScript(PrinterIdentify identify, PrinterScript script, INewlandPrinterServiceListener callback) throws RemoteException;

    /**
     * get the provider print services
     *
     * @param callback supported printers call back
     */
    void getSupportPrinters(INewlandSupportPrintersListener callback) throws RemoteException;

    /**
     * display the printer configure
     *
     * @param callback displayer status call back
     */
    void displayManageView(INewlandSupportPrintersListener callback) throws RemoteException;

    /**
     * get printer status
     */
    void getPrinterState(PrinterIdentify identify, INewlandPrinterStateListener callback) throws RemoteException;

    /**
     * identify is optional and travels behind a presence flag; infoList is sent as a typed list
     * and may be null.
     */
    void printByXmlList(PrinterIdentify identify,List<XmlInfo> infoList,INewlandPrinterServiceListener callback) throws RemoteException;

    /**
     * Same wire layout as printByXmlList, with PrinterScript elements in place of XmlInfo.
     */
    void printByScriptList(PrinterIdentify identify,List< PrinterScript > scripts,INewlandPrinterServiceListener callback) throws RemoteException;

    /**
     * print by xml string
     */
    void printByXmlString(PrinterIdentify identify, String xmlString, INewlandPrinterServiceListener callback) throws RemoteException;

    /**
     * Service-side base class: subclasses implement the printer methods, and onTransact decodes
     * each call, reporting bad arguments in the print cases to the listener rather than through
     * the reply.
     */
    abstract class Stub extends Binder implements INewlandPrinterService {
        /**
         * Written first by every Proxy call and checked by enforceInterface in onTransact; it is
         * also the key for queryLocalInterface in asInterface.
         */
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandPrinterService";

        /**
         * Eight consecutive codes from FIRST_CALL_TRANSACTION; Proxy and Stub dispatch on these
         * same constants, so their numbering must stay identical on both sides.
         */
        static final int TRANSACTION_printByXml = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_printByScript = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSupportPrinters = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_displayManageView = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPrinterState = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_printByXmlList = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_printByScriptList = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_printByXmlString = IBinder.FIRST_CALL_TRANSACTION + 7;

        /**
         * Message attached to the NewlandError sent to the listener when a print case's try block
         * throws.
         */
        private static final String ERROR_PARAMS = "Parameter deserialization failed";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface hand this object straight back to
            // in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a local Stub is returned directly without marshalling, and
         * any other binder is wrapped in a new Proxy.
         */
        public static INewlandPrinterService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INewlandPrinterService))) {
                return ((INewlandPrinterService) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query so a remote binder can report which interface it
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return (true);
                }
                case TRANSACTION_printByXml: {
                    data.enforceInterface(DESCRIPTOR);

                    // The listener is read before the try block so the catch can still report to
                    // it when a later argument fails to unparcel.
                    INewlandPrinterServiceListener listener = INewlandPrinterServiceListener.Stub.asInterface(data.readStrongBinder());
                    try {
                        PrinterIdentify identify;
                        // A nonzero int means a PrinterIdentify follows, and 0 means none was sent
                        // and no further bytes belong to it; the Proxy writes 1 and then the
                        // identify's fields, or just 0 for null.
                        if (0 != data.readInt()) {
                            identify = PrinterIdentify.CREATOR.createFromParcel(data);
                        } else {
                            identify = null;
                        }
                        String filePath = data.readString();
                        // The Stub's own class loader is passed to readHashMap to recreate the
                        // values the Proxy wrote with writeMap.
                        ClassLoader cl = this.getClass().getClassLoader();
                        Map tags = data.readHashMap(cl);
                        this.printByXml(identify,filePath,tags, listener);
                    } catch (Exception e) {
                        // Any exception from unparceling or from printByXml itself is reported as
                        // CAPABILITY_METHOD_PARAMS_ERROR with the cause attached; when listener is
                        // null the error goes nowhere.
                        if (listener != null) {
                            listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
                        }
                    }
                    // Written in both outcomes, so the Proxy's readException returns normally even
                    // after a failure and the listener is the only error path.
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_printByScript: {
                    data.enforceInterface(DESCRIPTOR);
                    INewlandPrinterServiceListener listener = INewlandPrinterServiceListener.Stub.asInterface(data.readStrongBinder());
                    try {
                        PrinterIdentify identify;
                        if (0 != data.readInt()) {
                            identify = PrinterIdentify.CREATOR.createFromParcel(data);
                        } else {
                            identify = null;
                        }
                        PrinterScript script;
                        // The script has its own flag, read only after the identify's flag and
                        // data; a malformed script that throws here reaches the listener's
                        // onError, not the caller's stack.
                        if (0 != data.readInt()) {
                            script = PrinterScript.CREATOR.createFromParcel(data);
                        } else {
                            script = null;
                        }
                        this.printByScript(identify,script, listener);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
                        }
                    }
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getSupportPrinters: {
                    data.enforceInterface(DESCRIPTOR);
                    // No try block in this case, so an exception from getSupportPrinters leaves
                    // onTransact before writeNoException runs.
                    INewlandSupportPrintersListener listener = INewlandSupportPrintersListener.Stub.asInterface(data.readStrongBinder());
                    this.getSupportPrinters(listener);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_displayManageView: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same shape as the getSupportPrinters case: the listener type matches, and
                    // there is no try block.
                    INewlandSupportPrintersListener listener = INewlandSupportPrintersListener.Stub.asInterface(data.readStrongBinder());
                    this.displayManageView(listener);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_getPrinterState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener comes before the identify, the order the Proxy writes them;
                    // without a try block, an unparceling failure leaves onTransact.
                    INewlandPrinterStateListener listener = INewlandPrinterStateListener.Stub.asInterface(data.readStrongBinder());
                    PrinterIdentify identify;
                    if (0 != data.readInt()) {
                        identify = PrinterIdentify.CREATOR.createFromParcel(data);
                    } else {
                        identify = null;
                    }
                    this.getPrinterState(identify,listener);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_printByXmlList: {
                    data.enforceInterface(DESCRIPTOR);
                    INewlandPrinterServiceListener listener = INewlandPrinterServiceListener.Stub.asInterface(data.readStrongBinder());
                    try {
                        PrinterIdentify identify;
                        if (0 != data.readInt()) {
                            identify = PrinterIdentify.CREATOR.createFromParcel(data);
                        } else {
                            identify = null;
                        }
                        // createTypedArrayList returns null when the Proxy sent a null list, and
                        // that null reaches printByXmlList unchanged.
                        List<XmlInfo> infoList = data.createTypedArrayList(XmlInfo.CREATOR);
                        this.printByXmlList(identify,infoList, listener);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
                        }
                    }
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_printByScriptList: {
                    data.enforceInterface(DESCRIPTOR);
                    INewlandPrinterServiceListener listener = INewlandPrinterServiceListener.Stub.asInterface(data.readStrongBinder());
                    try {
                        PrinterIdentify identify;
                        if (0 != data.readInt()) {
                            identify = PrinterIdentify.CREATOR.createFromParcel(data);
                        } else {
                            identify = null;
                        }
                        // As in the XML-list case, a null list sent by the Proxy arrives here as
                        // null.
                        List<PrinterScript> scripts = data.createTypedArrayList(PrinterScript.CREATOR);
                        this.printByScriptList(identify,scripts, listener);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
                        }
                    }
                    reply.writeNoException();
                    return (true);
                }

                case TRANSACTION_printByXmlString: {
                    data.enforceInterface(DESCRIPTOR);
                    INewlandPrinterServiceListener listener = INewlandPrinterServiceListener.Stub.asInterface(data.readStrongBinder());
                    try {
                        PrinterIdentify identify;
                        if (0 != data.readInt()) {
                            identify = PrinterIdentify.CREATOR.createFromParcel(data);
                        } else {
                            identify = null;
                        }
                        // Carries the XML text itself rather than a file path, read after the
                        // identify.
                        String xmlString = data.readString();
                        this.printByXmlString(identify,xmlString, listener);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
                        }
                    }
                    reply.writeNoException();
                    return (true);
                }
            }
            // Codes not listed fall to Binder's default handling, which returns false for unknown
            // codes; the Proxy methods then report CAPABILITY_METHOD_NOT_FOUND to their callback.
            return (super.onTransact(code, data, reply, flags));
        }

        /**
         * Client side holding the remote binder; each call fills a pooled Parcel, transacts with
         * flags 0 so it blocks until the reply, and recycles both parcels in finally.
         */
        private static class Proxy implements INewlandPrinterService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answered locally from the constant, without a transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void printByXml(PrinterIdentify identify, String filePath, Map params, final INewlandPrinterServiceListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // A null callback is sent as a null binder; the Stub's print cases check their
                    // listener for null before reporting errors.
                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    // Writes the 1/0 presence flag the Stub reads before deciding whether to
                    // unparcel an identify.
                    if (null != identify) {
                        _data.writeInt(1);
                        identify.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(filePath);
                    // writeMap tags each value with its type so readHashMap on the Stub side can
                    // rebuild it.
                    _data.writeMap(params);
                    boolean res = mRemote.transact(Stub.TRANSACTION_printByXml, _data, _reply, 0);
                    // When the remote did not handle the code and a callback exists, it gets
                    // CAPABILITY_METHOD_NOT_FOUND; in every other case, including false with no
                    // callback, readException runs.
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Both parcels go back to the pool whether or not transact threw, and neither
                    // may be touched afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printByScript(PrinterIdentify identify, PrinterScript script, INewlandPrinterServiceListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    if (null != identify) {
                        _data.writeInt(1);
                        identify.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The script gets its own flag after the identify's, matching the order in
                    // which the Stub reads them.
                    if (null != script) {
                        _data.writeInt(1);
                        script.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean res = mRemote.transact(Stub.TRANSACTION_printByScript, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getSupportPrinters(INewlandSupportPrintersListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    // Only the callback binder is sent; the printer list comes back through the
                    // callback, not the reply.
                    boolean res = mRemote.transact(Stub.TRANSACTION_getSupportPrinters, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void displayManageView(INewlandSupportPrintersListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    // Carries only the callback, like getSupportPrinters, under its own
                    // transaction code.
                    boolean res = mRemote.transact(Stub.TRANSACTION_displayManageView, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getPrinterState(PrinterIdentify identify, INewlandPrinterStateListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // The callback goes before the identify, the order the getPrinterState case
                    // reads them.
                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    if (null != identify) {
                        _data.writeInt(1);
                        identify.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean res = mRemote.transact(Stub.TRANSACTION_getPrinterState, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printByXmlList(PrinterIdentify identify, List<XmlInfo> infoList, INewlandPrinterServiceListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    if (null != identify) {
                        _data.writeInt(1);
                        identify.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeTypedList writes a length and then each XmlInfo; a null list is sent as
                    // null and comes back null from createTypedArrayList.
                    _data.writeTypedList(infoList);
                    boolean res = mRemote.transact(Stub.TRANSACTION_printByXmlList, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printByScriptList(PrinterIdentify identify, List<PrinterScript> scripts, INewlandPrinterServiceListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    if (null != identify) {
                        _data.writeInt(1);
                        identify.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same encoding as printByXmlList; the Stub rebuilds the elements with
                    // PrinterScript.CREATOR.
                    _data.writeTypedList(scripts);
                    boolean res = mRemote.transact(Stub.TRANSACTION_printByScriptList, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printByXmlString(PrinterIdentify identify, String xmlString, INewlandPrinterServiceListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    if (null != identify) {
                        _data.writeInt(1);
                        identify.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sent as the last field, after the identify's flag and data, where the Stub
                    // reads it.
                    _data.writeString(xmlString);

                    // The reply carries only exception status; print progress and errors arrive
                    // through the callback.
                    boolean res = mRemote.transact(Stub.TRANSACTION_printByXmlString, _data, _reply, 0);
                    if (!res && (callback != null)) {
                        callback.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
