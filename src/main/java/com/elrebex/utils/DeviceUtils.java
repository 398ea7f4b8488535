/*
 * Decides whether the device is a Xiaomi or Redmi one by joining three checks with a short-circuit
 * OR, so a later check runs only when the earlier ones fail. The checks look at brand,
 * manufacturer and model; at a MIUI system property read by reflection; and at substrings in the
 * fingerprint, product and device names. getDeviceInfo builds a text of the same Build fields.
 */
package com.elrebex.utils;

import android.os.Build;

public class DeviceUtils {
    
    public static boolean isRedmiDevice() {
        return isRedmiByBuild() || isRedmiBySystemProperties() || isRedmiByFeatures();
    }
    
    private static boolean isRedmiByBuild() {
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();

        // The device must be branded redmi or xiaomi, or made by xiaomi, and the model must also
        // contain redmi or start with note; for example brand xiaomi with model "note 8" passes,
        // while model "mi 9" fails here.
        return (brand.equals("redmi") ||
                brand.equals("xiaomi") ||
                manufacturer.equals("xiaomi")) &&
               (model.contains("redmi") || model.startsWith("note"));
    }
    
    private static boolean isRedmiBySystemProperties() {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection; any
            // failure, such as a missing class or method, ends in the catch and gives false.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method get = systemProperties.getMethod("get", String.class);

            // SystemProperties.get returns an empty string for unset keys
            String miuiVersion = (String) get.invoke(null, "ro.miui.ui.version.name");
            return miuiVersion != null && !miuiVersion.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
    
    private static boolean isRedmiByFeatures() {
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        String device = Build.DEVICE.toLowerCase();

        // Any Xiaomi build passes this check, Redmi or not, since "xiaomi" in any one of the three
        // fields is enough.
        return fingerprint.contains("redmi") ||
               product.contains("redmi") ||
               device.contains("redmi") ||
               fingerprint.contains("xiaomi") ||
               product.contains("xiaomi") ||
               device.contains("xiaomi");
    }
    
    /**
     * One "Label: value" pair per line, six lines, with no trailing newline.
     */
    public static String getDeviceInfo() {
        return "Brand: " + Build.BRAND + "\n" +
               "Manufacturer: " + Build.MANUFACTURER + "\n" +
               "Model: " + Build.MODEL + "\n" +
               "Product: " + Build.PRODUCT + "\n" +
               "Device: " + Build.DEVICE + "\n" +
               "Fingerprint: " + Build.FINGERPRINT;
    }
}
