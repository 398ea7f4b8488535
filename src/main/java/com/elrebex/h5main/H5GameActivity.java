/*
 * Hosts an HTML5 game in a full-screen WebView and bridges it to an SDK that handles login,
 * payment, role reports and exit. onCreate starts a timed loading bar, then asks the SDK for a
 * platform id. Only when H5GamesUtils.initGameConfig accepts that id are the WebView built and the
 * SDK initialised. The page calls back through the JavaScript object named android: init waits for
 * the isInitSuccess flag, while login, logout, recharge and sendRoleInfo forward to the SDK.
 * Replies reach the page as javascript: URLs calling setInitInfo and setLoginInfo. Resource
 * requests under the configured path are rewritten to hashed cache paths and served by the asset
 * loader when it can, and lifecycle and back-key events are passed on to the SDK.
 */
package com.elrebex.h5main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.webkit.WebViewAssetLoader;

import com.elrebex.cache.CacheManager;
import com.elrebex.cache.CustomPathHandler;
import com.elrebex.utils.H5GamesUtils;
import com.elrebex.utils.LogUtil;
import com.elrebex.web.EngineWebSetting;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnGetServerIdCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.tools.JuHeAppInfo;
import com.sjjh.tools.JuHeDeviceInfo;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.sjjh.utils.JuHeXmlTools;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class H5GameActivity extends Activity {

    AudioManager.OnAudioFocusChangeListener listener;
    AudioManager audioManager;
    private Activity activity;
    private WebView mWebView;
    private ImageView game_iv_logo;
    private TextView game_tv_loading1;
    private TextView game_tv_loading2;
    private ProgressBar myProgressBar;
    /**
     * Percent shown by the loading bar. initTimer advances it and showInitProcessBar resets it to
     * 0.
     */
    private int initProcess;
    /**
     * Non-null only while the loading bar is ticking; hideInitProcessBar cancels it and clears it.
     */
    private Timer initTimer;
    /**
     * Written by the SDK init success callback and read by the polling thread in init and by
     * doSdkLogin. It is volatile so the polling loop sees a write made on another thread.
     */
    private volatile boolean isInitSuccess;
    /**
     * Set only by the box-open listener registered in onCreate. It is sent to the page as
     * is_open_from_box in the login payload.
     */
    private boolean isOpenFromBox;
    /**
     * Filled from the serverid field of the init response and empty until init succeeds. It is
     * sent as type in both the init and the login payloads.
     */
    private String juhe_type = "";

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // 隐藏标题栏、全屏显示、防止睡眠
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 获取进度条动画
        int layout_id = getResources().getIdentifier("game_main", "layout", getPackageName());
        setContentView(layout_id);
        int game_pb_loading = getResources().getIdentifier("game_pb_loading", "id", getPackageName());
        myProgressBar = findViewById(game_pb_loading);
        myProgressBar.setVisibility(View.GONE);

        game_iv_logo = findViewById(getResources().getIdentifier("game_iv_logo", "id", getPackageName()));
        game_tv_loading1 = findViewById(getResources().getIdentifier("game_tv_loading1", "id", getPackageName()));
        game_tv_loading2 = findViewById(getResources().getIdentifier("game_tv_loading2", "id", getPackageName()));

        // The creeping percentage starts before the SDK or the WebView exist. Only
        // hideInitProcessBar stops it, and that is called from the init success and failure
        // callbacks.
        showInitProcessBar();

        // 初始化SDK
        JuHeSdk.getInstance().onCreate(this);
        // The flag set here is read when the login payload is built, so a box launch reported only
        // after login is not reflected in that payload.
        JuHeSdk.getInstance().setJuHeBoxOpenListener(new OnBoxOpenListener() {
            @Override
            public void openFromBox() {
                Log.e("kxd", "本次打开游戏是从盒子中启动的");
                isOpenFromBox = true;
            }
        });

        // The same call is repeated in onResume and after the exit dialog, because the system bars
        // can come back while the activity is away or covered.
        hideBottomUIMenu();

        // The WebView and SDK init both wait for this callback. initWebView reads H5GamesUtils
        // values such as GAME_URL and URL_DOMAIN, and it is reached only after initGameConfig has
        // returned true for this platform_id.
        JuHeSdk.getInstance().doGetJuHeServerId(activity, new OnGetServerIdCallBack() {
            @Override
            public void onGetServerIdSuccess(String platform_id, String area_id) {
                // On false, a long toast is shown and neither the WebView nor SDK init starts. The
                // loading bar is then never hidden and settles at 99%.
                if (!H5GamesUtils.initGameConfig(activity.getApplicationContext(), platform_id)) {
                    Toast.makeText(activity, "读取游戏配置错误", Toast.LENGTH_LONG).show();
                    return;
                }
                initWebView();
                doSdkInit();
            }
        });
    }

    private void initWebView() {
        // The loader claims requests on URL_DOMAIN, plain http included, and sends paths under
        // RESOURCE_PATH to CustomPathHandler. It is used only by shouldInterceptRequest below and
        // is never attached to the WebView itself.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .setHttpAllowed(true)
                .setDomain(H5GamesUtils.URL_DOMAIN)
                .addPathHandler(H5GamesUtils.RESOURCE_PATH, new CustomPathHandler(activity))// 拦截资源请求
                .build();

        int forum_context = getResources().getIdentifier("forum_context", "id", getPackageName());
        // mWebView stays null until this point, so nothing before initWebView may call into it.
        mWebView = findViewById(forum_context);
        mWebView.setWebViewClient(new WebViewClient() {
			@SuppressLint("WebViewApiAvailability")
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.i("h5game", "setWebViewClient shouldOverrideUrlLoading url = " + request.getUrl());
                // The default result lets the WebView load every navigation itself; this override
                // only logs.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("h5game", "setWebViewClient onPageStarted url = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("h5game", "setWebViewClient onPageFinished url = " + url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtil.i("shouldInterceptRequest--->" + request.getUrl());
                String url = request.getUrl().toString();
                // Only URLs containing RESOURCE_PATH are rewritten. Anything else, or a resource
                // the loader does not serve, falls through to the default handling at the end, and
                // the WebView fetches it normally.
                if (url.contains(H5GamesUtils.RESOURCE_PATH)) {
                    // The prefix is stripped to get a relative path, which is then hashed into a
                    // fixed file name. For example, a digest beginning 3f becomes 3f, a separator
                    // and the whole digest, so files spread over subfolders named by their first
                    // two characters.
                    String path = url.replaceFirst(H5GamesUtils.getResourcePrefix(), "");
                    String md5 = H5GamesUtils.md5(path);
                    if (md5.length() > 2) {
                        path = md5.substring(0, 2) + File.separator + md5;
                        // The hashed path is recorded against the original relative path before
                        // the loader runs. This ensures the mapping already exists when the
                        // rewritten request is served.
                        CacheManager.getInstance().put(path, url.replaceFirst(H5GamesUtils.getResourcePrefix(), ""));
                        // The rewritten URI is the same prefix plus cache/ and the hashed path. It
                        // is only passed to the loader, and the page keeps requesting the original
                        // URL.
                        Uri newUri = Uri.parse(H5GamesUtils.getResourcePrefix() + "cache/" + path);
                        WebResourceResponse webResourceResponse = assetLoader.shouldInterceptRequest(newUri);
                        // A null response means the loader or its handler declined, and the
                        // request falls through to the default.
                        if (webResourceResponse != null) {
                            LogUtil.i("\n 拦截资源:" + request.getUrl() + "\n 编码后地址:" + newUri.toString());
                            return webResourceResponse;
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    Log.d("h5game", "网页加载完成" + newProgress);
                } else if (newProgress == 0) {
                    Log.d("h5game", "开始加载" + newProgress);
                } else {
                    Log.d("h5game", "加载中" + newProgress);
                }
            }
        });
		// Remote inspection of page script is switched on only when the manifest marks the build
		// debuggable.
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Page script reaches this activity as window.android. Only methods annotated
        // @JavascriptInterface are callable from the page.
        mWebView.addJavascriptInterface(activity, "android");
        int webview_bg = getResources().getIdentifier("webview_bg", "drawable", getPackageName());
        mWebView.setBackgroundResource(webview_bg);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        EngineWebSetting.instance().doWebSettings(mWebView);
        // The timestamp query makes each load a distinct URL. reloadPage and both logout paths
        // build the URL the same way.
        mWebView.loadUrl(H5GamesUtils.GAME_URL + "&time=" + System.currentTimeMillis());
    }

    /**
     * 初始化SDK
     */
    private void doSdkInit() {
        // Also called again from the retry dialog; each call registers a fresh callback with the
        // SDK.
        JuHeSdk.getInstance().doJuHeInit(activity, new OnInitCallBack() {
            @Override
            public void onInitSuccess(JSONObject jsonObject) {
                Log.d("h5game", "onInitSuccess , info = " + jsonObject);
                // The flag is set before the UI hop, so the polling thread in init and any later
                // doSdkLogin see success at once.
                isInitSuccess = true;
                // optString gives an empty string when serverid is absent.
                juhe_type = jsonObject.optString("serverid");
                Log.d("h5game", "juhe_type === " + juhe_type);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideInitProcessBar();
                    }
                });
            }

            @Override
            public void onInitFailed(String errorcode, String errorMsg, String otherInfo) {
                // Called straight from the callback thread; hideInitProcessBar posts its view
                // changes to the UI thread itself.
                hideInitProcessBar();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("初始化失败！");
                        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry runs the whole init again, but the loading bar is not
                                // shown again for it.
                                doSdkInit();
                            }
                        });
                        builder.setCancelable(true);
                        builder.show();
                    }
                });
            }
        });
    }

    /**
     * 登录
     */
    private void doSdkLogin() {
        // Everything here runs on the UI thread, because this is reached both from the page's
        // login call on a WebView thread and from the retry dialog.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Without a finished init, the page's login request is dropped with only a log
                // line, and the page gets no setLoginInfo reply.
                if (!isInitSuccess) {
                    Log.d("h5game", "初始化未成功");
                    return;
                }
                // On every attempt, three values are read from juhe_config.xml and handed to
                // doJuHeSetNewParams before doJuHeLogin is called.
                final String juhe_appid = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppId");
                // 设置参数
                String juhe_package_id = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id");
                String juhe_appsecret = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppSecret");
                JuHeSdk.getInstance().doJuHeSetNewParams(juhe_package_id, juhe_appid, juhe_appsecret);

                JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
                    @Override
                    public void onLoginSuccess(JuHeUserInfo juHeUserInfo) {
                        // Built on the SDK's callback thread and injected on the UI thread. If a
                        // JSONException occurs partway, the fields put so far are still sent.
                        final JSONObject userJson = new JSONObject();
                        try {
                            userJson.put("juhe_user_id", juHeUserInfo.getJuhe_userid());
                            userJson.put("channel_uid", juHeUserInfo.getChannel_userid());
                            userJson.put("juhe_token", juHeUserInfo.getJuhe_token());
                            userJson.put("package_id", JuHeAppInfo.instance().getPackageId(activity));
                            userJson.put("type", juhe_type);
                            userJson.put("app_id", juhe_appid);
                            userJson.put("game_id", H5GamesUtils.Game_ID);
                            userJson.put("channelId", juHeUserInfo.getChannel_id());
                            userJson.put("channel", H5GamesUtils.Game_Channel_Type);
                            userJson.put("bundle_id", JuHeAppInfo.instance().getBundleId(activity));
                            if (isOpenFromBox) {
                                userJson.put("is_open_from_box", true);
                            } else {
                                userJson.put("is_open_from_box", false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // JSONObject.toString gives a JSON literal, so the page runs
                                // setLoginInfo with an object argument, as in
                                // javascript:setLoginInfo({...}).
                                String loginStr = "javascript:setLoginInfo(" + userJson + ")";
                                Log.d("h5game", "loginStr = " + loginStr);
                                mWebView.loadUrl(loginStr);
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(String errorcode, String errorMsg, String otherInfo) {
                        //登陆失败，显示错误信息并提供重试
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("提示");
                                // The SDK's error text is appended to the message. Retry starts
                                // doSdkLogin from the top, including the init check.
                                builder.setMessage("登录失败！" + errorMsg);
                                builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        doSdkLogin();
                                    }
                                });
                                builder.setCancelable(true);
                                builder.show();
                            }
                        });
                    }

                    @Override
                    public void onLogoutSuccess(String info) {
                        Log.d("h5game", "onLogoutSuccess = 1");
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                mWebView.loadUrl(H5GamesUtils.GAME_URL + "&time=" + System.currentTimeMillis());
                            }
                        });
                    }
                });
            }
        });
    }

    // =======================================================================

    /**
     * h5游戏初始化请求
     */
    @JavascriptInterface
    public void init(final String data) {
        Log.d("h5game", "js ----- init, " + data);
        // A separate thread does the waiting so the WebView's JavaScript thread is not held. It
        // loops until isInitSuccess is true, sleeping 500 ms between checks; an interrupt is
        // printed and the loop carries on.
        Thread mThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    if (isInitSuccess) {
                        break;
                    } else {
                        try {
                            Thread.sleep(500);// 毫秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // setInitInfo receives type, bundle_id, app_version, device_id and package_id. The
                // data sent by the page is only logged.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("type", juhe_type);
                            object.put("bundle_id", JuHeAppInfo.instance().getBundleId(activity));
                            object.put("app_version", JuHeAppInfo.instance().getAppVersionCode(activity));
                            object.put("device_id", JuHeDeviceInfo.instance().getImei(activity));
                            object.put("package_id", JuHeAppInfo.instance().getPackageId(activity));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String initStr = "javascript:setInitInfo(" + object + ")";
                        Log.d("h5game", "initStr = " + initStr);
                        mWebView.loadUrl(initStr);
                    }
                });
            }
        });
        mThread.start();
    }

    /**
     * h5游戏登录请求
     */
    @JavascriptInterface
    public void login(String data) {
        Log.d("h5game", "js ----- login, " + data);
        // The page's data is only logged; the login flow takes nothing from it.
        doSdkLogin();
    }

    /**
     * h5游戏登出请求
     */
    @JavascriptInterface
    public void logout(String data) {
        Log.d("h5game", "js ----- logout, " + data);
        // A successful logout reloads the game page. The failure callback does nothing, so the
        // page stays as it is.
        JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
            @Override
            public void onLogoutSuccess(String s) {
                Log.d("h5game", "onLogoutSuccess = 3");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadUrl(H5GamesUtils.GAME_URL + "&time=" + System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onLogoutFailed(String s) {

            }
        });
    }

    /**
     * h5提交角色信息
     */
    @JavascriptInterface
    public void sendRoleInfo(String data) {
        Log.d("h5game", "js ----- sendRoleInfo, " + data);
        try {
            // Runs on the WebView thread without a UI hop because it only builds data for the SDK.
            // Malformed JSON is printed and nothing is submitted.
            JSONObject object = new JSONObject(data);

            JuHeGameData juHeGameData = new JuHeGameData();
            // Missing fields become empty strings through optString.
            juHeGameData.setRoleCreateTime(object.optString("role_create_time"));
            juHeGameData.setRoleId(object.optString("role_id"));
            juHeGameData.setRoleLevel(object.optString("role_level"));
            juHeGameData.setRoleName(object.optString("role_name"));
            juHeGameData.setServerId(object.optString("server_id"));
            juHeGameData.setServerName(object.optString("server_name"));
            // sendtype chooses the event: push_role_create, push_role_login and push_role_level
            // map to create, login and level-up. Any other value, missing included, is submitted
            // as a role login.
            if (object.optString("sendtype").equals("push_role_create")) {
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_CREATE_ROLE);
            } else if (object.optString("sendtype").equals("push_role_login")) {
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
            } else if (object.optString("sendtype").equals("push_role_level")) {
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
            } else {
                JuHeSdk.getInstance().doJuHeSubmitGameData(juHeGameData, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * h5充值
     */
    @JavascriptInterface
    public void recharge(final String data) {
        Log.d("h5game", "js ----- recharge, " + data);
        // Parsing and the pay call both run on the UI thread. Malformed JSON is printed and no
        // payment starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(data);
                    String orderId = object.optString("game_pay_sn");
                    String itemName = object.optString("product_name");
                    String price = object.optString("amount");
                    String goodsId = object.optString("product_id");
                    String sign = object.optString("sign");

                    // The amount is cut at the first dot rather than rounded: 6.00 becomes 6 and
                    // 12.99 becomes 12. An amount without a dot passes through unchanged.
                    if (price.contains(".")) {
                        price = price.substring(0, price.indexOf("."));
                    }
                    Log.d("h5game", "price = " + price);

                    final JuHePayInfo juHePayInfo = new JuHePayInfo();
                    juHePayInfo.setProductName(itemName);
                    juHePayInfo.setProductId(goodsId);
                    juHePayInfo.setCpOrderId(orderId);
                    juHePayInfo.setProductDesc(itemName);
                    juHePayInfo.setProductPrice(price);
                    // The quantity is always 1, and the description repeats the product name.
                    juHePayInfo.setProductNumber("1");
                    // ext defaults to the string 0, and servername falls back to serverid when
                    // absent.
                    juHePayInfo.setExtra(object.optString("ext", "0"));
                    juHePayInfo.setRoleId(object.optString("playerid"));
                    juHePayInfo.setRoleName(object.optString("playername"));
                    juHePayInfo.setRoleLevel(object.optString("level"));
                    juHePayInfo.setServerId(object.optString("serverid"));
                    juHePayInfo.setServerName(object.optString("servername", object.optString("serverid")));
                    // Both outcomes are only logged; the page receives no pay result through this
                    // bridge.
                    JuHeSdk.getInstance().doJuHePay(juHePayInfo, new OnPayCallBack() {
                        @Override
                        public void onPaySuccess(String s) {
                            Log.d("h5game", "h5game pay success , msg = " + s);
                        }

                        @Override
                        public void onPayFailed(String errorCode, String errorMsg, String other) {
                            Log.d("h5game", "h5game pay failed, errorcode = " + errorCode + ", errorMsg = " + errorMsg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * h5打开浏览器页面
     */
    @JavascriptInterface
    public void openBrowser(String data) {
        Log.d("h5game", "js ----- openBrowser, " + data);
        try {
            // The url field is handed to any activity that can view it as browsable, and a missing
            // url becomes an empty string. Invalid JSON is rethrown as a RuntimeException on the
            // WebView thread.
            JSONObject object = new JSONObject(data);
            String url = object.optString("url");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * h5游戏刷新页面请求
     */
    @JavascriptInterface
    public void reloadPage(String data) {
        Log.d("h5game", "js ----- reloadPage, " + data);
        // This is the same timestamped reload used on logout, posted to the UI thread. It does
        // nothing while the WebView has not been created.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(H5GamesUtils.GAME_URL + "&time=" + System.currentTimeMillis());
                }
            }
        });
    }

    // ==========================================================================================
    // 系统回调函数，最好原样引用到你的游戏activity中，除非你明确知道你在干什么
    // ==========================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the SDK after the platform has handled them. The lifecycle
        // methods below follow the same order: super first, then the SDK.
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JuHeSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JuHeSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        Log.d("h5game", "Game onResume");
        super.onResume();
        // The bars are hidden again before the SDK's onResume, so the game is back in full screen
        // after returning from other screens.
        hideBottomUIMenu();
        JuHeSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        Log.d("h5game", "Game onPause");
        super.onPause();
        JuHeSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JuHeSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        Log.d("h5game", "Game onDestroy");
        super.onDestroy();
        JuHeSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JuHeSdk.getInstance().onNewIntent(intent);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        //游戏可以重写此函数
        //如果cp自己没有重写此函数，请在此处调用渠道的退出，如果渠道没有退出窗，请把activity finish
        JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {
            @Override
            public void GameExit() {
                Log.d("h5game", "GameExit");
                // The game shows its own confirmation. Staying re-hides the system bars the dialog
                // may have revealed, and confirming finishes the activity and ends the process.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏");
                builder.setMessage("确认现在退出游戏吗？");
                builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("h5game", "quxiaotuichu");
                        hideBottomUIMenu();
                    }
                });
                builder.setNegativeButton("确认退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
                builder.setCancelable(true);
                builder.show();
            }

            @Override
            public void ChannelSDKExit() {
                // The activity finishes at once, and the process is killed one second later from a
                // Timer thread.
                activity.finish();
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        //退出整个应用程序
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 1000);//1秒
            }
        });
    }

    // ==========================================================================================

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
            // api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void showToast(final String msg) {
        // Posted to the UI thread so it can be called from a JavaScript-bridge or SDK thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

	/**
	 * Shows the logo, the loading texts and the progress, which creeps towards 99% until the SDK's
	 * init ends.
	 */
	public void showInitProcessBar() {
		initProcess = 0;
		myProgressBar.setProgress(0);
		myProgressBar.setVisibility(View.VISIBLE);
		game_iv_logo.setVisibility(View.VISIBLE);
		game_tv_loading1.setVisibility(View.VISIBLE);
		game_tv_loading2.setVisibility(View.VISIBLE);
		// The timer ticks every 100 ms starting immediately. The count rises by 1 per tick and
		// never passes 99: after about 5 s it reads 50%, and from about 9.9 s it holds at 99%
		// until hideInitProcessBar runs.
		initTimer = new Timer();
		initTimer.schedule(new TimerTask() {
			public void run() {
				if (initProcess < 99) {
					initProcess++;
				}
				// The timer runs on its own thread, so progress and text updates are posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						myProgressBar.setProgress(initProcess);
						game_tv_loading2.setText(initProcess + "%");
					}
				});
			}
		}, 0, 100);
	}

	/**
	 * Stops the progress and hides it with the logo and texts; may be called off the UI thread.
	 */
	public void hideInitProcessBar() {
		// Cancelling first stops further ticks. An update already posted may still set one more
		// value before the views are hidden.
		if (initTimer != null) {
			initTimer.cancel();
			initTimer = null;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				myProgressBar.setVisibility(View.GONE);
				game_iv_logo.setVisibility(View.GONE);
				game_tv_loading1.setVisibility(View.GONE);
				game_tv_loading2.setVisibility(View.GONE);
			}
		});
	}
}
