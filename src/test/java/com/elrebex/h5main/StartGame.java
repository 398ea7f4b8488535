package com.elrebex.h5main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, not a test: Robolectric, the host here, starts H5GameActivity as the launcher
 * does, from the shipped manifest, resources and assets, and prints what the game's WebView loaded.
 * Run it with: mvn -B -ntp test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        H5GameActivity activity = Robolectric.buildActivity(H5GameActivity.class, launch).setup().get();
        WebView webView = activity.findViewById(activity.getResources().getIdentifier("forum_context", "id", activity.getPackageName()));
        System.out.println("Game loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
