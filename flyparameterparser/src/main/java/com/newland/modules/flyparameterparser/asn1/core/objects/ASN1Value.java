package com.newland.modules.flyparameterparser.asn1.core.objects;

import com.newland.modules.flyparameterparser.asn1.core.ASN1InputStream;
import com.newland.modules.flyparameterparser.asn1.core.ASN1ParseError;

import java.io.IOException;

/**
 * Base of every ASN1 type: its identifier octet and how its content is decoded.
 */

public abstract class ASN1Value {

  /**
   * @return the identifier octet (class, constructed bit and tag number) of this type.
   */
  public abstract int asn1Tag();

  /**
   * Decodes the content that follows this type's identifier and length.
   * A type without content, such as NULL, takes none and gives null.
   * @param in the stream, positioned at the content
   * @param length the content length, or -1 for an indefinite length
   * @return the decoded value
   */
  public Object decode(ASN1InputStream in, int length)
      throws IOException, IllegalAccessException, InstantiationException {
    if (length != 0) {
      throw new ASN1ParseError("type 0x" + Integer.toHexString(asn1Tag()) + " takes no content");
    }
    return null;
  }
}
