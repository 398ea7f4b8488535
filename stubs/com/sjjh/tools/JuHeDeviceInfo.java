// Stand-in for the channel SDK's device info: a device id that an app may read (Android no longer hands apps the IMEI).
package com.sjjh.tools;

import android.content.Context;
import android.provider.Settings;

public class JuHeDeviceInfo {
    private static final JuHeDeviceInfo INSTANCE = new JuHeDeviceInfo();

    public static JuHeDeviceInfo instance() {
        return INSTANCE;
    }

    public String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
