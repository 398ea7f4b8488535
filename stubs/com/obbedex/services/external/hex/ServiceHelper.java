// Stand-in for the SDK runtime's ServiceHelper: a service's default start, bind and stop, logged.
package com.obbedex.services.external.hex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class ServiceHelper {
    private static final String TAG = "ServiceHelper";

    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "start " + service.getClass().getSimpleName() + " #" + startId);
        return Service.START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        Log.i(TAG, "bind " + service.getClass().getSimpleName());
        return new LocalBinder();
    }

    public void onDestroy() {
        Log.i(TAG, "stop " + service.getClass().getSimpleName());
    }

    /** Hands a bound client the service itself. */
    public class LocalBinder extends Binder {
        public Service getService() {
            return service;
        }
    }
}
