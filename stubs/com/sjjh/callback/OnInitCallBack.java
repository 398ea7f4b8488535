// Stand-in for the channel SDK's init callback.
package com.sjjh.callback;

import org.json.JSONObject;

public interface OnInitCallBack {
    void onInitSuccess(JSONObject jsonObject);

    void onInitFailed(String errorcode, String errorMsg, String otherInfo);
}
