package com.newland.modules.flyparameterparser.asn1.core.types.constructed;

import com.newland.modules.flyparameterparser.asn1.core.ASN1InputStream;
import com.newland.modules.flyparameterparser.asn1.core.ASN1ParseError;
import com.newland.modules.flyparameterparser.asn1.core.objects.ASN1Value;
import com.newland.modules.flyparameterparser.asn1.core.types.ASN1EndOfIndefiniteLengthMarker;

import java.io.IOException;
import java.util.Collection;

/**
 * ASN1 constructed type whose members are decoded in turn into a container.
 */

public abstract class ASN1UnstructuredType extends ASN1Value {

  /**
   * Constructs a container.
   * @return a new, empty container for the members.
   */
  protected abstract Collection newContainer();

  @Override
  public Object decode(ASN1InputStream in, int length)
      throws IOException, IllegalAccessException, InstantiationException {
    Collection container = newContainer();
    if (length < 0) {
      // Indefinite length: members run up to the end-of-contents octets.
      for (Object member = in.readObject(); !(member instanceof ASN1EndOfIndefiniteLengthMarker);
          member = in.readObject()) {
        container.add(member);
      }
      return container;
    }
    ASN1InputStream content = new ASN1InputStream(in.readContent(length));
    while (content.available() > 0) {
      Object member = content.readObject();
      if (member instanceof ASN1EndOfIndefiniteLengthMarker) {
        throw new ASN1ParseError("end-of-contents inside a definite length");
      }
      container.add(member);
    }
    return container;
  }
}
