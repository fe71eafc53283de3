/*
 * Stand-in for the terminal's code scanner (a device: not rebuilt). A scan answers with the code
 * given to it by show(), wrapped in the prefix and suffix set on the accessory, or with
 * SCANNER_TIMEOUT when no code is in front of it. Accessory settings and properties are kept in a
 * Bundle under the keys of AccessoryCmd.
 */
package com.newland.stubs;

import android.os.Bundle;

import com.newland.pospp.openapi.model.AccessoryCmd;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;
import com.newland.pospp.openapi.services.AccessoryScannerStub;
import com.newland.pospp.openapi.services.INewlandScanListener;

public class CodeScanner extends AccessoryScannerStub {

    private final Bundle settings = new Bundle();
    private ScannerType type = ScannerType.POS_BACKWARD;
    private String code;

    public CodeScanner(String serialNumber, String version) {
        settings.putString("SN", serialNumber);
        for (String key : new String[] {"APP", "MASTER", "BOOT"}) {
            settings.putString(key, version);
        }
    }

    /**
     * Holds a code in front of the scanner; the next scan reads it.
     */
    public synchronized void show(String code) {
        this.code = code;
    }

    @Override
    public void scan(INewlandScanListener listener) {
        scan(null, listener);
    }

    @Override
    public synchronized void scan(ScannerContext context, INewlandScanListener listener) {
        if (context != null && context.getType() != null) {
            type = context.getType();
        }
        INewlandScanListener remote = INewlandScanListener.Stub.asInterface(new RemoteBinder(listener.asBinder()));
        if (code == null) {
            remote.onError(new NewlandError(NewlandError.SCANNER_TIMEOUT));
            return;
        }
        remote.onSuccess(settings.getString("PREFIX", "") + code + settings.getString("SUFFIX", ""));
        code = null;
    }

    @Override
    public synchronized void stop() {
        code = null;
    }

    @Override
    public synchronized void setCameraLight(boolean open) {
    }

    @Override
    public synchronized ScannerType getScannerType() {
        return type;
    }

    @Override
    public String getDescription() {
        return "camera scanner";
    }

    @Override
    public synchronized boolean execute(AccessoryCmd cmd) {
        settings.putAll(cmd.getBundle());
        return true;
    }

    @Override
    public boolean setAmount(String amount) {
        return execute(new AccessoryCmd().setAmount(amount));
    }

    @Override
    public boolean setCSN(String csn) {
        return execute(new AccessoryCmd().setCSN(csn));
    }

    @Override
    public boolean setLED(boolean enable) {
        return execute(new AccessoryCmd().setLED(enable));
    }

    @Override
    public boolean setVolume(int volume) {
        return execute(new AccessoryCmd().setVolume(volume));
    }

    @Override
    public boolean setVoice(String voice) {
        return execute(new AccessoryCmd().setVoice(voice));
    }

    @Override
    public boolean setEndWithEnter(boolean enable) {
        return execute(new AccessoryCmd().setEndWithEnter(enable));
    }

    @Override
    public boolean setPrefix(String prefix) {
        return execute(new AccessoryCmd().setPrefix(prefix));
    }

    @Override
    public boolean setSuffix(String suffix) {
        return execute(new AccessoryCmd().setSuffix(suffix));
    }

    @Override
    public boolean setPrompt(String prompt) {
        return execute(new AccessoryCmd().setPrompt(prompt));
    }

    @Override
    public boolean setEnable(boolean enable) {
        return execute(new AccessoryCmd().setEnable(enable));
    }

    @Override
    public String getSN() {
        return property("SN");
    }

    @Override
    public String getPN() {
        return property("PN");
    }

    @Override
    public String getCSN() {
        return property("CSN");
    }

    @Override
    public String getPID() {
        return property("PID");
    }

    @Override
    public String getVID() {
        return property("VID");
    }

    @Override
    public String getAppVersion() {
        return property("APP");
    }

    @Override
    public String getMasterVersion() {
        return property("MASTER");
    }

    @Override
    public String getBootVersion() {
        return property("BOOT");
    }

    private synchronized String property(String key) {
        return settings.getString(key, "");
    }
}
