/*
 * Holds the scanner options for a scan request: which scanner, whether a screen is shown, the
 * focus and camera lights, and single or continuous scanning. The options pass through a Parcel.
 * The three Boolean options are tri-state, with null meaning unset; writeToParcel encodes them as
 * -1, 1 or 0 and the constructor decodes them back. Setters return this, and the field order in
 * the writer and the reader must match.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class ScannerContext implements Parcelable {

    /**
     * 指定使用第几个扫码器
     */
    private ScannerType type;

    /**
     * 扫码是否有界面
     */
    private Boolean hasView = null;

    /**
     * 聚焦灯开关
     */
    private Boolean focusLight = null;

    /**
     * 摄像头灯开关
     */
    private Boolean cameraLight = null;

    /**
     * 是否连续扫码
     * <p>
     * true: 是
     * <p>
     * false: 否
     */
    private boolean isMultiple = false;

    public ScannerContext() {
    }

    /**
     * This constructor is package-private, so code in other packages gets instances from a Parcel
     * only through CREATOR. The last two reads are in try blocks: if one throws, the stack trace
     * is printed and cameraLight stays null or isMultiple stays false.
     */
    ScannerContext(Parcel in) {
        type = in.readParcelable(ScannerType.class.getClassLoader());
        byte tmpHasView = in.readByte();
        // A byte of -1 becomes null, 0 becomes false and any other value becomes true; e.g.
        // hasView false is written as 0 and reads back as Boolean false.
        hasView = tmpHasView == -1 ? null : tmpHasView != 0;
        byte tmpFocusLight = in.readByte();
        focusLight = tmpFocusLight == -1 ? null : tmpFocusLight != 0;
        try {
            byte tmpCameraLight = in.readByte();
            cameraLight = tmpCameraLight == -1 ? null : tmpCameraLight != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isMultiple = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<ScannerContext> CREATOR = new Creator<ScannerContext>() {
        @Override
        public ScannerContext createFromParcel(Parcel in) {
            return new ScannerContext(in);
        }

        @Override
        public ScannerContext[] newArray(int size) {
            return new ScannerContext[size];
        }
    };

    @Deprecated
    public ScannerType getType() {
        return type;
    }

    /**
     * @see ScannerType#POS_FORWARD
     * @see ScannerType#POS_BACKWARD
     * @see ScannerType#ACCESSORY
     * @deprecated 指定扫码类型
     */
    @Deprecated
    public ScannerContext setType(ScannerType type) {
        this.type = type;
        return this;
    }

    public Boolean isHasView() {
        return hasView;
    }


    /**
     * @param hasView
     * True: 有界面
     * <p>
     * False: 无界面
     */
    public ScannerContext setHasView(boolean hasView) {
        // The parameter is a primitive boolean, so this setter can turn the unset null into true
        // or false but cannot reset it to null. setFocusLight takes a Boolean and can.
        this.hasView = hasView;
        return this;
    }

    public Boolean isFocusLight() {
        return focusLight;
    }

    /**
     * @param focusLight
     * True: 聚焦灯常亮
     * <p>
     * False: 聚焦灯常灭
     */
    public ScannerContext setFocusLight(Boolean focusLight) {
        this.focusLight = focusLight;
        return this;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * @param multiple
     * true: 连续扫描
     * <p>
     * false: 单次扫描
     */
    public ScannerContext setMultiple(boolean multiple) {
        isMultiple = multiple;
        return this;
    }

    public Boolean isCameraLight() {
        return cameraLight;
    }

    /**
     * @param cameraLight
     * True: 摄像头灯常亮
     * <p>
     * False: 摄像头灯常灭
     */
    public ScannerContext setCameraLight(boolean cameraLight) {
        // As with setHasView, the primitive parameter means cameraLight cannot be cleared back to
        // null here.
        this.cameraLight = cameraLight;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null type as a null marker, so an unset scanner type comes back
        // as null.
        dest.writeParcelable(this.type, flags);
        // The nested conditional maps null to -1, true to 1 and false to 0 before the byte cast;
        // the constructor reverses this mapping.
        dest.writeByte((byte) (hasView == null ? -1 : hasView ? 1 : 0));
        dest.writeByte((byte) (focusLight == null ? -1 : focusLight ? 1 : 0));
        dest.writeByte((byte) (cameraLight == null ? -1 : cameraLight ? 1 : 0));
        dest.writeByte((byte) (isMultiple ? 1 : 0));
    }
}
