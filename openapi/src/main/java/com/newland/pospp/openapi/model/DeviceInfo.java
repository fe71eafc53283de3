/*
 * Holds a terminal's identifiers, firmware and version strings, and four feature-support flags as
 * a bean that can be sent across processes. Most setters return this for chaining. writeToParcel
 * writes 13 strings followed by one byte per flag, and the Parcel constructor reads them back in
 * exactly that order. A new field therefore has to be added at the same position on both sides, or
 * every later value lands in the wrong field.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private String sn;
    private String csn;
    private String tusn;
    private String hardwareID;
    private String hardwareConfig;
    private String baseBandVersion;
    private String seApp;
    private String seFw;
    private String seBoot;
    private String osFw;
    private String sysFwID;
    private String customerID;
    private String model;
    private boolean isSupportPrint;
    private boolean isSupportICCard;
    private boolean isSupportRFCard;
    private boolean isSupportMagCard;

    /**
     * Every string starts as null and every support flag as false until a setter changes it.
     */
    public DeviceInfo() {
    }

    public String getSn() {
        return sn;
    }

    public DeviceInfo setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public String getCsn() {
        return csn;
    }

    public DeviceInfo setCsn(String csn) {
        this.csn = csn;
        return this;
    }

    public String getTusn() {
        return tusn;
    }

    public DeviceInfo setTusn(String tusn) {
        this.tusn = tusn;
        return this;
    }

    public String getHardwareID() {
        return hardwareID;
    }

    public DeviceInfo setHardwareID(String hardwareID) {
        this.hardwareID = hardwareID;
        return this;
    }

    public String getHardwareConfig() {
        return hardwareConfig;
    }

    public DeviceInfo setHardwareConfig(String hardwareConfig) {
        this.hardwareConfig = hardwareConfig;
        return this;
    }

    public String getBaseBandVersion() {
        return baseBandVersion;
    }

    public DeviceInfo setBaseBandVersion(String baseBandVersion) {
        this.baseBandVersion = baseBandVersion;
        return this;
    }

    public String getSeApp() {
        return seApp;
    }

    public DeviceInfo setSeApp(String seApp) {
        this.seApp = seApp;
        return this;
    }

    public String getSeFw() {
        return seFw;
    }

    public DeviceInfo setSeFw(String seFw) {
        this.seFw = seFw;
        return this;
    }

    public String getSeBoot() {
        return seBoot;
    }

    public DeviceInfo setSeBoot(String seBoot) {
        this.seBoot = seBoot;
        return this;
    }

    public String getOsFw() {
        return osFw;
    }

    public DeviceInfo setOsFw(String osFw) {
        this.osFw = osFw;
        return this;
    }

    public String getSysFwID() {
        return sysFwID;
    }

    public DeviceInfo setSysFwID(String sysFwID) {
        this.sysFwID = sysFwID;
        return this;
    }

    public String getCustomerID() {
        return customerID;
    }

    public DeviceInfo setCustomerID(String customerID) {
        this.customerID = customerID;
        return this;
    }

    public String getModel() {
        return model;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain; call it
     * as a separate statement.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public boolean isSupportPrint() {
        return isSupportPrint;
    }

    /**
     * Each flag setter is named setSupportX and stores into the field isSupportX.
     */
    public DeviceInfo setSupportPrint(boolean supportPrint) {
        isSupportPrint = supportPrint;
        return this;
    }

    public boolean isSupportICCard() {
        return isSupportICCard;
    }

    public DeviceInfo setSupportICCard(boolean supportICCard) {
        isSupportICCard = supportICCard;
        return this;
    }

    public boolean isSupportRFCard() {
        return isSupportRFCard;
    }

    public DeviceInfo setSupportRFCard(boolean supportRFCard) {
        isSupportRFCard = supportRFCard;
        return this;
    }

    public boolean isSupportMagCard() {
        return isSupportMagCard;
    }

    public DeviceInfo setSupportMagCard(boolean supportMagCard) {
        isSupportMagCard = supportMagCard;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 13 strings go first, in declaration order from sn to model; the constructor below
        // must read them in this same sequence.
        dest.writeString(sn);
        dest.writeString(csn);
        dest.writeString(tusn);
        dest.writeString(hardwareID);
        dest.writeString(hardwareConfig);
        dest.writeString(baseBandVersion);
        dest.writeString(seApp);
        dest.writeString(seFw);
        dest.writeString(seBoot);
        dest.writeString(osFw);
        dest.writeString(sysFwID);
        dest.writeString(customerID);
        dest.writeString(model);
        // Reading treats any nonzero byte as true, so only 0 reads back as false.
        dest.writeByte((byte) (isSupportPrint ? 1 : 0));     //if myBoolean == true, byte == 1
        dest.writeByte((byte) (isSupportICCard ? 1 : 0));     //if myBoolean == true, byte == 1
        dest.writeByte((byte) (isSupportRFCard ? 1 : 0));     //if myBoolean == true, byte == 1
        dest.writeByte((byte) (isSupportMagCard ? 1 : 0));     //if myBoolean == true, byte == 1
    }

    /**
     * Mirrors writeToParcel field for field; for example, the seventh string read is seApp because
     * it was the seventh string written.
     */
    protected DeviceInfo(Parcel in) {
        sn = in.readString();
        csn = in.readString();
        tusn = in.readString();
        hardwareID = in.readString();
        hardwareConfig = in.readString();
        baseBandVersion = in.readString();
        seApp = in.readString();
        seFw = in.readString();
        seBoot = in.readString();
        osFw = in.readString();
        sysFwID = in.readString();
        customerID = in.readString();
        model = in.readString();
        // The strings are read outside this try, so a failure there still throws. If any flag read
        // throws, the exception is printed, and that flag and the ones after it keep their default
        // of false.
        try{
            isSupportPrint = in.readByte() != 0;
            isSupportICCard = in.readByte() != 0;
            isSupportRFCard = in.readByte() != 0;
            isSupportMagCard = in.readByte() != 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
