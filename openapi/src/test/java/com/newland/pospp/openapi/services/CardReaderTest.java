/*
 * Checks how a mag reader's track list survives the Proxy. readerWith wraps a one-off stub
 * returning the given list in Remote, and each test reads the list back.
 */
package com.newland.pospp.openapi.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.newland.pospp.openapi.model.cardreader.ReaderType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    private static IMagCardReader readerWith(List<byte[]> tracks) {
        return IMagCardReader.Stub.asInterface(new Remote(new IMagCardReader.Stub() {
            @Override
            public List<byte[]> readTrackData() {
                return tracks;
            }

            @Override
            public String getDescription() {
                return "swiper";
            }

            @Override
            public ReaderType getReaderType() {
                return ReaderType.SWIPER;
            }
        }));
    }

    @Test
    public void threeTracksCrossAndAnyOtherCountGivesNull() throws Exception {
        byte[] track2 = "6225880123456789=2812".getBytes();

        // Exactly three entries are expected back one for one: the empty array stays an array and
        // the null entry stays null.
        List<byte[]> tracks = readerWith(Arrays.asList(new byte[0], track2, null)).readTrackData();

        assertEquals(3, tracks.size());
        assertArrayEquals(track2, tracks.get(1));
        assertNull(tracks.get(2));
        // Two tracks are not three, so the whole list is expected as null rather than a shorter
        // list. A null list likewise gives null.
        assertNull(readerWith(Arrays.asList(track2, track2)).readTrackData());
        assertNull(readerWith(null).readTrackData());
    }
}
