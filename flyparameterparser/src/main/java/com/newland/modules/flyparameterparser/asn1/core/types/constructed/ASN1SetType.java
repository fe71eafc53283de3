package com.newland.modules.flyparameterparser.asn1.core.types.constructed;

import com.newland.modules.flyparameterparser.asn1.core.objects.OrderedSet;

import java.util.Set;

/**
 * Set of non fixed members, representing a SET construction type.
 */

public class ASN1SetType extends ASN1UnmappedType {
  public int asn1Tag() {
    return 49;
  }

  /**
   * Constructs a container.
   * @return a new container.
   */
  protected Set<?> newContainer() {
    // Returned as a Set, so equal members are kept only once.
    return new OrderedSet();
  }
}
