package com.newland.pospp.openapi.services;

/**
 * The app's own handling of the payment code scan of a Payment. It stays in the app's process: a
 * Payment does not parcel it.
 */
public interface ICustomScanProcess {
}
