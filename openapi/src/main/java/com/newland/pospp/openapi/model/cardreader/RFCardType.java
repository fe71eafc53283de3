/*
 * Lists the RF card types ACARD, BCARD and M1CARD. RFResult carries one of them through
 * writeParcelable, which ends in this enum's writeSerializable.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum RFCardType implements Parcelable {
    ACARD,
    BCARD,
    M1CARD;

    public static final Creator<RFCardType> CREATOR = new Creator<RFCardType>() {
        @Override
        public RFCardType createFromParcel(Parcel in) {
            // Returns null on a failed read; RFResult stores whatever this returns as its card
            // type.
            RFCardType type = null;
            try {
                type = (RFCardType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public RFCardType[] newArray(int size) {
            return new RFCardType[size];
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
