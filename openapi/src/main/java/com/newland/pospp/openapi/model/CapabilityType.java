/*
 * Lists the capabilities and ties each one to the fully-qualified name of its service interface.
 * type() returns that name, and CapabilityProvider uses it as its action. Constants are parceled
 * through Java serialization, which for enums stores the constant's name. A value therefore reads
 * back as the same constant even if declaration order changes, as long as the name still exists.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandCashDrawerService;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDService;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandScannerService;
import com.newland.pospp.openapi.services.INewlandSerialPortService;
import com.newland.pospp.openapi.services.INewlandTransactionService;

public enum CapabilityType implements Parcelable {
    AUTHORIZED(INewlandAuthorizedService.class.getName()),
    BASIC(INewlandBasicService.class.getName()),
    TRANSACTION(INewlandTransactionService.class.getName()),
    PRINTER(INewlandPrinterService.class.getName()),
    CARD_READER(INewlandCardReaderService.class.getName()),
    CASH_DRAWER(INewlandCashDrawerService.class.getName()),
    SCANNER(INewlandScannerService.class.getName()),
    SERIAL_PORT(INewlandSerialPortService.class.getName()),
    MEMBER_FACE_ID(INewlandMemberFaceIDService.class.getName());

    /**
     * Set once from the interface's getName() when the constant is created.
     */
    private String value;

    CapabilityType(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CapabilityType> CREATOR = new Creator<CapabilityType>() {
        @Override
        public CapabilityType createFromParcel(Parcel source) {
            // Unlike CameraType's reader, this has no try/catch, so a failed read or a wrong-typed
            // value throws to the caller instead of returning null.
            return (CapabilityType) source.readSerializable();
        }

        @Override
        public CapabilityType[] newArray(int size) {
            return new CapabilityType[size];
        }
    };

    /**
     * For example, PRINTER returns the class name of INewlandPrinterService.
     */
    public String type() {
        return value;
    }
}
