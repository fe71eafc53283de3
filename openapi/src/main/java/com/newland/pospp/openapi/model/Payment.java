/*
 * Carries one payment request or result between processes as a Parcelable. It holds the amount,
 * currency, reference, status, transaction, flags, type and a payment code. Setters return this so
 * calls can be chained. writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order, because a Parcel stores no field names. CREATOR rebuilds instances through that
 * constructor, and the scan-process callback lives only in memory.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.services.ICustomScanProcess;

@SuppressWarnings("unused")
public class Payment implements Parcelable {

    private long amount;

    private String currency;

    private String referenceId;

    private PaymentStatus status;

    private Transaction transaction;

    private boolean authzOnly;

    private String notes;

    private boolean skipReceiptScreen;

    private boolean manualEntry;

    private boolean alterType;

    private PaymentType paymentType;

    /**
     * Payment has no getter or setter for this field; among the shown classes, PaymentContext is
     * the one that reads and sets it. It is parcelled last and appears in toString.
     */
    protected String paymentCode;

    /**
     * writeToParcel does not write this field, so a Payment rebuilt from a Parcel always has it
     * null. It is also left out of toString.
     */
    private ICustomScanProcess customScanProcess;

    @Override
    public String toString() {
        // Null strings print as the word null inside the quotes, e.g. currency='null'.
        return "Payment{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", status=" + status +
                ", transaction=" + transaction +
                ", authzOnly=" + authzOnly +
                ", notes='" + notes + '\'' +
                ", skipReceiptScreen=" + skipReceiptScreen +
                ", manualEntry=" + manualEntry +
                ", alterType=" + alterType +
                ", paymentType=" + paymentType +
                ", paymentCode=" + paymentCode +
                '}';
    }

    public Payment() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(currency);
        dest.writeString(referenceId);
        // writeParcelable stores the class name before the value. A null status or transaction is
        // written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(status, flags);
        dest.writeParcelable(transaction, flags);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (authzOnly ? 1 : 0));
        dest.writeString(notes);
        dest.writeByte((byte) (skipReceiptScreen ? 1 : 0));
        dest.writeByte((byte) (manualEntry ? 1 : 0));
        // paymentType is written with Java serialization rather than through its own
        // writeToParcel. alterType is written after it, not in declaration order, and the
        // constructor mirrors this order.
        dest.writeSerializable(paymentType);
        dest.writeByte((byte) (alterType ? 1 : 0));
        dest.writeString(paymentCode);
    }

    /**
     * Reading must follow the writer's order exactly; changing the order on one side alone
     * misaligns every later field.
     */
    public Payment(Parcel in) {
        amount = in.readLong();
        currency = in.readString();
        referenceId = in.readString();
        status = in.readParcelable(PaymentStatus.class.getClassLoader());
        transaction = in.readParcelable(Transaction.class.getClassLoader());
        authzOnly = in.readByte() != 0;
        notes = in.readString();
        skipReceiptScreen = in.readByte() != 0;
        manualEntry = in.readByte() != 0;
        paymentType = (PaymentType) in.readSerializable();
        // The last two fields are read inside try blocks. If either read throws, the stack trace
        // is printed and the field keeps its default (false for alterType, null for paymentCode),
        // and the rest of the object is still returned.
        try {
            alterType = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            paymentCode = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework calls this to rebuild a Payment. PaymentContext declares its own
     * CREATOR so that it comes back as its own type.
     */
    public static final Creator<Payment> CREATOR
            = new Creator<Payment>() {
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public long getAmount() {
        return amount;
    }

    public Payment setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public Payment setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Payment setReferenceId(String referenceId) {
        this.referenceId = referenceId;
        return this;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public Payment setStatus(PaymentStatus status) {
        this.status = status;
        return this;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public Payment setTransaction(Transaction transaction) {
        this.transaction = transaction;
        return this;
    }

    public boolean isAuthzOnly() {
        return authzOnly;
    }

    public Payment setAuthzOnly(boolean authzOnly) {
        this.authzOnly = authzOnly;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public Payment setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public boolean isSkipReceiptScreen() {
        return skipReceiptScreen;
    }

    public Payment setSkipReceiptScreen(boolean skipReceiptScreen) {
        this.skipReceiptScreen = skipReceiptScreen;
        return this;
    }

    public boolean isManualEntry() {
        return manualEntry;
    }

    public Payment setManualEntry(boolean manualEntry) {
        this.manualEntry = manualEntry;
        return this;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }


    public Payment setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public boolean isAlterType() {
        return alterType;
    }

    public Payment setAlterType(boolean alterType) {
        this.alterType = alterType;
        return this;
    }

    public ICustomScanProcess getCustomScanProcess() {
        return customScanProcess;
    }

    public Payment setCustomScanProcess(ICustomScanProcess customScanProcess) {
        this.customScanProcess = customScanProcess;
        return this;
    }
}
