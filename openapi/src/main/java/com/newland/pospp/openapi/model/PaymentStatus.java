/*
 * Lists the states a payment or terminal operation can report, and moves a constant through a
 * Parcel by Java-serializing it.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum PaymentStatus implements Parcelable {

    COLLECTED,

    AUTHORIZED,

    CAPTURED,

    VOIDED,

    REFUNDED,

    QUERIED,

    DISPLAYED,

    SETTLED,

    LOGINED,

    BALANCED,

    REPRINTED
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable stores the enum constant by name, so reordering the constants does not
        // change how stored values decode. CREATOR reads the constant back and casts it.
        dest.writeSerializable(this);
    }

    public static final Creator<PaymentStatus> CREATOR
            = new Creator<PaymentStatus>() {
        public PaymentStatus createFromParcel(Parcel in) {
            return (PaymentStatus) in.readSerializable();
        }

        public PaymentStatus[] newArray(int size) {
            return new PaymentStatus[size];
        }
    };
}
