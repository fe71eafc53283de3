/*
 * Names the card slots IC1 to IC3 and makes each constant Parcelable by writing it with
 * writeSerializable and reading it back through CREATOR.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum ICCardSlot implements Parcelable {
    IC1,
    IC2,
    IC3;

    public static final Creator<ICCardSlot> CREATOR = new Creator<ICCardSlot>() {
        @Override
        public ICCardSlot createFromParcel(Parcel in) {
            // Stays null when deserialization throws, so callers must handle a null slot; the
            // error is only printed.
            ICCardSlot slot = null;
            try {
                slot = (ICCardSlot) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return slot;
        }

        @Override
        public ICCardSlot[] newArray(int size) {
            return new ICCardSlot[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
