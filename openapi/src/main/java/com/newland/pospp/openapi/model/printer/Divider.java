/*
 * Describes a divider row made of a repeated character, with optional alignment, count and
 * vertical spacing, and carries it across a Parcel. Fields are written and read in one fixed order
 * (divChar, align, size, yspace), so a change on one side must be mirrored on the other.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分隔线
 *
 */
public class Divider implements Parcelable {

    private Align align;

    /**
     * Defaults to -1. Per the constructor's doc, any size of zero or less stands for a full row.
     */
    private int size = -1;

    /**
     * Nullable; because it is stored with writeSerializable, a null value survives the round trip.
     */
    private Integer yspace;

    private char divChar = '-';

    public Divider() {
    }

    /**
     * 使用整行的分隔线构造
     *
     * @param divChar 分隔符
     */
    public Divider(char divChar) {
        this.divChar = divChar;
    }

    /**
     * 构造一个分隔线
     *
     * @param divChar 分隔符
     * @param align   对齐方式
     * @param size    分隔符个数，当size小于等于0是，size的值为整行
     */
    public Divider(char divChar, Align align, int size) {
        this.divChar = divChar;
        this.align = align;
        this.size = size;
    }

    Divider(Parcel in) {
        // writeInt widened the char to an int, and this cast restores it exactly; for example '='
        // goes out as 61 and comes back as '='.
        this.divChar = (char) in.readInt();
        this.align = in.readParcelable(Align.class.getClassLoader());
        this.size = in.readInt();
        this.yspace = (Integer) in.readSerializable();
    }

    public static final Parcelable.Creator<Divider> CREATOR = new Parcelable.Creator<Divider>() {
        @Override
        public Divider createFromParcel(Parcel in) {
            return new Divider(in);
        }

        @Override
        public Divider[] newArray(int size) {
            return new Divider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.divChar);
        dest.writeParcelable(this.align, flags);
        dest.writeInt(this.size);
        dest.writeSerializable(this.yspace);
    }


    public Align getAlign() {
        return align;
    }

    public Divider setAlign(Align align) {
        this.align = align;
        return this;
    }

    public int getSize() {
        return size;
    }

    public Divider setSize(int size) {
        this.size = size;
        return this;
    }

    public Integer getYspace() {
        return yspace;
    }

    public Divider setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public char getDivChar() {
        return divChar;
    }

    public Divider setDivChar(char divChar) {
        this.divChar = divChar;
        return this;
    }
}
