// Stand-in for the channel SDK: sign-in, billing, data reporting and exit are not rebuilt. It
// answers from the app's juhe_config.xml; a test's own call may put values in ANSWERS, which stand
// before the config's and the params set, to reach the failure paths. Its pay answers unpaid
// unless a test's own call sets paid.
package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnGetServerIdCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.sjjh.utils.JuHeXmlTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JuHeSdk {
    private static final String TAG = "JuHeSdk";
    private static final String CONFIG = "juhe_config.xml";
    private static final String[] LOGIN_PARAMS = {"JuHe_Package_Id", "JuHe_AppId", "JuHe_AppSecret"};
    /** The launch intent's extra that marks a start from the box. */
    public static final String EXTRA_OPEN_FROM_BOX = "juhe_open_from_box";

    /** Set only by a test's own call. */
    public static final Map<String, String> ANSWERS = new HashMap<>();
    /** Set only by a test's own call. */
    public static boolean paid;

    private static final JuHeSdk INSTANCE = new JuHeSdk();

    private final Map<String, String> params = new HashMap<>();
    private Activity activity;
    private JuHeUserInfo user;

    public static JuHeSdk getInstance() {
        return INSTANCE;
    }

    private String answer(String key, String value) {
        String answer = ANSWERS.containsKey(key) ? ANSWERS.get(key) : value;
        return answer == null ? "" : answer;
    }

    private String config(Context context, String key) {
        return answer(key, JuHeXmlTools.readXmlMsg(context, CONFIG, key));
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void setJuHeBoxOpenListener(OnBoxOpenListener listener) {
        if (activity != null && activity.getIntent().getBooleanExtra(EXTRA_OPEN_FROM_BOX, false)) {
            listener.openFromBox();
        }
    }

    public void doGetJuHeServerId(Activity activity, OnGetServerIdCallBack callBack) {
        callBack.onGetServerIdSuccess(config(activity, "JuHe_Platform_Id"), config(activity, "JuHe_Area_Id"));
    }

    public void doJuHeInit(Activity activity, OnInitCallBack callBack) {
        if (config(activity, "JuHe_AppId").isEmpty()) {
            callBack.onInitFailed("-1", "no JuHe_AppId in " + CONFIG, "");
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("serverid", config(activity, "JuHe_Platform_Id"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.onInitSuccess(info);
    }

    public void doJuHeSetNewParams(String packageId, String appId, String appSecret) {
        params.put(LOGIN_PARAMS[0], packageId);
        params.put(LOGIN_PARAMS[1], appId);
        params.put(LOGIN_PARAMS[2], appSecret);
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        String[] values = new String[LOGIN_PARAMS.length];
        for (int i = 0; i < LOGIN_PARAMS.length; i++) {
            values[i] = answer(LOGIN_PARAMS[i], params.get(LOGIN_PARAMS[i]));
            if (values[i].isEmpty()) {
                callBack.onLoginFailed("-2", "missing " + LOGIN_PARAMS[i], "");
                return;
            }
        }
        String account = values[1] + "-" + values[0];
        user = new JuHeUserInfo("juhe-" + account, "channel-" + account, UUID.randomUUID().toString(), values[0]);
        Log.i(TAG, "login " + user.getJuhe_userid());
        callBack.onLoginSuccess(user);
    }

    public void doJuHeLogout(OnLogoutCallBack callBack) {
        user = null;
        callBack.onLogoutSuccess("logout");
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, String type) {
        Log.i(TAG, "submit " + type + ": " + gameData);
    }

    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
        Log.i(TAG, "pay " + payInfo + " for " + (user == null ? "nobody" : user.getJuhe_userid()));
        if (paid) {
            callBack.onPaySuccess("paid");
        } else {
            callBack.onPayFailed("-3", "unpaid", "");
        }
    }

    /** The channel has no exit dialog, so the game shows its own. */
    public void doJuHeAppExit(OnAppExitCallBack callBack) {
        callBack.GameExit();
    }
}
