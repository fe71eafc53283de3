package com.newland.modules.flyparameterparser.asn1.core.objects;

import java.util.HashSet;

/**
 * Set container used for ASN1 SET and SET OF values, backed by a HashSet.
 */

public class OrderedSet<E> extends HashSet<E> {
  /**
   * Iteration follows HashSet order, not insertion order; duplicates collapse.
   */
  private static final long serialVersionUID = 7485108011174719987L;

}
