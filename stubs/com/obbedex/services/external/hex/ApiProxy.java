// Stand-in for the SDK runtime's activity proxy: receives its ProxyActivity's lifecycle.
package com.obbedex.services.external.hex;

import android.content.Intent;
import android.os.Bundle;

public abstract class ApiProxy {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
