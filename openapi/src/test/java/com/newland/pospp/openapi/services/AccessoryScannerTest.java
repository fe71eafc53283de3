/*
 * Checks that calls on an accessory scanner obtained through asInterface arrive at the service
 * side as the test expects. Wrapping the stub in Remote forces the Proxy path, so every call is
 * parceled and unparceled. The stub's own setters all return false, and only execute records into
 * settings. So a true setLED together with an LED key in settings shows that the setting travelled
 * as an execute bundle. A plain ScannerStub with no accessory methods is also passed to
 * asInterface without Remote, and its description is read back. JUnit builds a new instance for
 * each test, so settings starts empty every time.
 */
package com.newland.pospp.openapi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.newland.pospp.openapi.model.AccessoryCmd;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessoryScannerTest {

    /** Accepts any command but a volume above 10, keeping what it was given. */
    private final Bundle settings = new Bundle();

    private final AccessoryScannerStub stub = new AccessoryScannerStub() {
        @Override
        public boolean execute(AccessoryCmd cmd) {
            // Bundle.getInt gives 0 when VOLUME is absent, so commands without a volume pass this
            // check. A refused command is not merged, which is why VOLUME is missing from settings
            // after setVolume(11).
            if (cmd.getBundle().getInt("VOLUME") > 10) {
                return false;
            }
            settings.putAll(cmd.getBundle());
            return true;
        }

        // These are fixed answers. If a proxy setter were dispatched to one of them instead of to
        // execute, the setter asserts below would fail, because each returns false.
        @Override public String getSN() { return null; }
        @Override public boolean setAmount(String amount) { return false; }
        @Override public String getPN() { return null; }
        @Override public String getCSN() { return null; }
        @Override public boolean setCSN(String csn) { return false; }
        @Override public String getPID() { return null; }
        @Override public String getVID() { return null; }
        @Override public String getAppVersion() { return null; }
        @Override public String getMasterVersion() { return null; }
        @Override public String getBootVersion() { return null; }
        @Override public boolean setLED(boolean enable) { return false; }
        @Override public boolean setVolume(int volume) { return false; }
        @Override public boolean setVoice(String voice) { return false; }
        @Override public boolean setEndWithEnter(boolean enable) { return false; }
        @Override public boolean setPrefix(String prefix) { return false; }
        @Override public boolean setSuffix(String suffix) { return false; }
        @Override public boolean setPrompt(String prompt) { return false; }
        @Override public boolean setEnable(boolean enable) { return false; }
        @Override public void scan(INewlandScanListener listener) { }
        @Override public void scan(ScannerContext context, INewlandScanListener listener) { }
        @Override public void stop() { }
        @Override public void setCameraLight(boolean open) { }
        @Override public ScannerType getScannerType() { return ScannerType.ACCESSORY; }
        @Override public String getDescription() { return null; }
    };

    @Test
    public void settingsReachExecuteAsBundles() {
        IAccessoryScanner scanner = AccessoryScannerStub.asInterface(new Remote(stub));

        // This can only be true through execute, since the stub's own setLED returns false.
        assertTrue(scanner.setLED(true));
        assertTrue(scanner.execute(new AccessoryCmd().setPrefix("[").setSuffix("]")));
        // 11 is above the limit of 10, so execute refuses it and merges nothing.
        assertFalse(scanner.setVolume(11));

        assertTrue(settings.getBoolean("LED"));
        assertEquals("[", settings.getString("PREFIX"));
        assertEquals("]", settings.getString("SUFFIX"));
        assertFalse(settings.containsKey("VOLUME"));
    }

    @Test
    public void aPlainLocalScannerIsReachedThroughTheProxy() {
        // This object is handed to asInterface as itself, with no Remote, and implements none of
        // the accessory methods. The test expects getDescription still to come back as "camera"
        // through the returned interface.
        ScannerStub plain = new ScannerStub() {
            @Override public void scan(INewlandScanListener listener) { }
            @Override public void scan(ScannerContext context, INewlandScanListener listener) { }
            @Override public void stop() { }
            @Override public void setCameraLight(boolean open) { }
            @Override public ScannerType getScannerType() { return ScannerType.POS_BACKWARD; }
            @Override public String getDescription() { return "camera"; }
        };

        assertEquals("camera", AccessoryScannerStub.asInterface(plain).getDescription());
    }

    @Test
    public void theScannerTypeCrosses() {
        IAccessoryScanner scanner = AccessoryScannerStub.asInterface(new Remote(stub));

        // ScannerType is an enum, so equality after the round trip shows it was rebuilt as the
        // same constant.
        assertEquals(ScannerType.ACCESSORY, scanner.getScannerType());
    }
}
