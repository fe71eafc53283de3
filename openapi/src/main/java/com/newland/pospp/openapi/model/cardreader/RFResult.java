/*
 * Bundles an RF card's ATQA bytes, serial number bytes and card type into a Parcelable holder
 * whose fields are set only by its constructors and exposed through getters. writeToParcel and the
 * Parcel constructor must keep the same order: atqa, serial number, then type.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public class RFResult implements Parcelable {
    private byte[] atqa;
    private byte[] cardSerialNo;
    private RFCardType cardType;

    /**
     * Keeps the caller's arrays without copying, so later changes to them show through the
     * getters.
     */
    public RFResult(byte[] atqa, byte[] cardSerialNo, RFCardType cardType) {
        this.atqa = atqa;
        this.cardSerialNo = cardSerialNo;
        this.cardType = cardType;
    }

    private RFResult(Parcel in) {
        // createByteArray returns a new array, or null when null was written, so a null array
        // survives the round trip.
        this.atqa = in.createByteArray();
        this.cardSerialNo = in.createByteArray();
        // readParcelable first reads the class name that writeParcelable wrote, then finds
        // RFCardType's CREATOR through this class loader.
        this.cardType = in.readParcelable(RFCardType.class.getClassLoader());
    }

    public static final Creator<RFResult> CREATOR = new Creator<RFResult>() {
        @Override
        public RFResult createFromParcel(Parcel in) {
            return new RFResult(in);
        }

        @Override
        public RFResult[] newArray(int size) {
            return new RFResult[size];
        }
    };

    public byte[] getAtqa() {
        return atqa;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }

    public RFCardType getCardType() {
        return cardType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.atqa);
        dest.writeByteArray(this.cardSerialNo);
        dest.writeParcelable(this.cardType, flags);
    }
}
