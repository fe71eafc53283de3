/*
 * Contract for parsing a parameter zip file into one ParameterFileParserResult.
 */
package com.newland.modules.flyparameterparser.core.format;

import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;

import java.io.File;

public interface ParameterFileParser {

	public ParameterFileParserResult parserParameterZipFile(File parameterZipFile);
	
}
