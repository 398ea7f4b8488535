// Stand-in for the SDK runtime's BaseService: creates its ServiceApi and hands it start, bind and destroy.
package com.obbedex.services.external.hex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService extends Service {
    private ServiceApi api;

    public abstract ServiceApi createApiProxy();

    @Override
    public void onCreate() {
        super.onCreate();
        api = createApiProxy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return api.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return api.onBind(intent);
    }

    @Override
    public void onDestroy() {
        api.onDestroy();
        super.onDestroy();
    }
}
