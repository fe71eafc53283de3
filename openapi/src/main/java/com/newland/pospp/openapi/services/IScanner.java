/*
 * Controls one code scanner. A scan's code or error comes back through the INewlandScanListener
 * passed in, not as a return value, and the remaining calls act on the scanner or describe it.
 */
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;

/**
 * A code scanner. ScannerStub serves it over a binder; its Proxy reports transport failures to the
 * listener, or as null, instead of throwing.
 */
public interface IScanner {
    /**
     * Scan one code with the scanner's own settings.
     */
    void scan(INewlandScanListener listener);

    /**
     * Scan with the given context (which scanner, view, lights, multiple codes).
     */
    void scan(ScannerContext context, INewlandScanListener listener);

    void stop();

    void setCameraLight(boolean open);

    ScannerType getScannerType();

    String getDescription();
}
