// Billing stand-in for the SDK runtime's PaySdk: no payment is made; it answers unpaid unless a
// test's own call sets PaySdk.paid.
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.util.Log;

public class PaySdk {
    public static final int RESULT_PAID = 0;
    public static final int RESULT_UNPAID = 1;

    /** Set only by a test's own call. */
    public static boolean paid;

    private static final PaySdk INSTANCE = new PaySdk();

    private String gameUid;

    public static PaySdk getInstance() {
        return INSTANCE;
    }

    public void onResume() {
    }

    public void init(Activity activity, String gameUid, String matrixToken) {
        this.gameUid = gameUid;
    }

    public void pay(Activity activity, PayChannel channel, String productName, double amount,
                    String currency, String extraData, String notifyUrl, PayExtras extras,
                    PayCallback callback) {
        Log.i("PaySdk", "pay " + productName + " " + amount + " " + currency + " via " + channel
                + " for " + gameUid + ", order " + extras.orderNo);
        if (paid) {
            callback.onPayResult(RESULT_PAID, "paid", extras.orderNo);
        } else {
            callback.onPayResult(RESULT_UNPAID, "unpaid", null);
        }
    }
}
