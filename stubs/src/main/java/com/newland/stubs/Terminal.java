/*
 * Stand-in for the payment terminal's service app (a device: not rebuilt). install() puts its
 * payment, printer, card reader and scanner stand-ins into a Robolectric application, each bound
 * with the action of its CapabilityType, and returns them so that a test or an example can hand
 * the terminal a card or a code and read the printed paper.
 */
package com.newland.stubs;

import android.app.Application;
import android.os.IBinder;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityType;

public class Terminal {

    public static final String PACKAGE = "com.newland.pospp.terminal";

    public final PaymentJournal payments = new PaymentJournal("898310048990001", "10000001");
    public final TextPrinter printer = new TextPrinter();
    public final CardReaders cardReaders = new CardReaders();
    public final CodeScanner scanner = new CodeScanner("N7NL00001234", "1.0.3");

    public static Terminal install(Application application) {
        Terminal terminal = new Terminal();
        terminal.provide(application, CapabilityType.TRANSACTION, "payment", terminal.payments);
        terminal.provide(application, CapabilityType.PRINTER, "printer", terminal.printer);
        terminal.provide(application, CapabilityType.CARD_READER, "card reader", terminal.cardReaders);
        terminal.provide(application, CapabilityType.SCANNER, "scanner", terminal.scanner);
        return terminal;
    }

    private void provide(Application application, CapabilityType type, String name, IBinder service) {
        CapabilityProvider provider = new CapabilityProvider(type, name, PACKAGE, service.getClass().getName());
        ServiceInstaller.register(application, provider.getPackageName(), provider.getAction(),
                provider.getClassName(), service);
    }
}
