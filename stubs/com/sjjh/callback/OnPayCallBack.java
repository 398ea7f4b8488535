// Stand-in for the channel SDK's pay callback.
package com.sjjh.callback;

public interface OnPayCallBack {
    void onPaySuccess(String info);

    void onPayFailed(String errorCode, String errorMsg, String other);
}
