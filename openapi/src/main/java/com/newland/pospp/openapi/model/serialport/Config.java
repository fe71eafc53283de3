/*
 * Holds serial-port settings (baud rate, data bits, parity, stop bits and two on/off switches) and
 * carries them across a Binder call as a Parcelable. writeToParcel writes the six fields in a
 * fixed order, and the Parcel constructor reads them back in that same order, so adding or
 * reordering a field means changing both together. Every field is a boxed type that stays null
 * until it is set, and the serializable encoding lets a null value survive the round trip.
 */
package com.newland.pospp.openapi.model.serialport;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {

    /**
     * 波特率
     */
    private Integer baudRate;

    /**
     * 数据位
     */
    private Integer dataBits;

    /**
     * 奇偶校验
     */
    private Parity parityBit;

    /**
     * 停止位
     */
    private Integer stopBits;

    /**
     * 红外使能
     */
    private Boolean isIrEnable;

    /**
     * 传输块使能
     */
    private Boolean isBlockEnable;

    public Config(){
    }

    /**
     * Sets only the baud rate; the other five fields stay null.
     */
    public Config(int baudRate){
        this.baudRate = baudRate;
    }

    protected Config(Parcel in) {
        this.baudRate = (Integer)in.readSerializable();
        this.dataBits = (Integer)in.readSerializable();
        // Parity goes through readParcelable, which resolves the class name stored by
        // writeParcelable, so the class loader of Parity is passed in.
        this.parityBit = (Parity)in.readParcelable(Parity.class.getClassLoader());
        this.stopBits = (Integer)in.readSerializable();
        this.isIrEnable = (Boolean)in.readSerializable();
        this.isBlockEnable = (Boolean)in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.baudRate);
        dest.writeSerializable(this.dataBits);
        // A null parity is written by writeParcelable as a null marker and comes back as null in
        // the Parcel constructor.
        dest.writeParcelable(this.parityBit, flags);
        dest.writeSerializable(this.stopBits);
        dest.writeSerializable(this.isIrEnable);
        dest.writeSerializable(this.isBlockEnable);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

    public Integer getBaudRate() {
        return baudRate;
    }

    public void setDataBits(Integer dataBits) {
        this.dataBits = dataBits;
    }

    public Integer getDataBits() {
        return dataBits;
    }

    public void setParityBit(Parity parityBit) {
        this.parityBit = parityBit;
    }

    public Parity getParityBit() {
        return parityBit;
    }

    public void setStopBits(Integer stopBits) {
        this.stopBits = stopBits;
    }

    public Integer getStopBits() {
        return stopBits;
    }

    public void setIrEnable(Boolean irEnable) {
        isIrEnable = irEnable;
    }

    public Boolean getIrEnable() {
        return isIrEnable;
    }

    public void setBlockEnable(Boolean blockEnable) {
        isBlockEnable = blockEnable;
    }

    public Boolean getBlockEnable() {
        return isBlockEnable;
    }
}
