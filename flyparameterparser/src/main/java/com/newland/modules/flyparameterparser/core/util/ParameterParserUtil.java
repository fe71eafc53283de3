package com.newland.modules.flyparameterparser.core.util;

public class ParameterParserUtil {

    /**
     * True for an optionally signed run of digits that fits in a long, e.g. "-12".
     */
    public static boolean isLong(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True for a finite decimal number such as "1.5" or "-2e3".
     */
    public static boolean isDouble(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        try {
            return Double.isFinite(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
