/*
 * Launcher activity that wraps a LayaAir GameEngine. onCreate shows a splash dialog, makes the
 * window fullscreen, starts the Agora and Ohayoo SDKs and registers LGSDKCore callbacks. The
 * engine is not built right away: SDK init success calls checkApkUpdate, which loads config.ini,
 * requires a network (offering the settings screen otherwise) and may run AutoUpdateAPK. Only a
 * result of 1 reaches initEngine, which creates the plugin and makes its view the content. The
 * isLoad flag, set last in initEngine, gates forwarding of lifecycle events to the plugin, which
 * is null until then.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import notchtools.geek.com.notchtools.NotchTools;

import sdk.AgoraManager;
import sdk.IDTokenParser;
import sdk.OhayooManager;
import sdk.common.ICallBack;

public class MainActivity extends Activity {

    public static final String TAG = "MainActivity"; //$NON-NLS-1$
    /**
     * Request code for the network settings screen; onActivityResult reruns the update check when
     * it comes back.
     */
    public static final int AR_CHECK_UPDATE = 1;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Static and created in onCreate, so hideSplash works only after this activity has been
     * created.
     */
    public static SplashDialog mSplashDialog;


    /**
     * Stays false until initEngine finishes; onPause, onResume and onDestroy skip the plugin while
     * it is false.
     */
    boolean isLoad = false;
    boolean isExit = false;

    private static ImageView imageView;

    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the SDK callbacks are registered because onInitSuccess passes this
        // static field to checkApkUpdate.
        instance = this;
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        //显示全屏，在setContentView调用前
        //全屏显示 \ 延伸区域到刘海
        if (Build.VERSION.SDK_INT >= 28) {
            // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets the content extend
            // into the notch area.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this);
        //隐藏虚拟按键
        NotchTools.getFullScreenTools().showNavigation(false);

        // Immersive sticky flags hide both the status bar and the navigation bar;
        // onWindowFocusChanged applies them again because the system can bring the bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AgoraManager.init();
        OhayooManager.initLGAccountSDK();
        String android_id = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("wwwwwwww",android_id);
        // The update check, and with it the engine start, is driven only from this success
        // callback.
        LGSDKCore.addSdkInitCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                //初始化成功
                Log.d("MainActivity", "onInitSuccess: ");
                checkApkUpdate(instance);
            }

        });


        LGSDKCore.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {
                // Error -5005 is handled as the advance reminder and only logs the remaining
                // canPlayTime in minutes; every other result is logged with its exitApp flag and
                // error message.
                if (-5005 == result.getErrNo()) {
                    //CP 自定义处理前置提醒弹窗
                    Log.d("MainActivity", "CP 自定义处理，前置提醒：游戏时长还剩" + result.canPlayTime + "min");

                } else {

                    Log.d("MainActivity", "onTriggerAntiAddiction()：exit: " + result.exitApp + " | errno : " + result.getErrNo() + " | errorMsg: " + result.getErrMsg());
                    // 游戏内账号请调用自己游戏退出/角色退出/账号退出等登出方法
                    if (result.exitApp) {

                    }
                }
            }
        });

        /*
         * 监听实名认证信息回调
         */
        LGSDKCore.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            // Both outcomes of real-name authentication are only logged.
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                Log.d("RealNameAuthResult", "onSuccess isRealNameValid : " + isRealNameValid + "--isAdult = " + isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d("RealNameAuthResult", "onFail errorCode : " + errorCode + "--errorMsg = " + errorMsg);
            }
        });
    }

    public void initEngine() {
        // The runtime proxy and options must be set before game_plugin_init, and the plugin's view
        // replaces the content only after init.
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://cdn.example/web/index.html");

        mPlugin.game_plugin_init(3);


        setContentView(mPlugin.game_plugin_get_view());

        // Set last, so lifecycle forwarding starts only once mPlugin exists and its view is shown.
        isLoad = true;

    }

    public static void hideSplash() {
        //隐藏启动页
        mSplashDialog.dismissSplash();
    }


    /**
     * 检查网络是否开启
     */
    public boolean isOpenNetwork(Context context) {
        // When config turns the check off, this returns true without querying the system;
        // otherwise the active network must exist and be both available and connected.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * p_nType becomes the request code of the settings screen, and context must be an Activity
     * because both buttons cast it. "Yes" opens the settings, "No" cancels the dialog and finishes
     * the activity, and a touch outside does not dismiss it.
     */
    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context); //先得到构造器
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // The SDK level is parsed from the Build.VERSION.SDK string; above 10 the
                    // generic wireless settings action is used, otherwise the settings component
                    // is named explicitly.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
                        intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity) context)
                            .startActivityForResult(intent, p_nType);

                } catch (Exception e) {
                    // A failure to open settings, such as no matching activity, is only printed,
                    // and the dialog is already closed.
                    e.printStackTrace();
                }

            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * 检查更新apk
     *
     * @param context  上下文
     * @param callback 回调，根据index 确定是否直接退出
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        // Without a network the callback is never called here. The settings dialog uses request
        // code AR_CHECK_UPDATE, so returning from settings restarts the whole check.
        if (!isOpenNetwork(context)) {
            settingNetwork(context, AR_CHECK_UPDATE);
            return;
        }

        // A missing IsHandleUpdateAPK property defaults to "0". Any other value hands the decision
        // to AutoUpdateAPK, whose result goes to callback unchanged; "0" skips the updater and
        // passes 1, which starts the engine.
        if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
            Log.e("0", "==============Java流程 checkApkUpdate");
            new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer integer) {
                    Log.e("", ">>>>>>>>>>>>>>>>>>");
                    callback.onReceiveValue(integer);
                }
            });
        } else {
            Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
            callback.onReceiveValue(1);
        }
    }

    public void checkApkUpdate(Context context) {

        // config.ini is read from the classpath on every call, including the retry after the
        // settings screen. It must be loaded before the check below because both the network check
        // and the update property come from config.
        InputStream is = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer index) {
                // Only 1 starts the engine; any other value, for example 0, finishes the activity.
                // A null index would fail on unboxing.
                if (index == 1) {
                    initEngine();
                } else {
                    // 直接退出
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only AR_CHECK_UPDATE triggers work; 6666 only logs when data is null, and 8888 is
        // ignored.
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                checkApkUpdate(this);
                break;
            case 8888:
                break;
            case 6666:
                if (data == null) {
                    Log.e("onActivityResult", "data is null");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before initEngine has run, mPlugin is null, so the guard keeps these lifecycle calls
        // away from it.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //验证 Id Token 的合法性
    private void validateIdToken(String idToken) {
        // An empty token is only logged. Otherwise IDTokenParser verifies it, and a non-empty
        // result counts as success while an empty one is logged as a failure. Errors are caught as
        // well as exceptions, and below API 23 (M) an Error also logs the unsupported version.
        if (TextUtils.isEmpty(idToken)) {
            Log.i(TAG, "ID Token is empty");
        } else {
            Log.d(TAG, "validateIdToken: ");
            IDTokenParser tokenParser = new IDTokenParser();
            try {
                tokenParser.verify(idToken, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Log.i(TAG, "id Token Validate Success, verify signature: " + result);
                        } else {
                            Log.i(TAG, "Id token validate failed.");
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {
                        Log.i(TAG, "Id token validate failed.");
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, "id Token validate failed." + e.getClass().getSimpleName());
            } catch (Error e) {
                Log.i(TAG, "id Token validate failed." + e.getClass().getSimpleName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.i(TAG, "android SDK Version is not support. Current version is: " + android.os.Build.VERSION.SDK_INT);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // NotchTools runs only when focus is gained, but the immersive flags are set again on
        // every focus change, for example after a dialog closes.
        if (hasFocus) NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onWindowFocusChanged(hasFocus);
    }
}
