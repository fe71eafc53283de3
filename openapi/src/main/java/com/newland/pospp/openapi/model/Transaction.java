/*
 * Holds one transaction's record (times, status, amount, card and reference strings) and carries
 * it between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order. Any
 * field that is added or moved must therefore change in both places together. Setters return the
 * same instance so calls can be chained, and toString prints every field for logging.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Transaction implements Parcelable {
    /**
     * Both timestamps travel as Serializable objects, so the receiving side gets a deserialized
     * Calendar, not the sender's instance.
     */
    private Calendar createdAt;
    private Calendar updatedAt;
    private TransactionStatus transactionStatus;
    /**
     * Kept as a raw long and parcelled with writeLong; nothing here scales, rounds or checks its
     * sign.
     */
    private long amount;
    private String notes;
    private String approvalCode;
    private String cardNo;
    private CardType cardType;
    private String batchNo; //批次号
    private String merchantNo; //商户号
    private String terminalNo; //终端号
    private String voucherNo; //流水号
    private String refNo; //参考号

    public Transaction() {
    }

    /**
     * A Parcel carries no field names, so reading out of writeToParcel's order would silently put
     * values into the wrong fields.
     */
    protected Transaction(Parcel in) {
        createdAt = (Calendar) in.readSerializable();
        updatedAt = (Calendar) in.readSerializable();
        transactionStatus = (TransactionStatus) in.readSerializable();
        amount = in.readLong();
        notes = in.readString();
        approvalCode = in.readString();
        cardNo = in.readString();
        batchNo = in.readString();
        merchantNo = in.readString();
        terminalNo = in.readString();
        voucherNo = in.readString();
        refNo = in.readString();
        // The card type is read last and inside its own try. A failure there leaves every earlier
        // field filled and sets cardType to null instead of losing the whole object.
        try {
            cardType = (CardType) in.readSerializable();
        } catch (Exception e) {
            e.printStackTrace();
            cardType = null;
        }
    }

    /**
     * Android calls this to rebuild instances and arrays on the receiving side; newArray only
     * allocates, so its slots start as null.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(createdAt);
        dest.writeSerializable(updatedAt);
        dest.writeSerializable(transactionStatus);
        dest.writeLong(amount);
        dest.writeString(notes);
        dest.writeString(approvalCode);
        dest.writeString(cardNo);
        dest.writeString(batchNo);
        dest.writeString(merchantNo);
        dest.writeString(terminalNo);
        dest.writeString(voucherNo);
        dest.writeString(refNo);
        // Must stay the last write because the constructor reads it last.
        dest.writeSerializable(cardType);
    }


    public Calendar getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns this so setters chain, for example new Transaction().setAmount(100).setNotes(text).
     */
    public Transaction setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public Transaction setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public Transaction setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
        return this;
    }

    public long getAmount() {
        return amount;
    }

    public Transaction setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public Transaction setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public Transaction setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Transaction setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public Transaction setBatchNo(String batchNo) {
        this.batchNo = batchNo;
        return this;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public Transaction setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
        return this;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public Transaction setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
        return this;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public Transaction setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
        return this;
    }

    public String getRefNo() {
        return refNo;
    }

    public Transaction setRefNo(String refNo) {
        this.refNo = refNo;
        return this;
    }

    public CardType getCardType() {
        return cardType;
    }

    public Transaction setCardType(CardType cardType) {
        this.cardType = cardType;
        return this;
    }

    /**
     * Strings are wrapped in single quotes, so a null shows as 'null'. cardType appears after
     * cardNo here, unlike the parcel order; this text is not read back by the constructor.
     */
    @Override
    public String toString() {
        return "Transaction{" +
                "createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", transactionStatus=" + transactionStatus +
                ", amount=" + amount +
                ", notes='" + notes + '\'' +
                ", approvalCode='" + approvalCode + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardType=" + cardType +
                ", batchNo='" + batchNo + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", terminalNo='" + terminalNo + '\'' +
                ", voucherNo='" + voucherNo + '\'' +
                ", refNo='" + refNo + '\'' +
                '}';
    }
}
