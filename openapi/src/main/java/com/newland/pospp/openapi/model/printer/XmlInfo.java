/*
 * Carries a page file path and its tag map across processes. The constructor stores the map it is
 * given without copying it, and the parcel form writes the path first, then the map.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * One page of INewlandPrinterService.printByXmlList: the xml page description file and the tags
 * whose values replace its placeholders, as printByXml takes them.
 */
public class XmlInfo implements Parcelable {

    private String filePath;

    private Map<String, String> tags;

    public XmlInfo(String filePath, Map<String, String> tags) {
        this.filePath = filePath;
        this.tags = tags;
    }

    XmlInfo(Parcel in) {
        this.filePath = in.readString();
        // readHashMap gives back an untyped HashMap, so the String types of its keys and values
        // rest on what the sender wrote.
        this.tags = in.readHashMap(XmlInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<XmlInfo> CREATOR = new Parcelable.Creator<XmlInfo>() {
        @Override
        public XmlInfo createFromParcel(Parcel in) {
            return new XmlInfo(in);
        }

        @Override
        public XmlInfo[] newArray(int size) {
            return new XmlInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        // Must stay in the same order as the Parcel constructor reads: path, then map.
        dest.writeMap(this.tags);
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show in this object.
     */
    public Map<String, String> getTags() {
        return tags;
    }
}
