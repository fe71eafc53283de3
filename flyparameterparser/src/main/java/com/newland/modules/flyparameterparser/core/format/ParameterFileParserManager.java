/*
 * Picks the parser implementation for a package format and returns a new instance on each call, so
 * the inherited file, header and body maps are not shared between parses.
 */
package com.newland.modules.flyparameterparser.core.format;

/**
 * 
 * 参数包解析实现工厂
 * 
 * 
 */
public class ParameterFileParserManager {

	public static ParameterFileParser factory(ParameterFormatType type) {
		ParameterFileParser parser = null;
		switch (type) {
		case JSONV1: 
			parser = new ParameterFileParserJSONV1();
			break;
		case JSON: 
			parser = new ParameterFileParserJSONV2();
			break;
		case XML: 
			parser = new ParameterFileParserXML();
			break;
		case ASN1: 
			parser = new ParameterFileParserASN1();
			break;
		default:
			throw new IllegalArgumentException("not supported formatType:[" + type + "]");
		}

		return parser;
	}

}
