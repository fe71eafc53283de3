package com.newland.modules.flyparameterparser.asn1.core.types.constructed;

/**
 * ASN1 constructed type whose members are not mapped to named fields: they are kept in order
 * of decoding, in the container of the subtype.
 */

public abstract class ASN1UnmappedType extends ASN1UnstructuredType {
}
