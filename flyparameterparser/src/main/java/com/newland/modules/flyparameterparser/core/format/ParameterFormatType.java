/*
 * Lists the supported package formats, each with a fixed numeric code; valueOf(int) maps codes 0
 * to 3 back to their constants and throws IllegalArgumentException for any other code.
 */
package com.newland.modules.flyparameterparser.core.format;

/**
 * 参数包类型
 * 
 *
 */
public enum ParameterFormatType {
	
	JSONV1(0), JSON(1), ASN1(2), XML(3);
	
	private int code;
	
	private ParameterFormatType(int code) {
		this.code = code;
	}
	
	public static final ParameterFormatType valueOf(int code){
		switch(code){
		case 0:
			return JSONV1;
		case 1:
			return JSON;
		case 2:
			return ASN1;
		case 3:
			return XML;
		default:
			throw new IllegalArgumentException("not supported code:[" + code + "]");
		}
	}

	public int getCode() {
		return code;
	}

	
	

}
