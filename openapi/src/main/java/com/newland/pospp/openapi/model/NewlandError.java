/*
 * Represents an error, possibly received from another process, as a Throwable with an integer
 * code, an optional reason and an optional expansion string. The code constants are grouped by
 * numeric range for each area: capability, accessory, card, print, scanner, payment, card reader,
 * authorization, cash drawer and face ID. The message comes from the stored reason when it is
 * non-empty; otherwise the code is passed to Reasons, using the Context when one is given and
 * Locale.SIMPLIFIED_CHINESE when not. Parceling writes code, reason, cause and expansion in that
 * order. On reading, a failure on the cause or the expansion leaves it null instead of failing.
 */
package com.newland.pospp.openapi.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class NewlandError extends Throwable implements Parcelable {
    // 能力连接失败
    public static final int CAPABILITY_DISCONNECTED = 256;
    // 能力没找到
    public static final int CAPABILITY_NOT_FOUND = 0x101;
    // 能力没有找到对应方法
    public static final int CAPABILITY_METHOD_NOT_FOUND = 0x102;

    public static final int CAPABILITY_UNAVAILABLE = 0x103;

    public static final int CAPABILITY_METHOD_PARAMS_ERROR = 0x104;

    // 外设未找到
    public static final int ACCESSORY_NOT_FOUND = 0x12c;
    // 设备连接失败
    public static final int DEVICE_CONNECT_FAILED = 0x201;
    // 设备不支持该功能
    public static final int DEVICE_UNSUPPORTED = 0x203;

    public static final int CARD_NOT_PRESENTED = 0x1001;
    public static final int CARD_READER_FAILURE = 0x1002;
    public static final int CARD_READER_TIMEOUT = 0x1003;
    public static final int CARD_CANCELED = 0x1004;       //user canceled
    public static final int CARD_READ_FAILED = 0x1005;
    public static final int CARD_WRITE_FAILED = 0x1006;

    public static final int PRINT_FAILED = 0x1101;
    public static final int PRINT_CONNECT_FAILED = 0x1102;
    public static final int PRINT_PARSE_FAILED = 0x1103;
    public static final int PRINT_OUTOF_PAPER = 0x1104;
    public static final int PRINT_HEAT_LIMITED = 0x1105;
    public static final int PRINT_BUSY = 0x1106;
    public static final int PRINT_USER_CANCEL = 0x1107;
    public static final int PRINTER_NOT_FIND = 0x1108;
    public static final int NO_CONNECTED_PRINTER = 0x1109;
    public static final int PRINT_DATA_SEND_FAILED = 0x110A;
    public static final int PRINT_NOT_READY = 0x110B;

    public static final int SCANNER_FAILED = 0x1201;
    public static final int SCANNER_CANCELED = 0x1202;
    public static final int SCANNER_TIMEOUT = 0x1203;
    public static final int SCANNER_UNSUPPORT = 0x1204; //the device not support scanner

    public static final int PAYMENT_FAILED = 0x1301;
    public static final int PAYMENT_CANCEL = 0x1302;
    public static final int PAYMENT_REPEAT_REFERENCEID = 0x1303;
    public static final int PAYMENT_NULL_TYPE = 0x1304;
    public static final int PAYMENT_NULL_REFNO = 0x1305;
    public static final int PAYMENT_NULL_APPROVALCODE = 0x1306;
    public static final int PAYMENT_TRANS_NOT_FOUND = 0x1307;
    public static final int PAYMENT_QUERY_TRANS_FAILED = 0x1308;
    public static final int PAYMENT_BUSY = 0x1309;
    public static final int PAYMENT_NULL_CODE = 0x130A;

    public static final int CARD_READER_UNSUPPORT = 0x1401;
    public static final int CARD_READER_CANNT_OPEN = 0x1402;
    public static final int CARD_READER_SWIPE_ERROR = 0x1403;
    public static final int CARD_READER_SWIPE_TIMEOUT = 0x1404;
    public static final int CARD_READER_USER_CANCEL = 0x1405;
    public static final int CARD_READER_UNSUPPORT_UNIONPAY = 0x1406;


    public static final int AUTHORIZATION_TOKEN_ERROR = 0x1501;
    public static final int CASH_DRAWER_PARAMETER_ERROR = 0x1518;
    public static final int CASH_DRAWER_OPEN_ERROR = 0x1519;

    /**
     * These face-ID codes are written in decimal, unlike the hex constants above them.
     */
    public static final int MERCHANT_FACEID_SDK_NOT_INIT = 6000;
    public static final int MERCHANT_FACE_NOT_FOUND = 6001;
    public static final int MERCHANT_BUSY = 6002;
    public static final int MERCHANT_CAMERA_OPEN_FAILED = 6003;

    /**
     * Fixed at construction by every constructor; reason and expansion may stay null.
     */
    private final int code;
    private String reason;
    private String expansion;

    /**
     * With no reason stored, getMessage and getReason fall back to the text Reasons gives for the
     * code.
     */
    public NewlandError(int code) {
        super();
        this.code = code;
    }

    public NewlandError(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    /**
     * The only constructor that sets all four values; CREATOR uses it to rebuild a parceled error.
     */
    public NewlandError(int code, String reason, Throwable cause, String expansion) {
        super(cause);
        this.code = code;
        this.reason = reason;
        this.expansion = expansion;
    }

    public NewlandError(int code, String reason, Throwable cause) {
        super(cause);
        this.code = code;
        this.reason = reason;
    }


    public NewlandError(int code, String reason) {
        super();
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty reason also falls back to the lookup
     * with Locale.SIMPLIFIED_CHINESE. This method gives the same result as getMessage().
     */
    public String getReason() {
        if (TextUtils.isEmpty(reason))
            return getReason((Context) null);
        return reason;
    }

    /**
     * Ignores any stored reason and always returns the text looked up by code.
     */
    public String getReason(Context context) {
        if (context == null)
            return Reasons.getReason(code, Locale.SIMPLIFIED_CHINESE);
        return Reasons.getReason(code, context);
    }

    /**
     * Returns this for chaining; setting null or "" brings back the lookup by code.
     */
    public NewlandError setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getExpansion() {
        return expansion;
    }

    public void setExpansion(String expansion) {
        this.expansion = expansion;
    }

    /**
     * Overriding this means Throwable's toString, and so logs and stack traces, show the reason or
     * the looked-up text instead of null.
     */
    @Override
    public String getMessage() {
        if (TextUtils.isEmpty(reason))
            return getReason((Context) null);

        return reason;
    }

    /**
     * This is an overload, not an override: like getReason(Context), it skips the stored reason.
     */
    public String getMessage(Context context) {
        if (context == null)
            return Reasons.getReason(code, Locale.SIMPLIFIED_CHINESE);
        return Reasons.getReason(code, context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match CREATOR's reads. getCause() may be null, which writeSerializable
     * accepts, but a cause holding fields that cannot be serialized makes this call throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.reason);
        dest.writeSerializable(this.getCause());
        dest.writeString(this.expansion);
    }

    public static final Creator<NewlandError> CREATOR = new Creator<NewlandError>() {
        @Override
        public NewlandError createFromParcel(Parcel source) {
            int code = source.readInt();
            String reason = source.readString();

            // If the cause cannot be read back, the exception is printed and the error is rebuilt
            // without a cause.
            Throwable cause = null;
            try {
                cause = (Throwable) source.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Guarded like the cause: a failed read leaves expansion null rather than losing the
            // whole error.
            String expansion = null;
            try{
                expansion = source.readString();
            }catch (Exception e){
                e.printStackTrace();
            }

            // The stack trace of the rebuilt error is captured here, because only the cause
            // travels through the Parcel, not the sender's trace.
            NewlandError error = new NewlandError(code, reason, cause, expansion);
            return error;
        }

        @Override
        public NewlandError[] newArray(int size) {
            return new NewlandError[size];
        }
    };
}
