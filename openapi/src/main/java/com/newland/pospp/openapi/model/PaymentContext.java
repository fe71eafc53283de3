/*
 * Extends Payment with public access to the payment code. It can be built by copying another
 * Payment or read from a Parcel in the parent's field order.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;

public class PaymentContext extends Payment {

    /**
     * Copies fields through the setters and reads paymentCode directly, since Payment exposes no
     * getter for it. customScanProcess is not copied and stays null, and the transaction reference
     * is shared, not cloned.
     */
    public PaymentContext(Payment payment) {
        setAlterType(payment.isAlterType());
        setAmount(payment.getAmount());
        setAuthzOnly(payment.isAuthzOnly());
        setCurrency(payment.getCurrency());
        setManualEntry(payment.isManualEntry());
        setNotes(payment.getNotes());
        setPaymentType(payment.getPaymentType());
        setReferenceId(payment.getReferenceId());
        setSkipReceiptScreen(payment.isSkipReceiptScreen());
        setStatus(payment.getStatus());
        setTransaction(payment.getTransaction());
        setPaymentCode(payment.paymentCode);
    }

    public PaymentContext(Parcel in) {
        super(in);
    }

    public static final Creator<PaymentContext> CREATOR
            = new Creator<PaymentContext>() {
        public PaymentContext createFromParcel(Parcel in) {
            return new PaymentContext(in);
        }

        public PaymentContext[] newArray(int size) {
            return new PaymentContext[size];
        }
    };

    public void setPaymentCode(String paymentCode) {
        super.paymentCode = paymentCode;
    }

    public String getPaymentCode() {
        return super.paymentCode;
    }


}
