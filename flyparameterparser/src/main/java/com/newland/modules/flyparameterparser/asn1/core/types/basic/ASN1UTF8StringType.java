package com.newland.modules.flyparameterparser.asn1.core.types.basic;

import java.nio.charset.StandardCharsets;

/**
 * ASN1 UTF8String, decoded to a String.
 */

public class ASN1UTF8StringType extends ASN1OctetsType {

  public ASN1UTF8StringType() {
    super("UTF8String");
  }

  public int asn1Tag() {
    // Universal tag 12, primitive.
    return 12;
  }

  @Override
  protected Object decodeContent(byte[] content) {
    return new String(content, StandardCharsets.UTF_8);
  }
}
