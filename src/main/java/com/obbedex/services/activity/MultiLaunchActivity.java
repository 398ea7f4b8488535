/*
 * Supplies its ProxyActivity base, through createApiProxy, with a MultiLaunchActivityApiProxy
 * built from this activity and an ActivityHelper wrapping it.
 */
package com.obbedex.services.activity;

import com.obbedex.services.bridge.MultiLaunchActivityApiProxy;
import com.obbedex.services.external.hex.ActivityHelper;
import com.obbedex.services.external.hex.ApiProxy;
import com.obbedex.services.external.hex.ProxyActivity;

public class MultiLaunchActivity extends ProxyActivity {
    @Override
    public ApiProxy createApiProxy() {
        return new MultiLaunchActivityApiProxy(this, new ActivityHelper(this));
    }
}
