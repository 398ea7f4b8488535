/*
 * Checks DeviceUtils' Redmi detection and its device description against builds faked through
 * ShadowBuild.
 */
package com.elrebex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    /**
     * Product and device are fixed to "generic", so only the four given fields can make a device
     * match.
     */
    private static void device(String brand, String manufacturer, String model, String fingerprint) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        ShadowBuild.setFingerprint(fingerprint);
        ShadowBuild.setProduct("generic");
        ShadowBuild.setDevice("generic");
    }

    @Test
    public void buildCheckNeedsBrandAndModel() {
        // A Redmi brand matches, and so does a Xiaomi manufacturer with a "Note 12" model. Neither
        // a Xiaomi Mi 11 nor a non-Xiaomi device whose model merely contains Redmi matches.
        device("Redmi", "Xiaomi", "Redmi Note 9", "generic/generic");
        assertTrue(DeviceUtils.isRedmiDevice());
        device("google", "Xiaomi", "Note 12", "generic/generic");
        assertTrue(DeviceUtils.isRedmiDevice());
        device("Xiaomi", "Xiaomi", "Mi 11", "generic/generic");
        assertFalse(DeviceUtils.isRedmiDevice());
        device("samsung", "samsung", "Redmi clone", "generic/generic");
        assertFalse(DeviceUtils.isRedmiDevice());
    }

    @Test
    public void looserMatchOnFingerprintProductOrDevice() {
        // Mi 11 fails the build check above, yet a Xiaomi fingerprint here is enough for a match.
        device("Xiaomi", "Xiaomi", "Mi 11", "Xiaomi/venus/venus:13");
        assertTrue(DeviceUtils.isRedmiDevice());
        device("oppo", "oppo", "A5", "oppo/a5");
        // A device name containing redmi matches even with an unrelated brand and fingerprint.
        ShadowBuild.setDevice("redmi_lancelot");
        assertTrue(DeviceUtils.isRedmiDevice());
    }

    @Test
    public void deviceInfoListsTheBuild() {
        device("Redmi", "Xiaomi", "Redmi Note 9", "Redmi/merlin");
        // The result is one "Label: value" line per field, joined by newlines, with no newline at
        // the end.
        assertEquals("Brand: Redmi\nManufacturer: Xiaomi\nModel: Redmi Note 9\nProduct: generic\n"
                + "Device: generic\nFingerprint: Redmi/merlin", DeviceUtils.getDeviceInfo());
    }
}
