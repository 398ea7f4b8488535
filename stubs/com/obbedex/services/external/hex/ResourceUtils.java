// Stand-in for the SDK runtime's ResourceUtils: finds the running app's resource by name.
package com.obbedex.services.external.hex;

import android.app.Application;

public class ResourceUtils {
    public static int getIdentifier(String type, String name) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getResources().getIdentifier(name, type, app.getPackageName());
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
