/*
 * Describes a bitmap to print and its alignment, parcelled so it can be sent to another process.
 * The bitmap is fixed at construction, while the alignment can be set afterwards.
 */
package com.newland.pospp.openapi.model.printer;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image
 * 图片
 *
 */
public class Image implements Parcelable {

    private Align align;

    private Bitmap bitmap;

    /**
     * Leaves align null until setAlign is called.
     */
    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Reads in writeToParcel's order: align, bitmap.
     */
    Image(Parcel in) {
        this.align = in.readParcelable(Align.class.getClassLoader());
        // The bitmap is read back with Bitmap's class loader, after align, matching the write
        // order.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: align first, then bitmap.
        dest.writeParcelable(this.align, flags);
        dest.writeParcelable(this.bitmap, flags);
    }

    public Align getAlign() {
        return align;
    }

    /**
     * Returns this for chaining; the bitmap has no setter.
     */
    public Image setAlign(Align align) {
        this.align = align;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
