/*
 * Tests that ASN1InputStream.decode turns a complete BER buffer into plain Java values: a SEQUENCE
 * becomes a List, a UTF8String becomes a String and NULL becomes null. Malformed or unsupported
 * input must throw ASN1ParseError.
 */
package com.newland.modules.flyparameterparser.asn1.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ASN1InputStreamTest {

    private static final List<Object> EXPECTED = Arrays.asList(Arrays.asList("k", "v"), null);

    @Test
    public void decodesDefiniteLengths() throws Exception {
        // An outer SEQUENCE of 10 content bytes holds an inner SEQUENCE of 6 bytes, made of two
        // 3-byte strings "k" and "v", and then a 2-byte NULL, giving [["k","v"], null].
        byte[] ber = {0x30, 0x0A, 0x30, 0x06, 0x0C, 0x01, 'k', 0x0C, 0x01, 'v', 0x05, 0x00};

        assertEquals(EXPECTED, ASN1InputStream.decode(ber));
    }

    @Test
    public void decodesIndefiniteLengths() throws Exception {
        // Both sequences use indefinite length 0x80 and close with a 0x00 0x00 end-of-contents
        // pair. The "v" string gives its length in long form: 0x81 says one length byte follows,
        // and that byte is 1.
        byte[] ber = {0x30, (byte) 0x80, 0x30, (byte) 0x80, 0x0C, 0x01, 'k', 0x0C, (byte) 0x81, 0x01, 'v',
                0x00, 0x00, 0x05, 0x00, 0x00, 0x00};

        assertEquals(EXPECTED, ASN1InputStream.decode(ber));
    }

    @Test
    public void decodesALongFormLength() throws Exception {
        byte[] text = new byte[200];
        Arrays.fill(text, (byte) 'a');
        // The 204 bytes are a 4-byte header followed by 200 content bytes.
        byte[] ber = new byte[204];
        ber[0] = 0x0C;
        // 0x82 says two length bytes follow: 0x00 and 0xC8, read big-endian as 200.
        ber[1] = (byte) 0x82;
        ber[2] = 0;
        ber[3] = (byte) 200;
        System.arraycopy(text, 0, ber, 4, 200);

        assertEquals(String.join("", Collections.nCopies(200, "a")), ASN1InputStream.decode(ber));
    }

    @Test
    public void rejectsMalformedInput() {
        // content shorter than its length
        assertThrows(ASN1ParseError.class, () -> ASN1InputStream.decode(new byte[] {0x30, 0x05, 0x05, 0x00}));
        // indefinite sequence without end-of-contents
        assertThrows(ASN1ParseError.class, () -> ASN1InputStream.decode(new byte[] {0x30, (byte) 0x80, 0x05, 0x00}));
        // an INTEGER, which the parameter files do not use
        assertThrows(ASN1ParseError.class, () -> ASN1InputStream.decode(new byte[] {0x02, 0x01, 0x07}));
        // bytes after the value
        assertThrows(ASN1ParseError.class, () -> ASN1InputStream.decode(new byte[] {0x05, 0x00, 0x05}));
        // NULL with content
        assertThrows(ASN1ParseError.class, () -> ASN1InputStream.decode(new byte[] {0x05, 0x01, 0x00}));
    }
}
