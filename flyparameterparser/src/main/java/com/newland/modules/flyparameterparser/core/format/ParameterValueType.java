package com.newland.modules.flyparameterparser.core.format;

/**
 * Value types a parameter can declare in a JSON V1 archive.
 */
public enum ParameterValueType {
	BOOLEAN, NUMBER, FILE, REFERENCE, HEX, STRING, TIME, DATE, DATETIME
}
