/*
 * Names which scanner to use (the front POS camera, the back POS camera or an accessory) and
 * parcels a constant by Java-serializing it.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码器类型
 */
@SuppressWarnings("unused")
public enum ScannerType implements Parcelable {

    /**
     * POS机器前置摄像头扫码
     */
    POS_FORWARD,

    /**
     * POS机后置摄像头扫码
     */
    POS_BACKWARD,

    ACCESSORY,

    ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerType> CREATOR
            = new Creator<ScannerType>() {
        // If readSerializable throws, the stack trace is printed and null is returned instead of
        // propagating the error. ScannerContext and ScannerIdentify then hold a null type.
        public ScannerType createFromParcel(Parcel in) {
            ScannerType type = null;
            try {
                type = (ScannerType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        public ScannerType[] newArray(int size) {
            return new ScannerType[size];
        }
    };
}
