/*
 * An Error subclass, so it needs no throws declaration; it carries only a message.
 */
package com.newland.modules.flyparameterparser.asn1.core;

/**
 * Parsing error during ASN1Processor (un-)marshalling.
 */
public class ASN1ParseError extends Error {
  private static final long serialVersionUID = 2933067854958493860L;

  public ASN1ParseError(String message) {
    super(message);
  }

}
