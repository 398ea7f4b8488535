/*
 * Runs the SDK's pay, multi-launch and service entry points under Robolectric. Each test starts
 * signed in with payment unpaid. Pay requests are built the way a caller's Fragment launches them,
 * run with the main looper idled until the flow ends, and judged by the result the activity sets
 * before it finishes.
 */
package com.obbedex.services.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.elrebex.h5main.H5GameActivity;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.LoginManager;
import com.obbedex.services.external.hex.PayChannel;
import com.obbedex.services.external.hex.PaySdk;
import com.obbedex.services.external.hex.ServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** PayDummyActivity, MultiLaunchActivity and WorkService. */
@RunWith(RobolectricTestRunner.class)
public class SdkActivitiesTest {
    /**
     * PaySdk.paid and the login are static, so resetting them keeps each test's outcome its own;
     * pay also needs the login to be present.
     */
    @Before
    public void signIn() {
        PaySdk.paid = false;
        LoginManager.getInstance().setLoginInfo(new LoginInfo("uid-7", "token-7"));
    }

    /** The intent that a Fragment's PayDummyActivity.launch starts. */
    private static Intent launch(PayDummyActivity.PayParam param) {
        // A framework Fragment needs a host activity, and commitNow attaches it at once so that
        // launch can start from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getFragmentManager().beginTransaction().add(fragment, "pay").commitNow();
        PayDummyActivity.launch(fragment, 7, param);
        // The host's shadow records the for-result start that the fragment made, with request code
        // 7, and the intent is taken from that record.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private static PayDummyActivity.PayParam param() {
        PayDummyActivity.PayParam param = new PayDummyActivity.PayParam();
        // Distinct key names show that the result comes back under whatever keys the caller chose.
        param.resultCodeKey = "code";
        param.resultMessageKey = "message";
        param.channelKey = "channel";
        param.channel = PayChannel.WECHAT;
        param.productName = "gems";
        param.amount = "6";
        param.orderNo = "o-1";
        return param;
    }

    private static PayDummyActivity pay(Intent intent) {
        PayDummyActivity activity = Robolectric.buildActivity(PayDummyActivity.class, intent).setup().get();
        // Two seconds of idle time lets the pay flow reach its result and finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void payReturnsTheOutcomeUnderTheCallersKeys() {
        PayDummyActivity activity = pay(launch(param()));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The activity result is RESULT_OK even when unpaid, and the pay outcome travels in the
        // code extra.
        assertEquals(PaySdk.RESULT_UNPAID, result.getIntExtra("code", -1));
        assertEquals("unpaid", result.getStringExtra("message"));
        assertEquals(PayChannel.WECHAT, result.getSerializableExtra("channel"));

        // Setting paid to true turns the same request into RESULT_PAID.
        PaySdk.paid = true;
        assertEquals(PaySdk.RESULT_PAID, shadowOf(pay(launch(param()))).getResultIntent().getIntExtra("code", -1));
    }

    @Test
    public void payRecreatedWhileInProgressReturnsTheOutcomeFromTheNewInstance() {
        ActivityController<PayDummyActivity> controller = Robolectric.buildActivity(PayDummyActivity.class, launch(param())).setup();
        // After 500 ms the pay is under way, and the recreated instance still completes it and
        // returns the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        assertEquals(PaySdk.RESULT_UNPAID, shadowOf(controller.get()).getResultIntent().getIntExtra("code", -1));
    }

    @Test
    public void payWithoutParamOrAfterRecreationOrSignInDoesNotPay() {
        // An intent with no pay param is cancelled at once.
        PayDummyActivity noParam = pay(new Intent().setClassName("com.bridatia.yofun.mumu", PayDummyActivity.class.getName()));
        assertTrue(noParam.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noParam).getResultCode());

        ActivityController<PayDummyActivity> controller = Robolectric.buildActivity(PayDummyActivity.class, launch(param())).setup();
        // Recreating right after setup, before any idling, cancels the pay instead, unlike the
        // test above.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());

        // When signed out, launching pay throws with this message instead of finishing with a
        // result.
        LoginManager.getInstance().setLoginInfo(null);
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> pay(launch(param())));
        assertEquals("loginInfo should not be null in this step", thrown.getMessage());
    }

    @Test
    public void multiLaunchOpensTheGameWithTheExtrasAndFinishes() {
        Activity activity = Robolectric.buildActivity(MultiLaunchActivity.class,
                new Intent().putExtra("room", "r-9")).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The launch intent resolves to the game activity, and the incoming extra comes along with
        // it.
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("r-9", started.getStringExtra("room"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void workServiceStartBindAndStopRunThroughItsProxy() {
        ServiceController<WorkService> controller = Robolectric.buildService(WorkService.class).create();
        // Each call goes from the service through its proxy to the ServiceHelper: start returns
        // START_NOT_STICKY, and the binder returns this same service.
        assertEquals(android.app.Service.START_NOT_STICKY, controller.get().onStartCommand(new Intent(), 0, 1));
        IBinder binder = controller.get().onBind(new Intent());
        assertSame(controller.get(), ((ServiceHelper.LocalBinder) binder).getService());
        controller.destroy();
        // Destroy reaches the helper, which logs the stop under its own tag.
        assertTrue(ShadowLog.getLogsForTag("ServiceHelper").stream().anyMatch(l -> l.msg.equals("stop WorkService")));
    }
}
