package com.newland.modules.flyparameterparser.asn1.core.types.constructed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ASN1 kernel SEQUENCE OF construction type.
 * This is an ordered sequence of other asn1 objects, usually marked with a
 * SEQUENCE BEGIN/SEQUENCE END block or having indefinite length.
 */

public class ASN1SequenceOfType extends ASN1UnstructuredType {
  public int asn1Tag() {
    // 48 is 0x30: SEQUENCE tag 16 plus the constructed bit 0x20.
    return 48;
  }

  /**
   * Constructs a list container.
   * @return a new list.
   */
  protected Collection newContainer() {
    // An ArrayList keeps decoded elements in order, including duplicates.
    return new ArrayList();
  }
}
