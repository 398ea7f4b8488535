// Stand-in for the SDK runtime's sign-in: holds the user that a test or try signs in.
package com.obbedex.services.external.hex;

import com.obbedex.services.data.bean.LoginInfo;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginInfo loginInfo;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
