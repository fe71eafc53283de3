/*
 * Describes one card reader: its text description and its ReaderType.
 */
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.cardreader.ReaderType;

/**
 * A card reader handed out by INewlandCardReaderService.getCardReader.
 */
public interface IReader {
    String getDescription();

    ReaderType getReaderType();
}
