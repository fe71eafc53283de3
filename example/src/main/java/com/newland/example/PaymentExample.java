/*
 * Takes a payment, then queries and voids it through the TRANSACTION capability, and prints a
 * receipt through the PRINTER capability. Terminal.install runs first so that Capabilities can
 * find both services. All listener answers go to one Results, and each call is followed by
 * results.next(), so every answer matches the call just made. report turns either kind of answer
 * into a Payment or null.
 */
package com.newland.example;

import android.app.Application;

import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.Transaction;
import com.newland.pospp.openapi.model.printer.Align;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandTransactionService;
import com.newland.stubs.Terminal;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Takes a payment of the given amount (in cents) on the terminal stand-in, queries and voids it by
 * its voucher number, and prints a receipt. Usage: PaymentExample amount
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentExample {

    public static void main(String[] args) {
        Robolectric.run(PaymentExample.class, args);
    }

    @Test
    public void run() throws Exception {
        // Long.parseLong throws NumberFormatException on non-numeric input, which ends the run as
        // a failed test.
        long amount = Long.parseLong(Robolectric.args()[0]);
        Application app = RuntimeEnvironment.getApplication();
        // terminal is kept to read the printer's paper after printing.
        Terminal terminal = Terminal.install(app);
        Results results = new Results();

        INewlandTransactionService payments = INewlandTransactionService.Stub.asInterface(
                Capabilities.bind(app, CapabilityType.TRANSACTION));
        payments.startPayment(new Payment().setAmount(amount).setCurrency("CNY").setPaymentType(PaymentType.CUPS),
                results.payment);
        Payment paid = report("payment", results.next());
        // Without a payment there is no voucher number to query or void, so the run ends here.
        if (paid == null) {
            return;
        }
        String voucherNo = paid.getTransaction().getVoucherNo();
        payments.queryPayment(PaymentType.CUPS, voucherNo, results.payment);
        report("query", results.next());
        payments.voidPayment(voucherNo, results.payment);
        // If the void is refused, voided is null and the receipt below uses the original payment.
        Payment voided = report("void", results.next());

        INewlandPrinterService printer = INewlandPrinterService.Stub.asInterface(
                Capabilities.bind(app, CapabilityType.PRINTER));
        printer.printByScript(null, receipt(voided == null ? paid : voided), results.printing);
        Object printed = results.next();
        // An error is shown by its reason text for the app; a success shows the "printed" marker
        // that Results queues.
        System.out.println("receipt: " + (printed instanceof NewlandError ? ((NewlandError) printed).getReason(app) : printed));
        terminal.printer.getPaper().forEach(line -> System.out.println("  |" + line));
    }

    /**
     * Prints one line for the answer, either the error code and reason or the status and
     * transaction fields, and returns the Payment, or null on an error so the caller can branch.
     */
    private static Payment report(String call, Object answer) {
        if (answer instanceof NewlandError) {
            NewlandError error = (NewlandError) answer;
            System.out.println(call + ": error " + error.getCode() + " " + error.getReason(RuntimeEnvironment.getApplication()));
            return null;
        }
        Payment payment = (Payment) answer;
        Transaction transaction = payment.getTransaction();
        System.out.println(call + ": " + payment.getStatus() + ", voucher " + transaction.getVoucherNo()
                + ", reference " + transaction.getRefNo() + ", approval " + transaction.getApprovalCode()
                + ", transaction " + transaction.getTransactionStatus());
        return payment;
    }

    private static PrinterScript receipt(Payment payment) {
        // Reads merchant, terminal, voucher, batch, reference and amount from the Transaction;
        // only the currency comes from the Payment.
        Transaction transaction = payment.getTransaction();
        return new PrinterScript()
                .addText(new Text().setTxt("SALE RECEIPT").setAlign(Align.CENTER))
                .addText("MERCHANT " + transaction.getMerchantNo())
                .addText("TERMINAL " + transaction.getTerminalNo())
                .addDivider()
                .addText("VOUCHER " + transaction.getVoucherNo() + "  BATCH " + transaction.getBatchNo())
                .addText("REF " + transaction.getRefNo())
                .addText(new Text().setTxt(String.format(Locale.ROOT, "AMOUNT %s %d.%02d", payment.getCurrency(),
                        transaction.getAmount() / 100, transaction.getAmount() % 100)).setAlign(Align.RIGHT))
                .addText("STATUS " + transaction.getTransactionStatus())
                .addQrcode(new Qrcode().setQrcode(transaction.getRefNo()).setAlign(Align.CENTER))
                .addFeedLine(1)
                .addCutPaper(1);
    }
}
