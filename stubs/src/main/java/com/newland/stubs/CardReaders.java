/*
 * Stand-in for the terminal's card readers (a device: not rebuilt). It reports the card given to
 * it: an IC card, which answers powerOn with its ATR and each APDU with a status word, or a
 * swiped card, whose mag reader returns the three tracks. With no card, opening a reader ends in
 * CARD_READER_TIMEOUT at once.
 */
package com.newland.stubs;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ICCardSlot;
import com.newland.pospp.openapi.model.cardreader.ICCardType;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IICCardReader;
import com.newland.pospp.openapi.services.IMagCardReader;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;

import java.util.Arrays;
import java.util.List;

public class CardReaders extends INewlandCardReaderService.Stub {

    /** ISO 7816-4 status words */
    private static final byte[] SW_SUCCESS = {(byte) 0x90, 0x00};
    private static final byte[] SW_CONDITIONS_NOT_SATISFIED = {0x69, (byte) 0x85};

    private byte[] atr;
    private List<byte[]> tracks;
    private boolean powered;

    /**
     * Puts an IC card with the given answer to reset into the slot.
     */
    public synchronized void insertICCard(byte[] atr) {
        this.atr = atr;
    }

    /**
     * Swipes a card with the given tracks (any may be null).
     */
    public synchronized void swipeCard(byte[] track1, byte[] track2, byte[] track3) {
        this.tracks = Arrays.asList(track1, track2, track3);
    }

    @Override
    public synchronized void openCardReader(ReaderType[] supportRequest, SearchRule preferRequest, long timeout, INewlandOpenReaderListener listener) throws RemoteException {
        List<ReaderType> wanted = Arrays.asList(supportRequest);
        INewlandOpenReaderListener remote = INewlandOpenReaderListener.Stub.asInterface(new RemoteBinder(listener.asBinder()));
        if (atr != null && wanted.contains(ReaderType.IC_READER)) {
            remote.onSuccess(ReaderType.IC_READER);
        } else if (tracks != null && wanted.contains(ReaderType.SWIPER)) {
            remote.onSuccess(ReaderType.SWIPER);
        } else {
            remote.onError(new NewlandError(NewlandError.CARD_READER_TIMEOUT));
        }
    }

    @Override
    public synchronized void closeCardReader() {
        powered = false;
    }

    @Override
    public ReaderType[] getSupportTypes() {
        return new ReaderType[] {ReaderType.IC_READER, ReaderType.SWIPER};
    }

    @Override
    public IBinder getCardReader(ReaderType type) {
        if (type == ReaderType.IC_READER) {
            return new RemoteBinder(icReader);
        }
        return type == ReaderType.SWIPER ? new RemoteBinder(magReader) : null;
    }

    private final IICCardReader.Stub icReader = new IICCardReader.Stub() {
        @Override
        public byte[] powerOn(ICCardSlot slot, ICCardType icCardType) {
            synchronized (CardReaders.this) {
                powered = atr != null;
                return atr;
            }
        }

        @Override
        public byte[] transmitAPDU(ICCardSlot slot, ICCardType icCardType, byte[] apdu, long timeoutMs) {
            synchronized (CardReaders.this) {
                // The apdu and timeoutMs are ignored and no response data is returned. The answer
                // is only status word 90 00 once powered, or 69 85 otherwise, whereas a real IC
                // card reader passes the command to the card and returns the card's response.
                return powered ? SW_SUCCESS : SW_CONDITIONS_NOT_SATISFIED;
            }
        }

        @Override
        public void powerOff(ICCardSlot slot, ICCardType icCardType) {
            closeCardReader();
        }

        @Override
        public String getDescription() {
            return getReaderType().name();
        }

        @Override
        public ReaderType getReaderType() {
            return ReaderType.IC_READER;
        }
    };

    private final IMagCardReader.Stub magReader = new IMagCardReader.Stub() {
        @Override
        public List<byte[]> readTrackData() {
            synchronized (CardReaders.this) {
                return tracks;
            }
        }

        @Override
        public String getDescription() {
            return getReaderType().name();
        }

        @Override
        public ReaderType getReaderType() {
            return ReaderType.SWIPER;
        }
    };
}
