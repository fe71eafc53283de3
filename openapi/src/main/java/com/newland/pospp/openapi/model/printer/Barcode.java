/*
 * Describes a barcode to print: its content, alignment and size. It crosses process boundaries as
 * a Parcelable, and its setters return this so calls can be chained.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Barcode
 * 条形码
 *
 */
public class Barcode implements Parcelable {

    /**
     * null leaves alignment unset, since no default is applied here.
     */
    private Align align;

    /**
     * -1 is the default width until setWidth is called.
     */
    private int width = -1;

    /**
     * -1 is the default height until setHeight is called.
     */
    private int height = -1;

    /** 条形码内容 */
    private String barcode;

    /**
     * Leaves width and height at -1 and align and barcode at null.
     */
    public Barcode() {
    }

    /**
     * Reads in writeToParcel's order: align, width, height, barcode.
     */
    Barcode(Parcel in) {
        this.align = in.readParcelable(Align.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.barcode = in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public static final
     * and keep the name CREATOR.
     */
    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null align is written as a null marker and read back as null. The write order here
        // must match the Parcel constructor; adding a field means changing both in the same
        // position.
        dest.writeParcelable(this.align, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.barcode);
    }

    public Align getAlign() {
        return align;
    }

    /**
     * Returns this for chaining, e.g. new Barcode().setBarcode("123").setWidth(2).
     */
    public Barcode setAlign(Align align) {
        this.align = align;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public Barcode setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public Barcode setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * @return 获取条形码的内容
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * 设置条形码的内容
     *
     * @param barcode 条形码内容
     * @return
     */
    public Barcode setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }
}
