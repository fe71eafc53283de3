/*
 * Plain holder for one RSA public key entry, made of an index string and the key text pk; toString
 * prints both for logging.
 */
package com.newland.toms.client.mss.api.model;

public class RSAModel {
    private String index;
    private String pk;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    @Override
    public String toString() {
        return "RSAModel{" +
                "index='" + index + '\'' +
                ", pk='" + pk + '\'' +
                '}';
    }
}
