package com.newland.pospp.openapi.services;

/**
 * Names the terminal service for code scanning; its binder is an IScanner (ScannerStub): CapabilityType uses this interface's name as the
 * action to bind.
 */
public interface INewlandScannerService {
}
