// Stand-in for the channel SDK's app info.
package com.sjjh.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sjjh.utils.JuHeXmlTools;

public class JuHeAppInfo {
    private static final JuHeAppInfo INSTANCE = new JuHeAppInfo();

    public static JuHeAppInfo instance() {
        return INSTANCE;
    }

    public String getBundleId(Context context) {
        return context.getPackageName();
    }

    public int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getPackageId(Context context) {
        return JuHeXmlTools.readXmlMsg(context, "juhe_config.xml", "JuHe_Package_Id");
    }
}
