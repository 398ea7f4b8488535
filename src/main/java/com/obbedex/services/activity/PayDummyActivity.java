/*
 * A full-screen placeholder activity that a fragment starts for a result, passing a serialized
 * PayParam. After 500 ms it initialises PaySdk with the logged-in user's game uid and token, then
 * starts the payment. The callback's code, message and channel go back as extras, under keys the
 * caller chooses. The static receiver ties the callback to whichever instance is on screen at that
 * moment. onSaveInstanceState marks any recreated instance so that it takes over the result
 * instead of paying again.
 */
package com.obbedex.services.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.external.hex.LoginManager;
import com.obbedex.services.external.hex.PayCallback;
import com.obbedex.services.external.hex.PayChannel;
import com.obbedex.services.external.hex.PayConfig;
import com.obbedex.services.external.hex.PayExtras;
import com.obbedex.services.external.hex.PaySdk;
import com.obbedex.services.external.hex.PayUtils;
import com.obbedex.services.external.hex.ResourceUtils;

import java.io.Serializable;

public class PayDummyActivity extends Activity implements Runnable {
    /**
     * Extra key under which launch stores the PayParam and onCreate reads it back.
     */
    private static final String PARAM = "pay_param";
    /**
     * Its presence in a restored bundle is what tells onCreate that this instance is a recreation.
     */
    private static final String STATE_STORE = "state_store";

    /** The pay screen that receives the result of the payment in progress. */
    private static PayDummyActivity receiver;

    /**
     * Both are set only on a fresh start with a valid PayParam.
     */
    private PayParam payParam;
    private Handler handler;

    /**
     * The result comes back to the fragment's onActivityResult under requestCode.
     */
    public static void launch(Fragment fragment, int requestCode, PayParam payParam) {
        Intent intent = new Intent(fragment.getActivity(), PayDummyActivity.class);
        intent.putExtra(PARAM, payParam);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getIdentifier("layout", "mumu_sdk_activity_pay_dummy"));

        // When the system recreates this activity, payment is not started a second time. payParam
        // and handler stay null, so onDestroy skips removal. The new instance receives the result
        // of the payment in progress; with none in progress, it finishes without a result.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_STORE, false)) {
            // Activity被系统回收后
            if (receiver != null && !receiver.isFinishing()) {
                receiver = this;
            } else {
                finish();
            }
            return;
        }

        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra, or one of another type, finishes with no result set, so the caller gets
        // RESULT_CANCELED.
        Object obj = intent.getSerializableExtra(PARAM);
        if (obj instanceof PayParam) {
            payParam = (PayParam) obj;
            handler = new Handler();
            // Handler() binds to the main looper here, so run executes on the main thread 500 ms
            // after creation.
            handler.postDelayed(this, 500);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes only the pending start of payment, so a screen closed within the first 500
            // ms never begins paying.
            handler.removeCallbacks(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PaySdk.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set on every save, so any later recreation goes down the takeover branch in onCreate.
        outState.putBoolean(STATE_STORE, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void run() {
        if (payParam == null) {
            return;
        }
        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        if (loginInfo == null) {
            // The user must be logged in before launch, since init needs the game uid and token;
            // otherwise this throws on the main thread.
            throw new RuntimeException("loginInfo should not be null in this step");
        }
        PaySdk.getInstance().init(this, loginInfo.getGameUid(), loginInfo.matrixToken);
        PayExtras payExtras = PayUtils.buildExtras(payParam);
        // Set before pay, so the callback targets this instance unless a recreation replaces it in
        // the meantime.
        receiver = this;
        // The amount string is parsed as a double, so "6.00" becomes 6.0, while a non-numeric
        // amount throws NumberFormatException before pay is called.
        PaySdk.getInstance().pay(this, payParam.channel, payParam.productName,
                Double.valueOf(payParam.amount), "CNY", payParam.extraData,
                payParam.notifyUrl, payExtras, new PayCallback() {
            @Override
            public void onPayResult(int response, String msg, String orderId) {
                final Intent result = new Intent();
                // The keys come from the caller's PayParam, so the caller reads the extras back
                // with its own names.
                result.putExtra(payParam.resultCodeKey, response);
                result.putExtra(payParam.resultMessageKey, msg);
                result.putExtra(payParam.channelKey, payParam.channel);
                // The result is always RESULT_OK; the real outcome is in the response extra. It is
                // posted through the main-thread handler 500 ms after the callback, to the pay screen
                // shown then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        receiver.setResult(RESULT_OK, result);
                        receiver.finish();
                    }
                }, 500);
            }
        });
    }

    /**
     * Travels as an Intent extra, so every field type, including PayChannel and PayConfig, must be
     * Serializable for it to be written. Apart from the fields this class reads directly, the
     * object is only handed whole to PayUtils.buildExtras.
     */
    public static final class PayParam implements Serializable {
        public int status;
        public int payType;
        public int flags;
        public String resultCodeKey;
        public String resultMessageKey;
        public String channelKey;

        public int quantity;
        public PayChannel channel;
        public String productName;
        public String amount;
        public String orderNo;
        public String extraData;
        public String sign;
        public String notifyUrl;

        public String cpOrderNo;
        public String serverId;
        public String roleId;
        public PayConfig config;
    }
}
