/*
 * Checks NewlandError under Robolectric. An error written to a Parcel and read back through
 * CREATOR must keep its code, message, cause message and expansion, and reason texts must follow
 * the locale.
 */
package com.newland.pospp.openapi.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewlandErrorTest {

    @Test
    public void anErrorCrossesWithItsCause() {
        NewlandError error = new NewlandError(NewlandError.PRINT_OUTOF_PAPER, "paper out", new IOException("sensor 2"), "tray A");
        Parcel parcel = Parcel.obtain();
        error.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);

        NewlandError crossed = NewlandError.CREATOR.createFromParcel(parcel);

        // Pins PRINT_OUTOF_PAPER to 0x1104 as well as checking that the code survives.
        assertEquals(0x1104, crossed.getCode());
        assertEquals("paper out", crossed.getMessage());
        assertEquals("sensor 2", crossed.getCause().getMessage());
        assertEquals("tray A", crossed.getExpansion());
    }

    @Test
    public void reasonsFollowTheLocale() {
        assertEquals("支付失败", Reasons.getReason(NewlandError.PAYMENT_FAILED, Locale.TRADITIONAL_CHINESE));
        assertEquals("payment failed", Reasons.getReason(NewlandError.PAYMENT_FAILED, Locale.ENGLISH));
        // A code with no reason text yields an empty string.
        assertEquals("", Reasons.getReason(12345, Locale.ENGLISH));
        assertEquals("print data parse failed", Reasons.getReason(NewlandError.PRINT_PARSE_FAILED, Locale.ENGLISH));
        assertEquals("未找到方法", new NewlandError(258).getMessage());
        // Uses the application context's locale, which here must give the English text.
        assertEquals("out of paper", new NewlandError(NewlandError.PRINT_OUTOF_PAPER).getReason(context()));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
