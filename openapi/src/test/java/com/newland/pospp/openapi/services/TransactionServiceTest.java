/*
 * Checks that Payment and its subclass PaymentContext cross the binder with their fields and their
 * own class. It also checks how a service-side exception or an unhandled call reaches
 * INewlandTransactionListener. remoteService builds a stub whose startPayment records the payment
 * in received and answers onSuccess with it, while refundPayment throws. The stub is wrapped in
 * Remote, so every call goes through the Proxy and parcels. The listener puts payments and errors
 * alike into results in arrival order, so index 0 is always the first answer. A plain Binder
 * stands for a service that handles no transaction.
 */
package com.newland.pospp.openapi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionServiceTest {

    /** What the service side received, and what the listener got. */
    private final List<Object> received = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    private final INewlandTransactionListener.Stub listener = new INewlandTransactionListener.Stub() {
        @Override
        public void onSuccess(Payment payment) {
            results.add(payment);
        }

        @Override
        public void onError(NewlandError error) {
            results.add(error);
        }
    };

    /** A service whose startPayment keeps the payment and answers it CAPTURED; refund throws. */
    private INewlandTransactionService remoteService() {
        INewlandTransactionService.Stub stub = new INewlandTransactionService.Stub() {
            @Override
            public void startPayment(Payment payment, INewlandTransactionListener l) throws RemoteException {
                // setStatus is applied to the object the service side received, and that same
                // object goes to the listener. This is why the first result is expected to read
                // CAPTURED.
                received.add(payment);
                l.onSuccess(payment.setStatus(PaymentStatus.CAPTURED));
            }

            @Override
            public void refundPayment(PaymentType type, String operatorNO, long voucherNO, long amount,
                                      INewlandTransactionListener l) {
                // The test expects this back in onError with code CAPABILITY_METHOD_PARAMS_ERROR
                // and this exception as the cause. For amount 99999 the message reads "amount
                // 99999 is more than was paid".
                throw new IllegalArgumentException("amount " + amount + " is more than was paid");
            }

            @Override public void authComplete(String a, long o, long m, INewlandTransactionListener l) { }
            @Override public void displayPaymentByReferenceId(String r, INewlandTransactionListener l) { }
            @Override public void displayPayment(PaymentType t, String v, INewlandTransactionListener l) { }
            @Override public void queryPayment(PaymentType t, String v, INewlandTransactionListener l) { }
            @Override public void queryPaymentByReferenceId(String r, INewlandTransactionListener l) { }
            @Override public void voidPayment(String v, INewlandTransactionListener l) { }
            @Override public void settlePayment(INewlandTransactionListener l) { }
            @Override public void voidPreAuthPayment(String o, long v, long a, INewlandTransactionListener l) { }
            @Override public void login(INewlandTransactionListener l) { }
            @Override public void balance(INewlandTransactionListener l) { }
            @Override public void reprint(String s, INewlandTransactionListener l) { }
            @Override public void voidPaymentForVerify(String r, String v, boolean b, INewlandTransactionListener l) { }
            @Override public void refundPaymentForVerify(PaymentType t, String r, String o, long v, long a, boolean b, INewlandTransactionListener l) { }
            @Override public void voidPreAuthPaymentForVerify(String r, String o, long v, long a, boolean b, INewlandTransactionListener l) { }
            @Override public void displayPaymentByReferenceIdForTarget(PaymentType t, String r, INewlandTransactionListener l) { }
            @Override public void queryPaymentByReferenceIdForTarget(PaymentType t, String r, INewlandTransactionListener l) { }
        };
        return INewlandTransactionService.Stub.asInterface(new Remote(stub));
    }

    @Test
    public void paymentAndPaymentContextCrossWithTheirFields() throws Exception {
        INewlandTransactionService service = remoteService();
        Payment payment = new Payment().setAmount(1250).setCurrency("CNY").setReferenceId("R-1")
                .setPaymentType(PaymentType.CUPS).setAlterType(true)
                .setTransaction(new Transaction().setVoucherNo("000001").setAmount(1250));
        // The same Payment is sent first plain and then inside a PaymentContext, so the two
        // received entries show whether the subclass is kept.
        PaymentContext context = new PaymentContext(payment);
        context.setPaymentCode("281234567890");

        service.startPayment(payment, listener);
        service.startPayment(context, listener);

        Payment plain = (Payment) received.get(0);
        // The first entry must not turn into a PaymentContext, while the second must; the cast
        // below would throw otherwise.
        assertFalse(plain instanceof PaymentContext);
        assertEquals(1250, plain.getAmount());
        assertEquals(PaymentType.CUPS, plain.getPaymentType());
        assertTrue(plain.isAlterType());
        assertEquals("000001", plain.getTransaction().getVoucherNo());
        PaymentContext crossed = (PaymentContext) received.get(1);
        assertEquals("281234567890", crossed.getPaymentCode());
        assertEquals("R-1", crossed.getReferenceId());
        // Only the answer to the first startPayment is checked; the second answer sits at index 1.
        assertEquals(PaymentStatus.CAPTURED, ((Payment) results.get(0)).getStatus());
    }

    @Test
    public void anExceptionInTheServiceReachesTheListenerAs260() throws Exception {
        // Only the amount, 99999, reaches the exception message; the operator "01" and voucher 1
        // are not read.
        remoteService().refundPayment(PaymentType.CUPS, "01", 1, 99999, listener);

        NewlandError error = (NewlandError) results.get(0);
        assertEquals(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, error.getCode());
        assertEquals("amount 99999 is more than was paid", error.getCause().getMessage());
    }

    @Test
    public void aCallTheServiceDoesNotHandleReachesTheListenerAs258() throws Exception {
        INewlandTransactionService service = INewlandTransactionService.Stub.asInterface(new Binder());

        // A bare Binder cannot dispatch login, so the answer is expected as an error on the
        // listener, not as an exception from the call.
        service.login(listener);

        assertEquals(NewlandError.CAPABILITY_METHOD_NOT_FOUND, ((NewlandError) results.get(0)).getCode());
        // asInterface(null) is expected to give null, not a proxy around nothing.
        assertNull(INewlandTransactionService.Stub.asInterface(null));
    }
}
