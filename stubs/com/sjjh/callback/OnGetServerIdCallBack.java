// Stand-in for the channel SDK's server id callback.
package com.sjjh.callback;

public interface OnGetServerIdCallBack {
    void onGetServerIdSuccess(String platform_id, String area_id);
}
