/*
 * Lists six font size choices, each tied to a unique one- or two-letter code, and lets them cross
 * a Parcel. Parceling writes the constant through Java enum serialization, which keys on the
 * constant's name. The codes feed a lookup table that is filled once when the class loads.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public enum FontSize implements Parcelable {
    SMALL("S"),
    NORMAL("N"),
    LARGE("L"),
    SMALL_W("SN"),
    SMALL_W_LARGE_H("SL"),
    LARGE_H("NL"),
    ;

    private String value;

    private FontSize(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<FontSize> CREATOR = new Parcelable.Creator<FontSize>() {
        @Override
        public FontSize createFromParcel(Parcel source) {
            return (FontSize) source.readSerializable();
        }

        @Override
        public FontSize[] newArray(int size) {
            return new FontSize[size];
        }
    };

    private static final Map<String, FontSize> enumlist = new HashMap<>();

    static {
        for (FontSize v : FontSize.values()) {
            enumlist.put(v.getValue(), v);
        }
    }

    /**
     * Returns null for an unknown or null code; for example "SL" yields SMALL_W_LARGE_H.
     */
    public static FontSize getFontSize(String v) {
        return enumlist.get(v);
    }

    public String getValue() {
        return this.value;
    }
}
