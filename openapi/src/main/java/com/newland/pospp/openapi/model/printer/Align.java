/*
 * Maps the three horizontal alignments to one-letter codes and back, and lets them cross a Parcel.
 * Parceling uses Java enum serialization, which records the constant's name, so both ends must
 * share the same constant names. The letter codes are used only by the lookup table, which is
 * filled once when the class loads.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public enum Align implements Parcelable {
    LEFT("L"),
    CENTER("C"),
    RIGHT("R"),
    ;
    private String value;

    private Align(String value) {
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

    public static final Parcelable.Creator<Align> CREATOR = new Parcelable.Creator<Align>() {
        @Override
        public Align createFromParcel(Parcel source) {
            return (Align) source.readSerializable();
        }

        @Override
        public Align[] newArray(int size) {
            return new Align[size];
        }
    };

    public String getValue() {
        return this.value;
    }

    private static final Map<String, Align> enumlist = new HashMap<String, Align>();

    static {
        for (Align v : values()) {
            enumlist.put(v.getValue(), v);
        }
    }

    /**
     * Returns null for any code other than L, C or R, including null.
     */
    public static Align getAlign(String v) {
        return enumlist.get(v);
    }
}
