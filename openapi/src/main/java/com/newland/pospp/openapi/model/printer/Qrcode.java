/*
 * Describes a QR code to print, with its content, alignment, width, error correction level and
 * offset, plus chained setters and Parcel support. Fields are written and read in one order
 * (align, width, level, qrcode, offset), and both sides must keep it.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Qrcode
 * 二维码
 *
 */
public class Qrcode implements Parcelable {

    private Align align;

    /**
     * Defaults to -1 until a caller sets a width; this class passes the value through unchanged.
     */
    private int width = -1;

    /**
     * Defaults to 0, the first entry in setLevel's table; the setter stores the int as given.
     */
    private int level = 0;

    /** 二维码内容 */
    private String qrcode;

    /**
     * Nullable; writeSerializable keeps a null offset null after parceling, unlike the primitive
     * width and level.
     */
    private Integer offset;

    public Qrcode() {
    }

    /**
     * Package-private and called by CREATOR; its reads must stay in writeToParcel's order.
     */
    Qrcode(Parcel in) {
        this.align = in.readParcelable(Align.class.getClassLoader());
        this.width = in.readInt();
        this.level = in.readInt();
        // A null content string is written and read back as null.
        this.qrcode = in.readString();
        this.offset = (Integer) in.readSerializable();
    }

    public static final Parcelable.Creator<Qrcode> CREATOR = new Parcelable.Creator<Qrcode>() {
        @Override
        public Qrcode createFromParcel(Parcel in) {
            return new Qrcode(in);
        }

        @Override
        public Qrcode[] newArray(int size) {
            return new Qrcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.align, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.level);
        dest.writeString(this.qrcode);
        dest.writeSerializable(this.offset);
    }

    /**
     * @return 获取对齐方式
     */
    public Align getAlign() {
        return align;
    }

    /**
     * 设置二维码的对齐方式
     *
     * @param align 对齐方式
     * @return
     */
    public Qrcode setAlign(Align align) {
        this.align = align;
        return this;
    }

    /**
     * @return 获取二维码的宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置二维码的宽度
     *
     * @param width 宽度
     * @return
     */
    public Qrcode setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * @return 获取二维码的内容
     */
    public String getQrcode() {
        return qrcode;
    }

    /**
     * 设置二维码的内容
     *
     * @param qrcode 二维码内容
     * @return
     */
    public Qrcode setQrcode(String qrcode) {
        this.qrcode = qrcode;
        return this;
    }

    /**
     * 获取二维码纠错等级
     *
     * @return
     */
    public int getLevel() {
        return level;
    }

    /**
     * 设置二维码纠错等级<br/>
     * <p/>
     * 0：L:7% 错误校正<br/>
     * 1：M:15% 错误校正<br/>
     * 2：Q:25% 错误校正<br/>
     * 3：H:30% 错误校正 <br/>
     *
     * @param level 等级
     * @return
     */
    public Qrcode setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * 获取二维码的偏移量
     *
     * @return
     */
    public Integer getOffset() {
        return offset;
    }

    /**
     * 设置二维码的偏移量
     *
     * @param offset 偏移量
     * @return
     */
    public Qrcode setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }
}
