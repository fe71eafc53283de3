/*
 * Declares typed, key-based reads over the body of a parsed parameter file. It covers scalars, hex
 * and date/time strings, file streams, referenced records as maps or beans, and lists. Each read
 * comes in a plain form and a form that takes a fallback value. A separate lookup reaches attached
 * files, and a helper writes a stream to disk. ParameterFileBody in this package implements it.
 */
package com.newland.modules.flyparameterparser.core.handler;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface IParameterFileBody {
    /**
     * In ParameterFileBody these single-argument reads return null both for an absent key and for
     * a key stored with a null value.
     */
    String getString(String key);

    Long getLong(String key);

    BigDecimal getBigDecimal(String key);

    Double getDouble(String key);

    Boolean getBoolean(String key);

    String getHex(String key);

    String getTime(String key);

    String getDate(String key);

    String getDatetime(String key);

    InputStream getFileInputStream(String key);

    <T> T getReferenceEntity(String key, Class<T> tClass);

    Map<String, Object> getReferenceMap(String key);

    List<String> getStringList(String key);

    <T> List<T> getReferenceEntityList(String key, Class<T> tClass);

    List<Map<String, Object>> getReferenceMapList(String key);

    /**
     * In ParameterFileBody the fallback replaces a null stored value, and for the list forms also
     * an empty one.
     */
    String getString(String key, String defValue);

    Long getLong(String key, long defValue);

    BigDecimal getBigDecimal(String key, BigDecimal defValue);

    Double getDouble(String key, double defValue);

    Boolean getBoolean(String key, boolean defValue);

    String getHex(String key, String defValue);

    String getDate(String key, String defValue);

    String getTime(String key, String defValue);

    String getDatetime(String key, String defValue);

    InputStream getFileInputStream(String key, InputStream defValue);

    <T> T getReferenceEntity(String key, Class<T> tClass, T defValue);

    Map<String, Object> getReferenceMap(String key, Map<String, Object> defValue);

    List<String> getStringList(String key, List<String> defValue);

    <T> List<T> getReferenceEntityList(String key, Class<T> tClass, List<T> defValue);

    List<Map<String, Object>> getReferenceMapList(String key, List<Map<String, Object>> defValue);

    /**
     * Reads the attached-file map rather than the value map that getFileInputStream uses.
     */
    InputStream getFileInputStreamByParameterValue(String key);

    /**
     * Writes the stream's bytes to filePath and returns the resulting File.
     */
    File saveFile(InputStream in, String filePath) throws Exception;
}
