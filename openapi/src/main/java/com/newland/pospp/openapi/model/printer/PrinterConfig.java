/*
 * Holds default print settings and carries them across a Parcel: alignment, underline, bold,
 * separate English and Chinese font sizes, line spacing, whether empty values print their label,
 * and a custom font path. Unlike Text, every style field starts with a non-null value (LEFT,
 * false, false, NORMAL, NORMAL), leaving only yspace and fontPath null. Setters for the style
 * fields return this for chaining, while setPrintEmptyValue and setFontPath return void.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterConfig implements Parcelable {
    private Align align = Align.LEFT;
    /**
     * Boxed Booleans let a caller set null. writeSerializable carries that null across, and it
     * overrides the false default on the reading side.
     */
    private Boolean underline = false;
    private Boolean bold = false;
    private FontSize enFontSize = FontSize.NORMAL;
    private FontSize chFontSize = FontSize.NORMAL;
    private Integer yspace;
    private boolean printEmptyValue = true;
    private String fontPath = null;

    public PrinterConfig() {
    }

    /**
     * Reads in writeToParcel's order. A null written for align or a font size comes back as null
     * rather than the field default, because the read replaces the initializer's value.
     */
    PrinterConfig(Parcel in) {
        this.align = in.readParcelable(Align.class.getClassLoader());
        this.underline = (Boolean) in.readSerializable();
        this.bold = (Boolean) in.readSerializable();
        this.enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        this.chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        this.yspace = (Integer) in.readSerializable();
        // The last two fields are read inside their own catch blocks. If either read throws, the
        // field keeps its initializer value: true for printEmptyValue, null for fontPath.
        try {
            this.printEmptyValue = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.fontPath = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<PrinterConfig> CREATOR = new Parcelable.Creator<PrinterConfig>() {
        @Override
        public PrinterConfig createFromParcel(Parcel in) {
            return new PrinterConfig(in);
        }

        @Override
        public PrinterConfig[] newArray(int size) {
            return new PrinterConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.align, flags);
        dest.writeSerializable(this.underline);
        dest.writeSerializable(this.bold);
        dest.writeParcelable(this.enFontSize, flags);
        dest.writeParcelable(this.chFontSize, flags);
        dest.writeSerializable(this.yspace);
        // printEmptyValue goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (this.printEmptyValue ? 1 : 0));
        dest.writeString(this.fontPath);
    }

    public Align getAlign() {
        return align;
    }

    public PrinterConfig setAlign(Align align) {
        this.align = align;
        return this;
    }

    public Boolean isUnderline() {
        return underline;
    }

    public PrinterConfig setUnderline(Boolean underline) {
        this.underline = underline;
        return this;
    }

    public FontSize getEnFontSize() {
        return enFontSize;
    }

    public PrinterConfig setEnFontSize(FontSize enFontSize) {
        this.enFontSize = enFontSize;
        return this;
    }

    public FontSize getChFontSize() {
        return chFontSize;
    }

    public PrinterConfig setChFontSize(FontSize chFontSize) {
        this.chFontSize = chFontSize;
        return this;
    }

    public Boolean isBold() {
        return bold;
    }

    public PrinterConfig setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * Returns null unless set; yspace has no default here, unlike the other style fields.
     */
    public Integer getYspace() {
        return yspace;
    }

    public PrinterConfig setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public boolean isPrintEmptyValue() {
        return printEmptyValue;
    }

    /**
     * 空字段是否打印关键字部分<p>
     * 如单据打印中的 ‘合计：5.00元’ 'Total: 5.00RMB',此方法控制当'5.00'为空时，'合计'和'Total'是否打印
     */
    public void setPrintEmptyValue(boolean printEmptyValue) {
        this.printEmptyValue = printEmptyValue;
    }

    /**
     * 获取指定字体文件路径
     */
    public String getFontPath() {
        return fontPath;
    }

    /**
     * 设置自定义字体文件路径
     *
     * @param fontPath 设置字体文件路径，为绝对路径
     */
    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    @Override
    public String toString() {
        // fontPath is quoted in the output, so a null path prints as 'null'.
        return "PrinterConfig{" +
                "align=" + align +
                ", underline=" + underline +
                ", bold=" + bold +
                ", enFontSize=" + enFontSize +
                ", chFontSize=" + chFontSize +
                ", yspace=" + yspace +
                ", printEmptyValue=" + printEmptyValue +
                ", fontPath='" + fontPath + '\'' +
                '}';
    }
}
