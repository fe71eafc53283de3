/*
 * Lists the parity settings used by the serial-port config and makes them Parcelable, writing each
 * constant with writeSerializable.
 */
package com.newland.pospp.openapi.model.serialport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校验位。
 */
public enum Parity implements Parcelable {
    NONE,
    EVEN,
    ODD;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Parity> CREATOR = new Creator<Parity>() {
        @Override
        public Parity createFromParcel(Parcel in) {
            Parity parity = null;
            try {
                // If the read fails, the stack trace is printed and the creator returns null
                // instead of a constant, so a reader such as Config may receive a null parity.
                parity = (Parity)in.readSerializable();
            }catch (Exception e){
                e.printStackTrace();
            }

            return parity;
        }

        @Override
        public Parity[] newArray(int size) {
            return new Parity[size];
        }
    };
}
