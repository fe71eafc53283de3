/*
 * Lists six printer status values and lets them cross a Parcel through Java enum serialization.
 * That serialization records each constant by name, so renaming a constant breaks reading it on a
 * side that still uses the old name.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public enum PrinterState implements Parcelable {
    BUSY,
    OUTOF_PAPER,
    HEAT_LIMITED,
    NOT_READY,
    READY,
    OFFLINE,;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<PrinterState> CREATOR = new Parcelable.Creator<PrinterState>() {
        @Override
        public PrinterState createFromParcel(Parcel source) {
            return (PrinterState) source.readSerializable();
        }

        @Override
        public PrinterState[] newArray(int size) {
            return new PrinterState[size];
        }
    };

}
