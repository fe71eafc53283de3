package com.newland.modules.flyparameterparser.core.model;

import java.io.InputStream;
import java.util.Map;

/**
 * What a parser read from an archive: the header and body maps, and the archive's files by key.
 */
public class ParameterFileParserResult {

    private Map headerMap;
    private Map bodyMap;
    private Map<String, InputStream> fileMap;

    public Map getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map headerMap) {
        this.headerMap = headerMap;
    }

    public Map getBodyMap() {
        return bodyMap;
    }

    public void setBodyMap(Map bodyMap) {
        this.bodyMap = bodyMap;
    }

    public Map<String, InputStream> getFileContainers() {
        return fileMap;
    }

    public void setFileMap(Map<String, InputStream> fileMap) {
        this.fileMap = fileMap;
    }
}
