package com.newland.modules.flyparameterparser.asn1.core.types.basic;

/**
 * ASN1 basic data types that have an octets based variable length subtype.
 */

public abstract class ASN1OctetsType extends ASN1BasicType {
  // Constructors

  /**
   * Creates a new ASN1.1 kernel simple data type for
   * a named definite length octets.
   * @param name type name
   */
  public ASN1OctetsType(String name) {
    // Only the type name is stored, through the basic type constructor.
    super(name);
  }
}
