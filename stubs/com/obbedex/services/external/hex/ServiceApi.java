// Stand-in for the SDK runtime's service proxy: receives its BaseService's calls.
package com.obbedex.services.external.hex;

import android.content.Intent;
import android.os.IBinder;

public abstract class ServiceApi {
    public abstract int onStartCommand(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent);

    public abstract void onDestroy();
}
