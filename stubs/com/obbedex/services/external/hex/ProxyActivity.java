// Stand-in for the SDK runtime's ProxyActivity: creates its ApiProxy and hands it the lifecycle.
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ProxyActivity extends Activity {
    private ApiProxy proxy;

    public abstract ApiProxy createApiProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy = createApiProxy();
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        proxy.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxy.onResume();
    }

    @Override
    protected void onPause() {
        proxy.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        proxy.onDestroy();
        super.onDestroy();
    }
}
