/*
 * Describes one line of styled text: its content, alignment, underline, bold, separate English and
 * Chinese font sizes, vertical spacing and horizontal offset, with setters that return this for
 * chaining. Every style field is a nullable wrapper or enum with no default, unlike PrinterConfig,
 * which starts its matching fields at fixed values. Parceling writes and reads the eight fields in
 * the same order, and Texts uses an identical layout.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class Text implements Parcelable {


    private Align align;

    private String txt;

    /**
     * Boxed so an unset value can stay null. isUnderline returns that null, and unboxing it into a
     * boolean throws NullPointerException.
     */
    private Boolean underline;

    private Boolean bold;

    private FontSize enFontSize;

    private FontSize chFontSize;

    private Integer yspace;

    private Integer offset;

    public Text() {
    }

    /**
     * Package-private and called by CREATOR. It reads in the order writeToParcel writes: align,
     * txt, underline, bold, enFontSize, chFontSize, yspace, offset.
     */
    Text(Parcel in) {
        this.align = in.readParcelable(Align.class.getClassLoader());
        this.txt = in.readString();
        // readSerializable returns Object, so the casts restore the wrapper types; a null written
        // by writeSerializable comes back as null.
        this.underline = (Boolean) in.readSerializable();
        this.bold = (Boolean) in.readSerializable();
        // Both font sizes use the FontSize class loader and each reads one slot. Swapping these
        // two lines, here or in writeToParcel, would exchange the English and Chinese sizes.
        this.enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        this.chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        this.yspace = (Integer) in.readSerializable();
        this.offset = (Integer) in.readSerializable();
    }

    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null align or font size is written as a null marker and read back as null.
        dest.writeParcelable(this.align, flags);
        dest.writeString(this.txt);
        dest.writeSerializable(this.underline);
        dest.writeSerializable(this.bold);
        dest.writeParcelable(this.enFontSize, flags);
        dest.writeParcelable(this.chFontSize, flags);
        dest.writeSerializable(this.yspace);
        dest.writeSerializable(this.offset);
    }

    /**
     * @return 获取文本的对齐方式
     */
    public Align getAlign() {
        return align;
    }

    /**
     * 设置对齐方式
     *
     * @param align 对齐方式
     * @return 返回上下文本身
     */
    public Text setAlign(Align align) {
        this.align = align;
        return this;
    }

    /**
     * @return 获取文本内容
     */
    public String getTxt() {
        return txt;
    }

    /**
     * 设置文本内容
     *
     * @param txt 文本内容
     * @return 返回上下文本身
     */
    public Text setTxt(String txt) {
        // null is accepted and survives parceling through writeString.
        this.txt = txt;
        return this;
    }

    /**
     * @return 文本是否带下滑线
     */
    public Boolean isUnderline() {
        return underline;
    }

    /**
     * 设置是否带有下划线
     *
     * @param underline true-true false-false
     * @return 返回上下文本身
     */
    public Text setUnderline(Boolean underline) {
        this.underline = underline;
        return this;
    }

    /**
     * @return 获取英文的字号
     */
    public FontSize getEnFontSize() {
        return enFontSize;
    }

    /**
     * 设置英文的字号
     *
     * @param enFontSize 字号
     * @return 返回上下文本身
     */
    public Text setEnFontSize(FontSize enFontSize) {
        this.enFontSize = enFontSize;
        return this;
    }

    /**
     * @return 获取中文的字号
     */
    public FontSize getChFontSize() {
        return chFontSize;
    }

    /**
     * 设置中文的字号
     *
     * @param chFontSize 字号
     * @return 返回上下文本身
     */
    public Text setChFontSize(FontSize chFontSize) {
        this.chFontSize = chFontSize;
        return this;
    }

    /**
     * @return 返回是否加粗
     */
    public Boolean isBold() {
        return bold;
    }

    /**
     * 设置是否加粗
     *
     * @param bold true-true false-false
     * @return 返回上下文本身
     */
    public Text setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * @return 获取行y轴的偏移量
     */
    public Integer getYspace() {
        return yspace;
    }

    /**
     * 设置行y轴的偏移量
     *
     * @param yspace y轴的偏移量
     * @return 返回上下文本身
     */
    public Text setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    /**
     * @return 获取行x轴的偏移量
     */
    public Integer getOffset() {
        return offset;
    }

    /**
     * 设置行x轴的偏移量
     *
     * @param offset x轴的偏移量
     * @return 返回上下文本身
     */
    public Text setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }
}
