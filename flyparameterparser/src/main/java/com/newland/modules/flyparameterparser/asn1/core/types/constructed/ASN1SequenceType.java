package com.newland.modules.flyparameterparser.asn1.core.types.constructed;

import java.util.ArrayList;
import java.util.List;

/**
 * Sequence of non fixed members, representing a SEQUENCE construction type.
 */

public class ASN1SequenceType extends ASN1UnmappedType {
  public int asn1Tag() {
    // Same 0x30 tag as SEQUENCE OF; the tag alone cannot tell them apart.
    return 48;
  }

  /**
   * Constructs a list container.
   * @return a new list.
   */
  protected List<?> newContainer() {
    return new ArrayList();
  }
}
