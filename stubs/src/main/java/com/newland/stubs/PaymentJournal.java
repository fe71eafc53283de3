/*
 * Stand-in for the terminal's payment service (a device: not rebuilt). It keeps a journal of the
 * payments in memory, gives each a voucher, reference, batch and approval number, and answers
 * every call with the payment in the PaymentStatus of that call, or with onError for a payment it
 * does not hold. No card is read and no host is asked.
 */
package com.newland.stubs;

import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.Transaction;
import com.newland.pospp.openapi.model.TransactionStatus;
import com.newland.pospp.openapi.services.INewlandTransactionListener;
import com.newland.pospp.openapi.services.INewlandTransactionService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

public class PaymentJournal extends INewlandTransactionService.Stub {

    private final List<Payment> journal = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String merchantNo;
    private final String terminalNo;
    private int voucher;
    private int batch = 1;

    public PaymentJournal(String merchantNo, String terminalNo) {
        this.merchantNo = merchantNo;
        this.terminalNo = terminalNo;
    }

    @Override
    public synchronized void startPayment(Payment payment, INewlandTransactionListener listener) throws RemoteException {
        String referenceId = payment.getReferenceId();
        if (referenceId != null && find(p -> referenceId.equals(p.getReferenceId())) != null) {
            remote(listener).onError(new NewlandError(NewlandError.PAYMENT_REPEAT_REFERENCEID));
            return;
        }
        TransactionStatus status = payment.isAuthzOnly() ? TransactionStatus.AUTHORIZED : TransactionStatus.CAPTURED;
        payment.setTransaction(newTransaction(status, payment.getAmount())
                .setVoucherNo(String.format("%06d", ++voucher))
                .setRefNo(String.format("%012d", Math.floorMod(random.nextLong(), 1_000_000_000_000L)))
                .setApprovalCode(String.format("%06d", random.nextInt(1000000))));
        journal.add(payment);
        answer(listener, payment, payment.isAuthzOnly() ? PaymentStatus.AUTHORIZED : PaymentStatus.CAPTURED);
    }

    @Override
    public synchronized void authComplete(String authCode, long operatorNO, long amount, INewlandTransactionListener listener) throws RemoteException {
        Payment payment = find(p -> p.getTransaction().getTransactionStatus() == TransactionStatus.AUTHORIZED
                && p.getTransaction().getApprovalCode().equals(authCode));
        if (found(payment, listener)) {
            payment.getTransaction().setAmount(amount).setTransactionStatus(TransactionStatus.CAPTURED);
            answer(listener, payment, PaymentStatus.CAPTURED);
        }
    }

    @Override
    public void displayPaymentByReferenceId(String referenceNo, INewlandTransactionListener listener) throws RemoteException {
        answer(listener, byReference(referenceNo), PaymentStatus.DISPLAYED);
    }

    @Override
    public void displayPayment(PaymentType paymentType, String voucherNO, INewlandTransactionListener listener) throws RemoteException {
        answer(listener, byVoucher(voucherNO), PaymentStatus.DISPLAYED);
    }

    @Override
    public void queryPayment(PaymentType paymentType, String voucherNO, INewlandTransactionListener listener) throws RemoteException {
        answer(listener, byVoucher(voucherNO), PaymentStatus.QUERIED);
    }

    @Override
    public void queryPaymentByReferenceId(String referenceNo, INewlandTransactionListener listener) throws RemoteException {
        answer(listener, byReference(referenceNo), PaymentStatus.QUERIED);
    }

    @Override
    public synchronized void voidPayment(String voucherNO, INewlandTransactionListener listener) throws RemoteException {
        change(byVoucher(voucherNO), TransactionStatus.VOIDED, PaymentStatus.VOIDED, listener);
    }

    @Override
    public synchronized void refundPayment(PaymentType paymentType, String operatorNO, long voucherNO, long amount, INewlandTransactionListener listener) throws RemoteException {
        Payment payment = byVoucher(String.format("%06d", voucherNO));
        TransactionStatus status = payment != null && amount < payment.getTransaction().getAmount()
                ? TransactionStatus.PARTIALLY_REFUNDED : TransactionStatus.REFUNDED;
        change(payment, status, PaymentStatus.REFUNDED, listener);
    }

    @Override
    public synchronized void settlePayment(INewlandTransactionListener listener) throws RemoteException {
        String batchNo = String.format("%06d", batch++);
        long total = 0;
        for (Payment payment : journal) {
            Transaction transaction = payment.getTransaction();
            if (transaction.getBatchNo().equals(batchNo) && transaction.getTransactionStatus() == TransactionStatus.CAPTURED) {
                total += transaction.getAmount();
            }
        }
        Payment settlement = new Payment().setTransaction(newTransaction(TransactionStatus.CAPTURED, total).setBatchNo(batchNo));
        answer(listener, settlement, PaymentStatus.SETTLED);
    }

    @Override
    public synchronized void voidPreAuthPayment(String operatorNO, long voucherNO, long amount, INewlandTransactionListener listener) throws RemoteException {
        change(byVoucher(String.format("%06d", voucherNO)), TransactionStatus.AUTHORIZED_AND_VOIDED, PaymentStatus.VOIDED, listener);
    }

    @Override
    public void login(INewlandTransactionListener listener) throws RemoteException {
        answer(listener, new Payment().setTransaction(newTransaction(TransactionStatus.LOGINED, 0)), PaymentStatus.LOGINED);
    }

    @Override
    public void balance(INewlandTransactionListener listener) throws RemoteException {
        answer(listener, new Payment().setTransaction(newTransaction(TransactionStatus.BALANCED, 0)), PaymentStatus.BALANCED);
    }

    @Override
    public synchronized void reprint(String tradeState, INewlandTransactionListener listener) throws RemoteException {
        answer(listener, journal.isEmpty() ? null : journal.get(journal.size() - 1), PaymentStatus.REPRINTED);
    }

    @Override
    public void voidPaymentForVerify(String referenceId, String voucherNO, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException {
        change(voucherNO != null ? byVoucher(voucherNO) : byReference(referenceId), TransactionStatus.VOIDED, PaymentStatus.VOIDED, listener);
    }

    @Override
    public void refundPaymentForVerify(PaymentType paymentType, String referenceId, String operatorNO, long voucherNO, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException {
        refundPayment(paymentType, operatorNO, voucherNO, amount, listener);
    }

    @Override
    public void voidPreAuthPaymentForVerify(String referenceId, String operatorNO, long voucherNO, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException {
        voidPreAuthPayment(operatorNO, voucherNO, amount, listener);
    }

    @Override
    public void displayPaymentByReferenceIdForTarget(PaymentType paymentType, String referenceNo, INewlandTransactionListener listener) throws RemoteException {
        displayPaymentByReferenceId(referenceNo, listener);
    }

    @Override
    public void queryPaymentByReferenceIdForTarget(PaymentType paymentType, String referenceNo, INewlandTransactionListener listener) throws RemoteException {
        queryPaymentByReferenceId(referenceNo, listener);
    }

    private Transaction newTransaction(TransactionStatus status, long amount) {
        Calendar now = Calendar.getInstance();
        return new Transaction().setCreatedAt(now).setUpdatedAt(now).setTransactionStatus(status).setAmount(amount)
                .setBatchNo(String.format("%06d", batch)).setMerchantNo(merchantNo).setTerminalNo(terminalNo);
    }

    private void change(Payment payment, TransactionStatus to, PaymentStatus status, INewlandTransactionListener listener) throws RemoteException {
        if (found(payment, listener)) {
            payment.getTransaction().setTransactionStatus(to).setUpdatedAt(Calendar.getInstance());
            answer(listener, payment, status);
        }
    }

    private void answer(INewlandTransactionListener listener, Payment payment, PaymentStatus status) throws RemoteException {
        if (found(payment, listener)) {
            remote(listener).onSuccess(payment.setStatus(status));
        }
    }

    private static boolean found(Payment payment, INewlandTransactionListener listener) throws RemoteException {
        if (payment == null) {
            remote(listener).onError(new NewlandError(NewlandError.PAYMENT_TRANS_NOT_FOUND));
        }
        return payment != null;
    }

    /**
     * The app's listener as this process would reach it: through its Proxy, so the app gets a
     * parceled copy of the payment.
     */
    private static INewlandTransactionListener remote(INewlandTransactionListener listener) {
        return INewlandTransactionListener.Stub.asInterface(new RemoteBinder(listener.asBinder()));
    }

    private Payment byVoucher(String voucherNO) {
        return find(p -> p.getTransaction().getVoucherNo().equals(voucherNO));
    }

    private Payment byReference(String referenceNo) {
        return find(p -> p.getTransaction().getRefNo().equals(referenceNo));
    }

    private synchronized Payment find(Predicate<Payment> match) {
        for (Payment payment : journal) {
            if (match.test(payment)) {
                return payment;
            }
        }
        return null;
    }
}
