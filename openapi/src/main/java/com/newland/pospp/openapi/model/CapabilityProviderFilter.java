/*
 * Wraps a single CapabilityType as a Parcelable filter criterion. It parcels only that type,
 * delegating to CapabilityType's own Parcelable code in both directions.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CapabilityProviderFilter implements Parcelable {
    private CapabilityType capabilityType;

    /**
     * There is no no-argument constructor, so the type has to be supplied, though null is
     * accepted.
     */
    public CapabilityProviderFilter(CapabilityType capabilityType) {
        this.capabilityType = capabilityType;
    }

    public CapabilityType getCapabilityType() {
        return capabilityType;
    }

    public CapabilityProviderFilter setCapabilityType(CapabilityType capabilityType) {
        this.capabilityType = capabilityType;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as a null Parcelable and reads back as null.
        dest.writeParcelable(capabilityType, flags);
    }

    protected CapabilityProviderFilter(Parcel in) {
        this.capabilityType = in.readParcelable(CapabilityType.class.getClassLoader());
    }

    public static final Creator<CapabilityProviderFilter> CREATOR = new Creator<CapabilityProviderFilter>() {
        @Override
        public CapabilityProviderFilter createFromParcel(Parcel in) {
            return new CapabilityProviderFilter(in);
        }

        @Override
        public CapabilityProviderFilter[] newArray(int size) {
            return new CapabilityProviderFilter[size];
        }
    };
}
