/*
 * Turns a launch of this proxy's activity into a start of the app's own launcher activity with the
 * same extras, then closes itself so that it never stays on screen.
 */
package com.obbedex.services.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbedex.services.external.hex.ActivityHelper;
import com.obbedex.services.external.hex.ApiProxy;

/** Opens the game, the app's launch activity, with the incoming intent's extras, and finishes. */
public class MultiLaunchActivityApiProxy extends ApiProxy {
    private final Activity activity;
    private final ActivityHelper helper;

    public MultiLaunchActivityApiProxy(Activity activity, ActivityHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null when the package has no launcher activity; then nothing is started, but the
        // activity still finishes.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            Bundle extras = helper.getIntent().getExtras();
            if (extras != null) {
                // Only the extras are copied; the incoming action and data are not carried over.
                launch.putExtras(extras);
            }
            helper.startActivity(launch);
        }
        helper.finish();
    }
}
