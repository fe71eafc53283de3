/*
 * Parcelable holder of five update strings (package name, target version, md5, remark, app name)
 * that can be passed between Android processes. writeToParcel flattens the fields, and
 * CREATOR.createFromParcel rebuilds a new instance from them. The two must keep the same field
 * order, since a Parcel stores values by position, not by name.
 */
package com.newland.pospp.mtms.client.kernel.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdatePackageInfo implements Parcelable
{
    private String packageName;

    private String destVersion;

    private String md5;

    private String remark;

    private String appName;


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDestVersion() {
        return destVersion;
    }

    public void setDestVersion(String destVersion) {
        this.destVersion = destVersion;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back one by one. Reordering,
     * adding or removing a field here without the matching change there shifts every later value
     * into the wrong field. writeString accepts null, so unset fields come back as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.destVersion);
        dest.writeString(this.md5);
        dest.writeString(this.remark);
        dest.writeString(this.appName);
    }

    public static final Creator<UpdatePackageInfo> CREATOR = new Creator<UpdatePackageInfo>() {
        // Gives the framework an empty array of the requested size, with every slot null.
        @Override public UpdatePackageInfo[] newArray(int size) {
            return new UpdatePackageInfo[size];
        }

        // Reads the strings in exactly the order writeToParcel wrote them, then fills a fresh
        // instance through the setters.
        @Override public UpdatePackageInfo createFromParcel(Parcel source) {
            String packageName = source.readString();
            String destVersion = source.readString();
            String md5 = source.readString();
            String remark = source.readString();
            String appName = source.readString();
            UpdatePackageInfo updatePackageInfo = new UpdatePackageInfo();
            updatePackageInfo.setPackageName(packageName);
            updatePackageInfo.setDestVersion(destVersion);
            updatePackageInfo.setMd5(md5);
            updatePackageInfo.setRemark(remark);
            updatePackageInfo.setAppName(appName);
            return updatePackageInfo;
        }
    };
}
