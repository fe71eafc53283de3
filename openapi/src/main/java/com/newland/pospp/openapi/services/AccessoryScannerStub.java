/*
 * Adds an accessory-scanner command channel on top of the scanner Binder stub. On the server side,
 * onTransact answers two extra transactions; on the client side, the Proxy turns every getter and
 * setter into one of them. Getters send a key string through get and receive a string back.
 * Setters fill an AccessoryCmd, send its Bundle through set, and receive a success byte. Any other
 * transaction code is passed to the ScannerStub handling. The key strings in the Proxy getters and
 * in the onTransact switch must match exactly, or the server answers with an empty string.
 */
package com.newland.pospp.openapi.services;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.AccessoryCmd;

public abstract class AccessoryScannerStub extends ScannerStub implements IAccessoryScanner{

    /**
     * The token is the IScanner name, not an accessory-specific one; both Proxy helpers write it
     * and both command cases enforce it, so these must stay the same string.
     */
    private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IScanner";

    /**
     * A null binder gives null. In the same process a local accessory scanner is returned as is,
     * otherwise a Proxy that sends the calls.
     */
    public static IAccessoryScanner asInterface(IBinder obj) {
        if (obj == null) return null;

        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

        if (iin != null && (iin instanceof IAccessoryScanner)) {
            return (IAccessoryScanner) iin;
        }

        return new AccessoryScannerStub.Proxy(obj);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // 按键读取属性值
            case TRANSACTION_getCmd:
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                // Starts as an empty string so an unknown key still gets a well-formed reply: a
                // request for "Model", for example, matches no case and the caller reads "".
                String value = "";
                switch (key) {
                    case "SN":
                        value = getSN();
                        break;
                    case "PN":
                        value = getPN();
                        break;
                    case "CSN":
                        value = getCSN();
                        break;
                    case "PID":
                        value = getPID();
                        break;
                    case "VID":
                        value = getVID();
                        break;
                    case "AppVersion":
                        value = getAppVersion();
                        break;
                    case "MasterVersion":
                        value = getMasterVersion();
                        break;
                    case "BootVersion":
                        value = getBootVersion();
                }
                reply.writeNoException();
                reply.writeString(value);
                return true;

            // 执行参数设置指令
            case TRANSACTION_setCmd:
                data.enforceInterface(DESCRIPTOR);
                // The incoming Bundle is placed in a fresh AccessoryCmd, so execute receives a
                // command whose Bundle holds what the Proxy's AccessoryCmd put in.
                Bundle bundle = data.readBundle();
                AccessoryCmd cmd=new AccessoryCmd();
                cmd.setBundle(bundle);
                boolean success = execute(cmd);
                reply.writeNoException();
                // Success travels as a single byte, 1 for true and 0 for false, which set on the
                // Proxy side compares with 1.
                reply.writeByte((byte) (success ? 1 : 0));
                return true;
        }

        // Codes other than the two handled above are left to ScannerStub.onTransact.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Client side of the channel; it builds on ScannerStub.Proxy, using its mRemote binder, and
     * adds the accessory methods.
     */
    private static class Proxy extends ScannerStub.Proxy implements IAccessoryScanner {

        public Proxy(IBinder mRemote) {
            super(mRemote);
        }

        @Override
        public boolean setAmount(String amount) {
            // Each setter builds a new AccessoryCmd with a single value set and sends its whole
            // Bundle in one transaction, so settings are applied one call at a time.
            AccessoryCmd accessoryCmd = new AccessoryCmd();
            accessoryCmd.setAmount(amount);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public String getSN() {
            return get("SN");
        }

        @Override
        public String getPN() {
            return get("PN");
        }

        @Override
        public String getCSN() {
            return get("CSN");
        }

        @Override
        public boolean setCSN(String csn) {
            AccessoryCmd cmd=new AccessoryCmd();
            cmd.setCSN(csn);
            return set(cmd.getBundle());
        }

        @Override
        public String getPID() {
            return get("PID");
        }

        @Override
        public String getVID() {
            return get("VID");
        }

        @Override
        public String getAppVersion() {
            return get("AppVersion");
        }

        @Override
        public String getMasterVersion() {
            return get("MasterVersion");
        }

        @Override
        public String getBootVersion() {
            return get("BootVersion");
        }

        @Override
        public boolean setLED(boolean enable) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setLED(enable);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setVolume(int volume) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setVolume(volume);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setVoice(String voice) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setVoice(voice);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setEndWithEnter(boolean enable) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setEndWithEnter(enable);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setPrefix(String prefix) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setPrefix(prefix);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setSuffix(String suffix) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setSuffix(suffix);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setPrompt(String prompt) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setPrompt(prompt);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean setEnable(boolean enable) {
            AccessoryCmd accessoryCmd=new AccessoryCmd();
            accessoryCmd.setEnable(enable);
            return set(accessoryCmd.getBundle());
        }

        @Override
        public boolean execute(AccessoryCmd cmd) {
            return set(cmd.getBundle());
        }

        /**
         * Sends the key and returns the string the server chose. A RemoteException is printed and
         * turned into null, while an unknown key returns an empty string, so the caller can tell a
         * transport failure from an unmatched key.
         */
        private String get(String key) {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            // The interface token goes first because onTransact calls enforceInterface before it
            // reads the key.
            _data.writeInterfaceToken(DESCRIPTOR);
            try {
                _data.writeString(key);
                mRemote.transact(TRANSACTION_getCmd, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            }catch (RemoteException e){
                e.printStackTrace();
                return null;
            }finally {
                // Both parcels are recycled here on every path, including the returns inside try.
                _reply.recycle();
                _data.recycle();
            }
        }

        /**
         * Writes the Bundle and reads back the success byte; a RemoteException is printed and
         * reported as false, the same result as a command the server rejected.
         */
        private boolean set(Bundle bundle) {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            _data.writeInterfaceToken(DESCRIPTOR);
            try {
                _data.writeBundle(bundle);
                mRemote.transact(TRANSACTION_setCmd, _data, _reply, 0);
                _reply.readException();
                return _reply.readByte() == 1;
            }catch (RemoteException e){
                e.printStackTrace();
                return false;
            }finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }
}
