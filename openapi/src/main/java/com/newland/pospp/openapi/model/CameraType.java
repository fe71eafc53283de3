/*
 * Names the front or back camera and crosses process boundaries by writing the constant as a
 * Serializable and reading it back.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 摄像头的类型
 */
public enum CameraType implements Parcelable {
    /**
     * 后置摄像头
     */
    CAMERA_FACING_BACK,
    /**
     * 前置摄像头
     */
    CAMERA_FACING_FRONT;

    public static final Creator<CameraType> CREATOR = new Creator<CameraType>() {
        @Override
        public CameraType createFromParcel(Parcel parcel) {
            // Stays null if readSerializable throws. The exception is only printed, so a
            // CameraType read from a Parcel can be null.
            CameraType account = null;
            try {
                account  = (CameraType) parcel.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return account ;
        }

        @Override
        public CameraType[] newArray(int i) {
            return new CameraType[i];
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
