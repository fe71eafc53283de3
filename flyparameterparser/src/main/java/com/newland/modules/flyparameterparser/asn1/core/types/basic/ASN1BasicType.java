package com.newland.modules.flyparameterparser.asn1.core.types.basic;

import com.newland.modules.flyparameterparser.asn1.core.ASN1InputStream;
import com.newland.modules.flyparameterparser.asn1.core.ASN1ParseError;
import com.newland.modules.flyparameterparser.asn1.core.objects.ASN1Value;

/**
 * ASN1 primitive type: its content is a definite run of octets.
 */

public abstract class ASN1BasicType extends ASN1Value {
  private final String name;

  /**
   * @param name type name
   */
  public ASN1BasicType(String name) {
    this.name = name;
  }

  @Override
  public Object decode(ASN1InputStream in, int length) {
    if (length < 0) {
      throw new ASN1ParseError(name + " must have a definite length");
    }
    return decodeContent(in.readContent(length));
  }

  /**
   * @param content the content octets
   * @return the value they hold
   */
  protected abstract Object decodeContent(byte[] content);
}
