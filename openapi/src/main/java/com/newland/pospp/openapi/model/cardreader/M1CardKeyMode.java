/*
 * Lists the key modes used with M1 cards, and moves a chosen constant across a Parcel by Java
 * serialization, reading it back in CREATOR.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum M1CardKeyMode implements Parcelable {
    KEYA_0X60,
    KEYA_0X00,
    KEYB_0X61,
    KEYB_0X01;

    public static final Creator<M1CardKeyMode> CREATOR = new Creator<M1CardKeyMode>() {
        @Override
        public M1CardKeyMode createFromParcel(Parcel in) {
            // Null is returned when readSerializable throws or yields nothing; the stack trace is
            // printed, but nothing reaches the caller.
            M1CardKeyMode type = null;
            try {
                type = (M1CardKeyMode) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public M1CardKeyMode[] newArray(int size) {
            return new M1CardKeyMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
