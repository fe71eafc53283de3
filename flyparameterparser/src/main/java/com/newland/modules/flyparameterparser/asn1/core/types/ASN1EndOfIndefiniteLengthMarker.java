package com.newland.modules.flyparameterparser.asn1.core.types;

/**
 * Termination marker for a constructed ASN1.1 type with indefinite length.
 */

public class ASN1EndOfIndefiniteLengthMarker {

}
