// Stand-in for the SDK runtime's ActivityHelper: lets a proxy act on its host activity.
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Intent;

public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void finish() {
        activity.finish();
    }
}
