package com.newland.modules.flyparameterparser.asn1.core.types.constructed;

import com.newland.modules.flyparameterparser.asn1.core.objects.OrderedSet;

import java.util.Collection;

/**
 * ASN1 kernel SET OF construction type.
 * This is a sequence of other asn1 objects, usually marked with a
 * SET BEGIN/SET END block or having indefinite length.
 */

public class ASN1SetOfType extends ASN1UnstructuredType {
  public int asn1Tag() {
    // 49 is 0x31: SET tag 17 plus the constructed bit 0x20.
    return 49;
  }

  /**
   * Constructs a container.
   * @return a new container.
   */
  protected Collection newContainer() {
    // Members go into a hash set, so equal members merge and order is lost.
    return new OrderedSet();
  }
}
