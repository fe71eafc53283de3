package com.newland.modules.flyparameterparser.asn1.core;

import com.newland.modules.flyparameterparser.asn1.core.objects.ASN1Null;
import com.newland.modules.flyparameterparser.asn1.core.objects.ASN1Value;
import com.newland.modules.flyparameterparser.asn1.core.types.ASN1EndOfIndefiniteLengthMarker;
import com.newland.modules.flyparameterparser.asn1.core.types.basic.ASN1UTF8StringType;
import com.newland.modules.flyparameterparser.asn1.core.types.constructed.ASN1SequenceOfType;
import com.newland.modules.flyparameterparser.asn1.core.types.constructed.ASN1SetOfType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * BER decoder. SEQUENCE becomes a List, SET a Set, UTF8String a String and NULL null; both
 * definite and indefinite lengths are read. Malformed input throws ASN1ParseError.
 */

public class ASN1InputStream extends ByteArrayInputStream {

  /**
   * Types by identifier octet; a new instance of the type decodes each value.
   */
  private static final Map<Integer, Class<? extends ASN1Value>> TYPES = new HashMap<>();

  static {
    for (ASN1Value type : new ASN1Value[] {new ASN1Null(), new ASN1UTF8StringType(),
        new ASN1SequenceOfType(), new ASN1SetOfType()}) {
      TYPES.put(type.asn1Tag(), type.getClass());
    }
  }

  public ASN1InputStream(byte[] data) {
    super(data);
  }

  /**
   * Decodes one whole value.
   * @param data its BER encoding, with nothing after it
   * @return the value
   */
  public static Object decode(byte[] data)
      throws IOException, IllegalAccessException, InstantiationException {
    ASN1InputStream in = new ASN1InputStream(data);
    Object value = in.readObject();
    if (value instanceof ASN1EndOfIndefiniteLengthMarker || in.available() > 0) {
      throw new ASN1ParseError("not one whole value");
    }
    return value;
  }

  /**
   * Reads the next value; the end-of-contents octets give an ASN1EndOfIndefiniteLengthMarker.
   */
  public Object readObject() throws IOException, IllegalAccessException, InstantiationException {
    int identifier = readOctet();
    int length = readLength();
    if (identifier == 0) {
      if (length != 0) {
        throw new ASN1ParseError("bad end-of-contents");
      }
      return new ASN1EndOfIndefiniteLengthMarker();
    }
    Class<? extends ASN1Value> type = TYPES.get(identifier);
    if (type == null) {
      throw new ASN1ParseError("unsupported identifier 0x" + Integer.toHexString(identifier));
    }
    return type.newInstance().decode(this, length);
  }

  /**
   * @return the content length, or -1 for an indefinite length
   */
  private int readLength() {
    int first = readOctet();
    if (first < 0x80) {
      return first;
    }
    if (first == 0x80) {
      return -1;
    }
    int octets = first & 0x7F;
    if (octets > 3) {
      throw new ASN1ParseError("length too long");
    }
    int length = 0;
    for (int i = 0; i < octets; i++) {
      length = (length << 8) | readOctet();
    }
    return length;
  }

  private int readOctet() {
    int octet = read();
    if (octet < 0) {
      throw new ASN1ParseError("truncated input");
    }
    return octet;
  }

  /**
   * Reads the next length octets.
   */
  public byte[] readContent(int length) {
    if (length > available()) {
      throw new ASN1ParseError("truncated input");
    }
    byte[] content = new byte[length];
    read(content, 0, length);
    return content;
  }
}
