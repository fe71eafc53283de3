/*
 * Lists four printer connection kinds, each with a fixed int code, and lets them cross a Parcel
 * through enum serialization by name. The codes 0 to 3 play no part in parceling; they feed a
 * SparseArray lookup that is built once when the class loads.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public enum PrinterType implements Parcelable {
    POS_PRINTER(0),               /*POS打印机*/
    BLUETOOTH_PRINTER(1),         /*蓝牙打印机*/
    WIFI_PRINTER(2),              /*无线打印机*/
    USB_PRINTER(3),;              /*USB打印机*/

    private int code;

    private PrinterType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<PrinterType> CREATOR = new Parcelable.Creator<PrinterType>() {
        @Override
        public PrinterType createFromParcel(Parcel source) {
            return (PrinterType) source.readSerializable();
        }

        @Override
        public PrinterType[] newArray(int size) {
            return new PrinterType[size];
        }
    };

    private static final SparseArray<PrinterType> enumlist = new SparseArray<PrinterType>();

    static {
        for (PrinterType v : PrinterType.values()) {
            enumlist.put(v.getCode(), v);
        }
    }

    /**
     * Returns null for a code outside 0 to 3; for example getPrinterType(2) gives WIFI_PRINTER.
     */
    public static PrinterType getPrinterType(int code) {
        return enumlist.get(code);
    }

}
