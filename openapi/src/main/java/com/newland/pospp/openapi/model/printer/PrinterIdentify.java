/*
 * Identifies one printer by name, id, connection type, remark and a default flag, with chained
 * setters and Parcel support. writeToParcel and the Parcel constructor use the same order: name,
 * id, type, remark, isDefault. The two trailing reads are each guarded, so a read that throws
 * leaves remark null or isDefault false.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterIdentify implements Parcelable {
    private String name;
    private String id;
    private PrinterType type;
    private String remark;
    /**
     * Parceled as a single byte, 1 for true and 0 for false; any non-zero byte reads back as true.
     */
    private boolean isDefault = false;

    public PrinterIdentify() {

    }

    /**
     * Package-private; other code gets instances from a Parcel through CREATOR.
     */
    PrinterIdentify(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        // A null type is written as a null marker and reads back as null.
        this.type = in.readParcelable(PrinterType.class.getClassLoader());
        try {
            this.remark = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.isDefault = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final Parcelable.Creator<PrinterIdentify> CREATOR = new Parcelable.Creator<PrinterIdentify>() {
        @Override
        public PrinterIdentify createFromParcel(Parcel in) {
            return new PrinterIdentify(in);
        }

        @Override
        public PrinterIdentify[] newArray(int size) {
            return new PrinterIdentify[size];
        }
    };

    public String getName() {
        return name;
    }

    public PrinterIdentify setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public PrinterIdentify setId(String id) {
        this.id = id;
        return this;
    }

    public PrinterType getType() {
        return type;
    }

    public PrinterIdentify setType(PrinterType type) {
        this.type = type;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public PrinterIdentify setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public PrinterIdentify setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.remark);
        dest.writeByte((byte) (this.isDefault ? 1 : 0));
    }
}
