/*
 * Checks that a PrinterScript crosses the binder with every kind of line intact, and how failures
 * on the service side reach the listener. The stub stores each script it accepts in received, and
 * the listener adds every error to errors. Both lists are fresh for each test, because JUnit
 * builds a new instance per test. A script with no lines makes the stub throw, and the test
 * expects that to come back as onError with CAPABILITY_METHOD_PARAMS_ERROR and the exception as
 * its cause. A bare Binder with no such service is expected to give CAPABILITY_METHOD_NOT_FOUND.
 */
package com.newland.pospp.openapi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Binder;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Align;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Divider;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Texts;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrinterServiceTest {

    private final List<Object> received = new ArrayList<>();
    private final List<NewlandError> errors = new ArrayList<>();

    /**
     * onSuccess records nothing, so the asserts see only errors.
     */
    private final INewlandPrinterServiceListener.Stub listener = new INewlandPrinterServiceListener.Stub() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(NewlandError error) {
            errors.add(error);
        }
    };

    /** Keeps each script it is given; a script without lines is refused. */
    private final INewlandPrinterService.Stub stub = new INewlandPrinterService.Stub() {
        @Override
        public void printByScript(PrinterIdentify identify, PrinterScript script, INewlandPrinterServiceListener l) {
            // The exception is thrown inside the service side's onTransact. The second test
            // expects the proxy to turn it into an onError call rather than let it reach the
            // caller.
            if (script.size() == 0) {
                throw new IllegalArgumentException("empty script");
            }
            received.add(script);
        }

        @Override public void printByXml(PrinterIdentify i, String f, Map t, INewlandPrinterServiceListener l) { }
        @Override public void getSupportPrinters(INewlandSupportPrintersListener l) { }
        @Override public void displayManageView(INewlandSupportPrintersListener l) { }
        @Override public void getPrinterState(PrinterIdentify i, INewlandPrinterStateListener l) { }
        @Override public void printByXmlList(PrinterIdentify i, List<XmlInfo> x, INewlandPrinterServiceListener l) { }
        @Override public void printByScriptList(PrinterIdentify i, List<PrinterScript> s, INewlandPrinterServiceListener l) { }
        @Override public void printByXmlString(PrinterIdentify i, String x, INewlandPrinterServiceListener l) { }
    };

    @Test
    public void everyLineKindOfAScriptCrosses() throws Exception {
        // There is one line of each kind, eight in all, in the order the getLine indexes below
        // check: 0 text, 1 texts, 2 barcode, 3 qrcode, 4 image, 5 divider, 6 feed, 7 cut.
        PrinterScript script = new PrinterScript()
                .addText("TOTAL 12.50")
                .addTexts(new Texts().setTxt("Tea&&&&2.50"))
                .addBarcode(new Barcode().setBarcode("6901234567892").setHeight(60).setAlign(Align.CENTER))
                .addQrcode(new Qrcode().setQrcode("https://receipt.example/1").setWidth(200))
                .addImage(new Image(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)).setAlign(Align.RIGHT))
                .addDivider(new Divider('=', Align.LEFT, 10))
                .addFeedLine(2)
                .addCutPaper(1);

        // The PrinterIdentify is null; the stub never reads it.
        INewlandPrinterService.Stub.asInterface(new Remote(stub)).printByScript(null, script, listener);

        PrinterScript crossed = (PrinterScript) received.get(0);
        assertEquals(8, crossed.size());
        assertEquals("TOTAL 12.50", crossed.getLine(0).getText().getTxt());
        assertEquals("Tea&&&&2.50", crossed.getLine(1).getTexts().getTxt());
        assertEquals("6901234567892", crossed.getLine(2).getBarcode().getBarcode());
        assertEquals(60, crossed.getLine(2).getBarcode().getHeight());
        assertEquals(200, crossed.getLine(3).getQrcode().getWidth());
        // The bitmap was made 4 by 3, so a height of 3 shows the image came through with its size.
        assertEquals(3, crossed.getLine(4).getImage().getBitmap().getHeight());
        assertEquals('=', crossed.getLine(5).getDivider().getDivChar());
        assertEquals(2, crossed.getLine(6).getFeedline());
        assertTrue(crossed.getLine(7).isCutPaper());
        assertEquals(1, crossed.getLine(7).getCutpaper());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aRefusedScriptReachesTheListenerAs260() throws Exception {
        INewlandPrinterService.Stub.asInterface(new Remote(stub)).printByScript(null, new PrinterScript(), listener);

        assertEquals(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, errors.get(0).getCode());
        assertEquals("empty script", errors.get(0).getCause().getMessage());
    }

    @Test
    public void aFailedTransactReachesTheListenerAs258() throws Exception {
        // A plain Binder does not handle this interface's transactions, so the call fails. The
        // test expects the proxy to report that to the listener as CAPABILITY_METHOD_NOT_FOUND and
        // not to throw.
        INewlandPrinterService.Stub.asInterface(new Binder()).printByScript(null, new PrinterScript(), listener);

        assertEquals(NewlandError.CAPABILITY_METHOD_NOT_FOUND, errors.get(0).getCode());
    }
}
