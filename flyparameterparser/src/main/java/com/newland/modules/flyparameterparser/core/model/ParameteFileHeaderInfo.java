package com.newland.modules.flyparameterparser.core.model;

/**
 * Header of a parameter archive.
 */
public class ParameteFileHeaderInfo {

    private Long version;

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
