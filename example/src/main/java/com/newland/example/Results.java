/*
 * Collects the answers from a transaction listener and a printer listener in one queue, in arrival
 * order. A caller that makes one request at a time and calls next after each gets the matching
 * answer. Since both stubs share the queue, any pending answers of either kind come out in the
 * order they arrived.
 */
package com.newland.example;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandTransactionListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Listeners that hand what the terminal answers (a Payment, "printed", or a NewlandError) to the
 * caller, who waits for it with next().
 */
public final class Results {

    /**
     * The queue is unbounded, so add never blocks or fails for capacity inside a binder callback.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    public final INewlandTransactionListener.Stub payment = new INewlandTransactionListener.Stub() {
        @Override
        public void onSuccess(Payment payment) {
            answers.add(payment);
        }

        @Override
        public void onError(NewlandError error) {
            answers.add(error);
        }
    };

    public final INewlandPrinterServiceListener.Stub printing = new INewlandPrinterServiceListener.Stub() {
        @Override
        public void onSuccess() {
            answers.add("printed");
        }

        @Override
        public void onError(NewlandError error) {
            answers.add(error);
        }
    };

    /**
     * The next answer, waiting up to ten seconds for it.
     */
    @SuppressWarnings("unchecked")
    public <T> T next() throws InterruptedException {
        // LinkedBlockingQueue rejects null elements, so a null here always means the ten seconds
        // ran out.
        Object answer = answers.poll(10, TimeUnit.SECONDS);
        if (answer == null) {
            throw new IllegalStateException("the terminal did not answer");
        }
        // The cast is unchecked: a wrong target type fails at the caller's assignment with
        // ClassCastException, for example a NewlandError assigned to a Payment variable.
        return (T) answer;
    }
}
