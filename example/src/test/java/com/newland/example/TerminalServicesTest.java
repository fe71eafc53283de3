/*
 * Tests each terminal service the way an app reaches it, through Capabilities.bind,
 * Stub.asInterface and a listener. Terminal.install runs before each test, and its fields drive
 * the hardware side: the card readers, the scanner and the printer's paper. Payment and print
 * answers go through Results; other listener answers go to the answers queue and are read with the
 * private next(). Requests are issued first and their answers read afterwards, so the order of the
 * next calls must follow the order of the requests.
 */
package com.newland.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.IBinder;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.TransactionStatus;
import com.newland.pospp.openapi.model.cardreader.ICCardSlot;
import com.newland.pospp.openapi.model.cardreader.ICCardType;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.model.printer.Align;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.services.AccessoryScannerStub;
import com.newland.pospp.openapi.services.IAccessoryScanner;
import com.newland.pospp.openapi.services.IICCardReader;
import com.newland.pospp.openapi.services.IMagCardReader;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandScanListener;
import com.newland.pospp.openapi.services.INewlandTransactionService;
import com.newland.pospp.openapi.services.IScanner;
import com.newland.pospp.openapi.services.ScannerStub;
import com.newland.stubs.Terminal;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The terminal services as an app uses them: find, bind, asInterface, call, listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalServicesTest {

    private Application app;
    private Terminal terminal;
    /**
     * Per-instance, and JUnit makes a new instance for each test, so no answer carries over from
     * one test to another.
     */
    private final Results results = new Results();
    /**
     * Holds answers for listeners that Results does not cover: printer state, reader type, scanned
     * codes.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Before
    public void installTerminal() {
        app = RuntimeEnvironment.getApplication();
        // Installed before every test so that Capabilities finds the services, and kept so tests
        // can reach the hardware through its fields.
        terminal = Terminal.install(app);
    }

    @Test
    public void takesQueriesAndVoidsAPayment() throws Exception {
        INewlandTransactionService payments = INewlandTransactionService.Stub.asInterface(
                Capabilities.bind(app, CapabilityType.TRANSACTION));

        // The amount is 990 in cents, and no currency is set on the request.
        payments.startPayment(new Payment().setAmount(990).setPaymentType(PaymentType.QRCODE_WECHAT), results.payment);
        // The assignment target sets next()'s cast, so an error answer here fails with
        // ClassCastException rather than an assertion.
        Payment paid = results.next();
        payments.queryPayment(PaymentType.QRCODE_WECHAT, paid.getTransaction().getVoucherNo(), results.payment);
        Payment queried = results.next();
        payments.voidPayment(paid.getTransaction().getVoucherNo(), results.payment);
        Payment voided = results.next();

        assertEquals(PaymentStatus.CAPTURED, paid.getStatus());
        assertEquals(990, paid.getTransaction().getAmount());
        assertEquals(PaymentStatus.QUERIED, queried.getStatus());
        // The query must find the same transaction, which shows as the same reference number.
        assertEquals(paid.getTransaction().getRefNo(), queried.getTransaction().getRefNo());
        assertEquals(PaymentStatus.VOIDED, voided.getStatus());
        assertEquals(TransactionStatus.VOIDED, voided.getTransaction().getTransactionStatus());
    }

    @Test
    public void printsAScriptAndTellsThePrinterState() throws Exception {
        INewlandPrinterService printer = INewlandPrinterService.Stub.asInterface(
                Capabilities.bind(app, CapabilityType.PRINTER));

        printer.printByScript(null, new PrinterScript().addText(new Text().setTxt("THANK YOU").setAlign(Align.RIGHT))
                .addDivider(), results.printing);
        printer.getPrinterState(null, new INewlandPrinterStateListener.Stub() {
            @Override
            public void onSuccess(PrinterState state) {
                answers.add(state);
            }

            @Override
            public void onError(NewlandError error) {
                answers.add(error);
            }
        });

        assertEquals("printed", results.next());
        // Right alignment shows on paper as leading spaces before the text, and the divider prints
        // as 32 dashes.
        assertEquals(Arrays.asList("                       THANK YOU", "-".repeat(32)), terminal.printer.getPaper());
        assertEquals(PrinterState.READY, next());
    }

    @Test
    public void readsAnICCardAndASwipedCard() throws Exception {
        // The answer-to-reset placed in the card must come back unchanged from powerOn.
        byte[] atr = {0x3B, 0x02, 0x14, 0x50};
        byte[] track2 = "6222020200112233445=2812".getBytes();
        // Both cards are placed before the reader is opened, so it finds them at once.
        terminal.cardReaders.insertICCard(atr);
        terminal.cardReaders.swipeCard(null, track2, null);
        INewlandCardReaderService readers = INewlandCardReaderService.Stub.asInterface(
                Capabilities.bind(app, CapabilityType.CARD_READER));

        // Opens every type that getSupportTypes reports; the listener queues the ReaderType that
        // answered, and the next() below passes it to getCardReader.
        readers.openCardReader(readers.getSupportTypes(), SearchRule.NORMAL, 30000, new INewlandOpenReaderListener.Stub() {
            @Override
            public void onSuccess(ReaderType type) {
                answers.add(type);
            }

            @Override
            public void onError(NewlandError error) {
                answers.add(error);
            }
        });
        IICCardReader ic = IICCardReader.Stub.asInterface(readers.getCardReader(next()));
        byte[] answerToReset = ic.powerOn(ICCardSlot.IC1, ICCardType.CPUCARD);
        byte[] status = ic.transmitAPDU(ICCardSlot.IC1, ICCardType.CPUCARD, new byte[] {0x00, (byte) 0xA4, 0x04, 0x00}, 0);
        ic.powerOff(ICCardSlot.IC1, ICCardType.CPUCARD);
        // The swiper is fetched by its fixed ReaderType rather than from the open listener.
        List<byte[]> tracks = IMagCardReader.Stub.asInterface(readers.getCardReader(ReaderType.SWIPER)).readTrackData();

        assertArrayEquals(atr, answerToReset);
        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, status);
        // Tracks are listed by position: the first track was swiped as null and comes back null,
        // and the second comes back as track2.
        assertNull(tracks.get(0));
        assertArrayEquals(track2, tracks.get(1));
    }

    @Test
    public void scansACodeWithTheAccessorySettings() throws Exception {
        // One binder serves both scanner interfaces, each reached through its own stub class.
        IBinder binder = Capabilities.bind(app, CapabilityType.SCANNER);
        IScanner scanner = ScannerStub.asInterface(binder);
        IAccessoryScanner accessory = AccessoryScannerStub.asInterface(binder);
        INewlandScanListener listener = new INewlandScanListener.Stub() {
            @Override
            public void onSuccess(String code) {
                answers.add(code);
            }

            @Override
            public void onError(NewlandError error) {
                answers.add(error);
            }
        };

        // The prefix and suffix wrap every scanned code: "6901234567892" comes back as
        // "<6901234567892>".
        accessory.setPrefix("<");
        accessory.setSuffix(">");
        // The code is shown before scan is called, so the scan finds it at once.
        terminal.scanner.show("6901234567892");
        scanner.scan(listener);

        assertEquals("<6901234567892>", next());
        // getSN answers the serial that Terminal was installed with.
        assertEquals("N7NL00001234", accessory.getSN());
        assertEquals("camera scanner", scanner.getDescription());
    }

    @Test
    public void findsServicesByCapabilityAndExplainsErrors() throws Exception {
        CapabilityProvider printer = Capabilities.find(app, CapabilityType.PRINTER);
        INewlandTransactionService payments = INewlandTransactionService.Stub.asInterface(
                Capabilities.bind(app, CapabilityType.TRANSACTION));

        // No payment was taken in this test, so this voucher number is unknown and the void fails.
        payments.voidPayment("424242", results.payment);
        NewlandError error = results.next();

        assertEquals(Terminal.PACKAGE, printer.getPackageName());
        assertEquals(INewlandPrinterService.class.getName(), printer.getAction());
        // find gives null for a capability that Terminal registers no service for.
        assertNull(Capabilities.find(app, CapabilityType.CASH_DRAWER));
        assertEquals(NewlandError.PAYMENT_TRANS_NOT_FOUND, error.getCode());
        // getReason(app) gives the text asserted here, while getReason() with no argument gives
        // the other text asserted next.
        assertEquals("transaction not found", error.getReason(app));
        assertEquals("未找到原交易", error.getReason());
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        // Unlike Results.next, a timeout gives null here instead of throwing, so a missing answer
        // appears as an assertion failure.
        return (T) answers.poll(10, TimeUnit.SECONDS);
    }
}
