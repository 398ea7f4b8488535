// Stand-in for the channel SDK's login callback; onLogoutSuccess tells of a logout that the channel starts.
package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo juHeUserInfo);

    void onLoginFailed(String errorcode, String errorMsg, String otherInfo);

    void onLogoutSuccess(String info);
}
