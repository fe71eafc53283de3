package com.newland.modules.flyparameterparser.core.util;

/**
 * Argument checks that fail with an unchecked exception.
 */
public class Assert {

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
