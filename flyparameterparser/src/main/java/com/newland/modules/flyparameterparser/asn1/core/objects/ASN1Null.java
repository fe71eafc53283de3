package com.newland.modules.flyparameterparser.asn1.core.objects;

/**
 * ASN1 Null type utility class.
 */

public class ASN1Null extends ASN1Value {

  public static Object NULL = null;

  public int asn1Tag() {
    // Universal tag 5 is the ASN.1 NULL identifier octet.
    return 5;
  }

}
