/*
 * Lists the chip types a card may be, and parcels a chosen constant as a Serializable value, the
 * same way as the other card reader enums.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum ICCardType implements Parcelable {
    AT24C01,
    AT24C02,
    AT24C04,
    AT24C08,
    AT24C16,
    AT24C33,
    AT24C64,
    AT88SC102,
    AT88SC153,
    AT88SC1604,
    AT88SC1608,
    CPUCARD,
    ISO7816,
    SLE44X2,
    SLE44X8;

    public static final Creator<ICCardType> CREATOR = new Creator<ICCardType>() {
        @Override
        public ICCardType createFromParcel(Parcel in) {
            // A read failure is printed and leaves null, unlike TransactionStatus, which falls
            // back to UNKNOWN. A null from this creator therefore means no constant could be read
            // from the parcel.
            ICCardType type = null;
            try {
                type = (ICCardType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public ICCardType[] newArray(int size) {
            return new ICCardType[size];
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
