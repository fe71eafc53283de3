/*
 * Names card categories and parcels each constant through Java serialization by name. The reader
 * casts whatever readSerializable returns with no guard, so a failed read throws instead of
 * yielding null.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CardType implements Parcelable {
    DEBIT_CARD,
    CREDIT_CARD,
    SEMI_CREDIT_CARD,
    PREPAID_CARD;

    public static final Creator<CardType> CREATOR = new Creator<CardType>() {
        @Override
        public CardType createFromParcel(Parcel in) {
            CardType account ;
            account  = (CardType) in.readSerializable();
            return account ;
        }

        @Override
        public CardType[] newArray(int size) {
            return new CardType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this);
    }
}
