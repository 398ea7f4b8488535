package com.obbedex.services.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obbedex.services.external.hex.ServiceApi;
import com.obbedex.services.external.hex.ServiceHelper;

/** Runs WorkService's start, bind and stop through its ServiceHelper, which is bound to the same service. */
public class WorkServiceApiProxy extends ServiceApi {
    private final ServiceHelper helper;

    public WorkServiceApiProxy(Service service, ServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return helper.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return helper.onBind(intent);
    }

    @Override
    public void onDestroy() {
        helper.onDestroy();
    }
}
