/*
 * Enumerates the serial-port buffer choices (input, output or both) and makes them Parcelable so
 * they can cross a Binder call. Each constant is written with writeSerializable and read back by
 * CREATOR with readSerializable, and any failure during that read is rethrown as a
 * RuntimeException.
 */
package com.newland.pospp.openapi.model.serialport;

import android.os.Parcel;
import android.os.Parcelable;

public enum BufferType implements Parcelable {
    //输入缓冲区
    INPUT,

    //输出缓冲区
    OUTPUT,

    //输入输出缓冲区
    BOTH;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BufferType> CREATOR = new Creator<BufferType>() {
        @Override
        public BufferType createFromParcel(Parcel in) {
            BufferType bufferType = null;
            try {
                bufferType = (BufferType)in.readSerializable();
            }catch (Exception e){
                throw new RuntimeException(e);
            }

            return bufferType;
        }

        @Override
        public BufferType[] newArray(int size) {
            return new BufferType[size];
        }
    };
}
