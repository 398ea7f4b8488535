// Stand-in for the SDK runtime's pay callback.
package com.obbedex.services.external.hex;

public interface PayCallback {
    void onPayResult(int response, String msg, String orderId);
}
