// Stand-in for the channel SDK's logout callback.
package com.sjjh.callback;

public interface OnLogoutCallBack {
    void onLogoutSuccess(String info);

    void onLogoutFailed(String info);
}
