/*
 * Exposes a parsed parameter package as header info, a typed body reader, or a bean.
 */
package com.newland.modules.flyparameterparser.core.handler;

import com.newland.modules.flyparameterparser.core.model.ParameteFileHeaderInfo;

public interface IParameterFileHandler {

    ParameteFileHeaderInfo getHeader();

    IParameterFileBody getBody();

    <T> T getBody(Class<T> tClass);
}
