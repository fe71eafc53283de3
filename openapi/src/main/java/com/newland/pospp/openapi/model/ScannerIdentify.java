/*
 * Describes one scanner by id, version, name and ScannerType, and parcels them as three strings
 * followed by the type. Two shared static instances stand for the front and back POS cameras. They
 * carry only a type, with all other fields null. Setters return this for chaining.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码器身份信息
 */
@SuppressWarnings("unused")
public class ScannerIdentify implements Parcelable {

    /**
     * POS机前置扫码单例
     */
    public final static ScannerIdentify POS_FORWARD = new ScannerIdentify(ScannerType.POS_FORWARD);

    /**
     * POS机后置扫码单例
     */
    public final static ScannerIdentify POS_BACKWARD = new ScannerIdentify(ScannerType.POS_BACKWARD);

    /**
     * 代表扫码器的唯一性标识符
     */
    private String id;

    /**
     * 扫码器的版本号
     */
    private String version;

    /**
     * 扫码器名称
     */
    private String name;

    private ScannerType type;

    public ScannerIdentify() {
    }

    /**
     * This private constructor is used only by the two static instances. Those instances are
     * shared and their setters mutate them, so calling setName on POS_FORWARD changes it for every
     * holder.
     */
    private ScannerIdentify(ScannerType type) {
        this.type = type;
    }

    /**
     * Reads id, version and name, then the type through ScannerType's CREATOR, which can return
     * null; this matches the order in writeToParcel.
     */
    protected ScannerIdentify(Parcel in) {
        id = in.readString();
        version = in.readString();
        name = in.readString();
        type = in.readParcelable(ScannerType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(version);
        dest.writeString(name);
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerIdentify> CREATOR = new Creator<ScannerIdentify>() {
        @Override
        public ScannerIdentify createFromParcel(Parcel in) {
            return new ScannerIdentify(in);
        }

        @Override
        public ScannerIdentify[] newArray(int size) {
            return new ScannerIdentify[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public ScannerIdentify setId(String id) {
        this.id = id;
        return this;
    }

    public ScannerIdentify setVersion(String version) {
        this.version = version;
        return this;
    }


    public ScannerIdentify setName(String name) {
        this.name = name;
        return this;
    }

    public ScannerType getType() {
        return type;
    }

    public ScannerIdentify setType(ScannerType type) {
        this.type = type;
        return this;
    }
}
