/*
 * Lists the reader kinds SWIPER, RF_READER and IC_READER, and parcels a constant as a Serializable
 * value read back through CREATOR.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum  ReaderType implements Parcelable{
    SWIPER,
    RF_READER,
    IC_READER;

    public static final Creator<ReaderType> CREATOR = new Creator<ReaderType>() {
        @Override
        public ReaderType createFromParcel(Parcel in) {
            // Returns null straight from the catch after printing the error, the same result the
            // other card reader enums give on a failed read.
            try {
                return (ReaderType) in.readSerializable();
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public ReaderType[] newArray(int size) {
            return new ReaderType[size];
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
