/*
 * Lists the constants S70, S50 and Pro, and moves one across a Parcel as a Serializable value read
 * back through CREATOR.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum M1CardSAK implements Parcelable {
    S70,
    S50,
    Pro;

    public static final Creator<M1CardSAK> CREATOR = new Creator<M1CardSAK>() {
        @Override
        public M1CardSAK createFromParcel(Parcel in) {
            // Falls back to null on any read exception, so check the result before a switch on it,
            // since a switch on null throws NullPointerException.
            M1CardSAK type = null;
            try {
                type = (M1CardSAK) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public M1CardSAK[] newArray(int size) {
            return new M1CardSAK[size];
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
