/*
 * Describes a multi-column text row, with the same eight fields, setters and parcel layout as
 * Text; setTxt's documentation defines the columns as separated by &&&&. No column splitting
 * happens here: txt is stored and parceled as one string, and the style fields stay null until
 * set. Line parcels Texts in its own slot, so any change to the field order here must be matched
 * on both sides of a Parcel.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多列文本
 */
public class Texts implements Parcelable {


    /**
     * Null until set; there is no default alignment here, unlike PrinterConfig's LEFT.
     */
    private Align align;

    private String txt;

    private Boolean underline;

    private Boolean bold;

    private FontSize enFontSize;

    private FontSize chFontSize;

    private Integer yspace;

    private Integer offset;

    public Texts() {
    }

    /**
     * Called by CREATOR. It reads align, txt, underline, bold, enFontSize, chFontSize, yspace,
     * offset, the same order writeToParcel uses, so a field added to one method must be added at
     * the same position in the other.
     */
    Texts(Parcel in) {
        this.align = in.readParcelable(Align.class.getClassLoader());
        this.txt = in.readString();
        // The casts recover Boolean and Integer from readSerializable; null values written on the
        // other side come back as null.
        this.underline = (Boolean) in.readSerializable();
        this.bold = (Boolean) in.readSerializable();
        this.enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        this.chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        this.yspace = (Integer) in.readSerializable();
        this.offset = (Integer) in.readSerializable();
    }

    public static final Parcelable.Creator<Texts> CREATOR = new Parcelable.Creator<Texts>() {
        @Override
        public Texts createFromParcel(Parcel in) {
            return new Texts(in);
        }

        @Override
        public Texts[] newArray(int size) {
            return new Texts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.align, flags);
        // txt is written whole, delimiters included; a value like A&&&&B crosses the Parcel
        // unchanged as one string.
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
    public Texts setAlign(Align align) {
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
     * @param txt 文本说明. 多列文本元素。多列文本以 &&&& 符号分割。总的列数根据小票宽度以及列与列之间的间隙计算。列宽自适应。
     *            <p/>
     *            举例：
     *            <p/>
     *            txt: 会员卡&&&&********1688&&&&POS交易&&&&￥100
     *            <p/>
     *            &&&& 原样输出，这里显示为了说明清楚，就按会话的高亮显示。 输出结果 如下：
     *            <p/>
     *            会员卡 ********1688 POS交易 ￥100
     */
    public Texts setTxt(String txt) {
        // Stored as given, with no splitting or validation; null is allowed.
        this.txt = txt;
        return this;
    }

    /**
     * @return 文本是否带下滑线
     */
    public Boolean isUnderline() {
        // Returns the wrapper as stored, possibly null; unboxing null into a boolean throws
        // NullPointerException.
        return underline;
    }

    /**
     * 设置是否带有下划线
     *
     * @param underline true-true false-false
     * @return 返回上下文本身
     */
    public Texts setUnderline(Boolean underline) {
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
    public Texts setEnFontSize(FontSize enFontSize) {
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
    public Texts setChFontSize(FontSize chFontSize) {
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
    public Texts setBold(Boolean bold) {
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
    public Texts setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    /**
     * @return 获取行x轴的偏移量
     */
    public Integer getOffset() {
        // Null when no offset was set; a caller must handle that before unboxing.
        return offset;
    }

    /**
     * 设置行x轴的偏移量
     *
     * @param offset x轴的偏移量
     * @return 返回上下文本身
     */
    public Texts setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }
}
