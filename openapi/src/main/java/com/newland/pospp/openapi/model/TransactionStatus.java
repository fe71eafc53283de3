/*
 * Lists the states a transaction can be in, and parcels a constant by writing it with
 * writeSerializable and reading it back through CREATOR.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum TransactionStatus implements Parcelable {
    COLLECTED,
    AUTHORIZED,
    AUTHORIZED_AND_VOIDED,
    CAPTURED,
    CAPTURED_AND_REFUNDED,
    PARTIALLY_REFUNDED,
    REFUNDED,
    VOIDED,
    PROCESSING,
    UNKNOWN,
    FAILED,
    LOGINED,
    BALANCED;

    public static final Creator<TransactionStatus> CREATOR = new Creator<TransactionStatus>() {
        @Override
        public TransactionStatus createFromParcel(Parcel in) {
            // Starts as UNKNOWN, so a parcel that throws while deserializing still yields a
            // constant instead of null; the exception is only printed, not rethrown.
            TransactionStatus status = TransactionStatus.UNKNOWN;
            try {
                status = (TransactionStatus) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        public TransactionStatus[] newArray(int size) {
            return new TransactionStatus[size];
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
