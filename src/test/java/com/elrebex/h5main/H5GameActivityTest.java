/*
 * Exercises H5GameActivity under Robolectric through what it leaves behind: the last URL the
 * WebView loaded, dialogs, toasts, log lines and started intents. Values put into JuHeSdk.ANSWERS
 * steer the SDK for each test, with empty ones driving the failure paths. Bridge methods are
 * called directly, as the page would call them.
 */
package com.elrebex.h5main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sjjh.juhesdk.JuHeSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {
    private H5GameActivity activity;

    /**
     * ANSWERS and paid are static, so they are reset before each test to keep one test's values
     * out of the next.
     */
    @Before
    public void reset() {
        JuHeSdk.ANSWERS.clear();
        JuHeSdk.paid = false;
    }

    private H5GameActivity start(Intent intent) {
        activity = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        return activity;
    }

    private H5GameActivity start() {
        // Starts the activity as the launcher would, with a MAIN/LAUNCHER intent and no extras.
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private WebView webView() {
        return activity.findViewById(activity.getResources().getIdentifier("forum_context", "id", activity.getPackageName()));
    }

    /**
     * Null until the activity loads something, which the config-failure test relies on.
     */
    private String loaded() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** The argument of the last "javascript:name(...)" call. */
    private JSONObject jsCall(String name) throws Exception {
        // For "javascript:setLoginInfo({"app_id":"10086"})" this yields the object between the
        // first "(" and the last character, which must be the closing ")".
        String url = loaded();
        assertTrue(url, url.startsWith("javascript:" + name + "("));
        return new JSONObject(url.substring(url.indexOf('(') + 1, url.length() - 1));
    }

    private void assertGamePage() {
        // The time parameter changes with each load, so only the part before its value is
        // compared.
        assertTrue(loaded(), loaded().startsWith("http://127.0.0.1:18613/h5/index.html?game_id=101&time="));
    }

    private AlertDialog dialog(String message) {
        // Only the newest dialog is checked, and its message only has to start with the given
        // text, which leaves room for an appended reason.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(message));
        return dialog;
    }

    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void startLoadsTheGameWithBridgeAndHidesProgressAfterInit() {
        start();
        assertGamePage();
        // The page's "android" object is the activity itself, so its public bridge methods are
        // what the JavaScript calls.
        assertSame(activity, shadowOf(webView()).getJavascriptInterface("android"));
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        ProgressBar progress = activity.findViewById(activity.getResources().getIdentifier("game_pb_loading", "id", activity.getPackageName()));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void platformWithoutGameConfigToastsAndLoadsNoPage() {
        JuHeSdk.ANSWERS.put("JuHe_Platform_Id", "404");
        start();
        // A platform id with no entry in the shipped config gives a toast, and no URL is ever
        // loaded.
        assertEquals("读取游戏配置错误", ShadowToast.getTextOfLatestToast());
        assertNull(loaded());
    }

    @Test
    public void initFailureAsksToRetryAndLoginWaitsForInit() throws Exception {
        JuHeSdk.ANSWERS.put("JuHe_AppId", "");
        start();
        // Idling the main looper lets the posted init result run and show the failure dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog failed = dialog("初始化失败！");
        // A login before init has succeeded sends nothing to the page, which still shows the game
        // URL.
        activity.login("{}");
        assertGamePage();

        JuHeSdk.ANSWERS.clear();
        // With the answers cleared, the positive button retries init, which now succeeds, so the
        // next login reaches the page.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.login("{}");
        assertEquals("10086", jsCall("setLoginInfo").getString("app_id"));
    }

    @Test
    public void initSendsTheAppInfo() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        start().init("{}");
        // Init answers asynchronously, so this polls up to 50 times, 20 ms apart, idling the
        // looper each time, about one second in all, until a javascript: URL appears.
        for (int i = 0; i < 50 && !loaded().startsWith("javascript:"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject info = jsCall("setInitInfo");
        assertEquals("1", info.getString("type"));
        assertEquals("com.bridatia.yofun.mumu", info.getString("bundle_id"));
        assertEquals(100, info.getInt("app_version"));
        assertEquals("2001", info.getString("package_id"));
        assertEquals("dev-1", info.getString("device_id"));
    }

    @Test
    public void loginSendsTheUserFromTheBox() throws Exception {
        // The box extra on the starting intent comes back as is_open_from_box, and the user id
        // holds app id 10086 and package id 2001.
        start(new Intent(Intent.ACTION_MAIN).putExtra(JuHeSdk.EXTRA_OPEN_FROM_BOX, true)).login("{}");
        JSONObject user = jsCall("setLoginInfo");
        assertEquals("juhe-10086-2001", user.getString("juhe_user_id"));
        assertEquals("10086", user.getString("app_id"));
        assertEquals("101", user.getString("game_id"));
        assertEquals("juhe", user.getString("channel"));
        assertTrue(user.getBoolean("is_open_from_box"));
    }

    @Test
    public void loginFailureAsksToRetry() {
        JuHeSdk.ANSWERS.put("JuHe_AppSecret", "");
        start().login("{}");
        AlertDialog failed = dialog("登录失败！missing JuHe_AppSecret");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A retry with the secret still missing fails again and shows a new dialog, while the page
        // stays on the game.
        assertNotSame(failed, dialog("登录失败！"));
        assertGamePage();
    }

    @Test
    public void logoutReloadsTheGame() {
        start().login("{}");
        activity.logout("{}");
        assertGamePage();
    }

    @Test
    public void reloadPageLoadsTheGameAgainOnTheUiThread() throws Exception {
        start().login("{}");
        // reloadPage is called from a plain thread, as the bridge would be called off the UI
        // thread.
        Thread bridge = new Thread(() -> activity.reloadPage("{}"));
        bridge.start();
        bridge.join();
        // Right after the join, the last load is still the login call, which shows the reload was
        // only posted; idling the main looper then runs it.
        jsCall("setLoginInfo");
        shadowOf(Looper.getMainLooper()).idle();
        assertGamePage();
    }

    @Test
    public void sendRoleInfoMapsSendtype() {
        start();
        // Each sendtype maps to an SDK submit kind, and an unknown one such as "other" falls back
        // to roleLogin.
        String[][] cases = {{"push_role_create", "createRole"}, {"push_role_login", "roleLogin"},
                {"push_role_level", "roleLevelUp"}, {"other", "roleLogin"}};
        for (String[] c : cases) {
            // Clearing the log for each case stops an earlier case's line from satisfying a later
            // assertion.
            ShadowLog.clear();
            activity.sendRoleInfo("{\"sendtype\":\"" + c[0] + "\",\"role_id\":\"r7\",\"server_id\":\"s1\"}");
            assertTrue(c[0], logged("JuHeSdk", "submit " + c[1] + ": role r7"));
        }
    }

    @Test
    public void rechargePaysTheOrderWithPriceCutAtThePoint() {
        start().recharge("{\"game_pay_sn\":\"o1\",\"product_id\":\"p1\",\"amount\":\"6.99\",\"serverid\":\"s1\"}");
        assertTrue(logged("JuHeSdk", "order o1: 1 x p1"));
        // An amount of 6.99 becomes price 6, because the decimal part is cut off rather than
        // rounded.
        assertTrue(logged("JuHeSdk", "price 6,"));
        assertTrue(logged("JuHeSdk", "server s1 's1'"));
        // With paid reset to false, the payment ends in the logged failure with error code -3.
        assertTrue(logged("h5game", "pay failed, errorcode = -3"));
    }

    @Test
    public void openBrowserViewsTheUrl() {
        start().openBrowser("{\"url\":\"https://example.org/news\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/news"), intent.getData());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void backShowsTheGamesExitDialogAndPlayOnStays() {
        start().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Back opens the game's exit dialog, where the negative button is the one that confirms
        // exit.
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("确认退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button keeps playing: after a second of idling the dialog is gone and the
        // activity is not finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
