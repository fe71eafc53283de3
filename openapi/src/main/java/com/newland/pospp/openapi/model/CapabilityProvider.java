/*
 * Describes a component that provides one capability: its type, display name, package and class
 * name. As an IProvider, it derives its action from its CapabilityType, so action, package and
 * class together point at the component. Setters return this for chaining. Parceling writes type,
 * providerName, packageName and className in that order, and the Parcel constructor reads them
 * back in the same order.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CapabilityProvider implements Parcelable, IProvider {
    private CapabilityType type;
    private String providerName;
    private String packageName;
    private String className;

    /**
     * Leaves every field null. getAction throws NullPointerException until setType has been given
     * a non-null type.
     */
    public CapabilityProvider() {
    }

    public CapabilityProvider(CapabilityType type, String providerName, String packageName, String className) {
        this.type = type;
        this.providerName = providerName;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public String getAction() {
        // The action is the fully-qualified name of the service interface that the type maps to.
        // For example, SCANNER yields the class name of INewlandScannerService.
        return type.type();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public CapabilityProvider setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public String getClassName() {
        return className;
    }

    public CapabilityProvider setClassName(String className) {
        this.className = className;
        return this;
    }

    public CapabilityType getType() {
        return type;
    }

    public CapabilityProvider setType(CapabilityType type) {
        this.type = type;
        return this;
    }

    public String getProviderName() {
        return providerName;
    }

    public CapabilityProvider setProviderName(String providerName) {
        this.providerName = providerName;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must line up with the read at the same position in the Parcel constructor;
        // changing one side alone shifts every later field.
        dest.writeParcelable(type, flags);
        dest.writeString(providerName);
        dest.writeString(packageName);
        dest.writeString(className);
    }

    protected CapabilityProvider(Parcel in) {
        // The class loader of CapabilityType is passed so that readParcelable can resolve the
        // enum's CREATOR.
        this.type = in.readParcelable(CapabilityType.class.getClassLoader());
        this.providerName = in.readString();
        this.packageName = in.readString();
        this.className = in.readString();
    }

    public static final Creator<CapabilityProvider> CREATOR = new Creator<CapabilityProvider>() {
        @Override
        public CapabilityProvider createFromParcel(Parcel in) {
            return new CapabilityProvider(in);
        }

        @Override
        public CapabilityProvider[] newArray(int size) {
            return new CapabilityProvider[size];
        }
    };

    @Override
    public String toString() {
        return "CapabilityProvider{" +
                "type=" + type +
                ", providerName='" + providerName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
