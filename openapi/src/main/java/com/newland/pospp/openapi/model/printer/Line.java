/*
 * Wraps exactly one printable element (a barcode, divider, image, QR code, single text,
 * multi-column text, paper feed or paper cut) and tags it with a type code chosen by the
 * constructor. Callers test the tag with the is* methods and then read the matching getter; the
 * other payload fields stay null or zero. When parceled, every slot is written whether set or not,
 * in one fixed order that the Parcel constructor must read back in the same order.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A printable line
 * 打印行
 *
 */
public class Line implements Parcelable {

    /**
     * Type codes travel in the parcel as plain ints, so their values must match on both sides.
     */
    private static final int TYPE_BARCODE = 0;

    private static final int TYPE_DIVIDER = 1;

    private static final int TYPE_IMAGE = 2;

    private static final int TYPE_QRCODE = 3;

    private static final int TYPE_TEXT = 4;

    private static final int TYPE_FEEDLINE = 5;

    private static final int TYPE_CUTPAPER = 6;

    private static final int TYPE_TEXTS = 7;

    /**
     * -1 matches no type code. Every public constructor replaces it, so only a parcel carrying -1
     * produces a Line for which every is* check is false.
     */
    private int type = -1;

    private Barcode barcode;
    private Divider divider;
    private Image image;
    private Qrcode qrcode;
    private Text text;
    private int feedline = 0;
    private int cutpaper = 0;
    private Texts texts;

    public Line(Barcode barcode) {
        this.barcode = barcode;
        this.type = TYPE_BARCODE;
    }

    public Line(Divider divider) {
        this.divider = divider;
        this.type = TYPE_DIVIDER;
    }

    public Line(Image image) {
        this.image = image;
        this.type = TYPE_IMAGE;
    }

    public Line(Qrcode qrcode) {
        this.qrcode = qrcode;
        this.type = TYPE_QRCODE;
    }

    public Line(Text text) {
        this.text = text;
        this.type = TYPE_TEXT;
    }

    public Line(Texts texts) {
        this.texts = texts;
        this.type = TYPE_TEXTS;
    }

    /**
     * One constructor covers both feed and cut. With cutpaper true, the count goes to cutpaper and
     * the type is TYPE_CUTPAPER; otherwise it goes to feedline. For example, Line(3, false) gives
     * feedline 3, cutpaper 0 and isFeedline() true.
     */
    public Line(int feed_cutpaper, boolean cutpaper) {
        if (cutpaper) {
            this.cutpaper = feed_cutpaper;
            this.type = TYPE_CUTPAPER;
        } else {
            this.feedline = feed_cutpaper;
            this.type = TYPE_FEEDLINE;
        }
    }

    /**
     * Reads back in writeToParcel's order: type, barcode, divider, image, qrcode, text, feedline,
     * texts, cutpaper.
     */
    protected Line(Parcel in) {
        this.type = in.readInt();
        // Each nested read is caught on its own. A failure in one element prints its trace and
        // leaves that field null, and the remaining reads still run.
        try {
            this.barcode = in.readParcelable(Barcode.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            this.barcode = null;
        }
        try {
            this.divider = in.readParcelable(Divider.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            this.divider = null;
        }
        try {
            this.image = in.readParcelable(Image.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            this.image = null;
        }
        try {
            this.qrcode = in.readParcelable(Qrcode.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            this.qrcode = null;
        }
        try {
            this.text = in.readParcelable(Text.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            this.text = null;
        }
        // feedline sits between text and texts in the stream, not next to cutpaper, which matches
        // writeToParcel.
        this.feedline = in.readInt();
        try {
            this.texts = in.readParcelable(Texts.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            this.texts = null;
        }
        this.cutpaper = in.readInt();
    }

    public static final Creator<Line> CREATOR = new Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel in) {
            return new Line(in);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };

    public boolean isBarcode() {
        return TYPE_BARCODE == this.type;
    }

    public boolean isDivider() {
        return TYPE_DIVIDER == this.type;
    }

    public boolean isImage() {
        return TYPE_IMAGE == this.type;
    }

    public boolean isQrcode() {
        return TYPE_QRCODE == this.type;
    }

    public boolean isText() {
        return TYPE_TEXT == this.type;
    }

    public boolean isTexts() {
        return TYPE_TEXTS == this.type;
    }

    public boolean isFeedline() {
        return TYPE_FEEDLINE == this.type;
    }

    public boolean isCutPaper() {
        return TYPE_CUTPAPER == this.type;
    }

    /**
     * The getters do not check the type; on a Line of another kind they return null or 0.
     */
    public Barcode getBarcode() {
        return barcode;
    }

    public Divider getDivider() {
        return divider;
    }

    public Image getImage() {
        return image;
    }

    public Qrcode getQrcode() {
        return qrcode;
    }

    public Text getText() {
        return text;
    }

    public int getFeedline() {
        return feedline;
    }

    public int getCutpaper() {
        return cutpaper;
    }

    public Texts getTexts() {
        return texts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null payloads are still written, so each slot keeps its position in the stream.
        dest.writeInt(type);
        dest.writeParcelable(barcode, flags);
        dest.writeParcelable(divider, flags);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(qrcode, flags);
        dest.writeParcelable(text, flags);
        dest.writeInt(feedline);
        dest.writeParcelable(texts, flags);
        dest.writeInt(cutpaper);
    }
}
