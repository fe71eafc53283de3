/*
 * Enumerates payment channels, grouped by prefix into pre-order, QR code and face variants per
 * provider, plus CUPS and the generic QRCODE and FACE. A constant is parcelled by Java-serializing
 * it.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public enum PaymentType implements Parcelable {

    PREORDER_ALIPAY,

    PREORDER_WECHAT,

    QRCODE_WECHAT,

    QRCODE_ALIPAY,

    CUPS,

    PREORDER_UNIONPAY,

    QRCODE_UNIONPAY,

    QRCODE,

    FACE,

    FACE_WECHAT,

    FACE_ALIPAY,

    FACE_UNIONPAY
    ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Payment does not use this method; it calls writeSerializable directly. Both routes store
        // the constant by name.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentType> CREATOR
            = new Creator<PaymentType>() {
        public PaymentType createFromParcel(Parcel in) {
            return (PaymentType) in.readSerializable();
        }

        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
