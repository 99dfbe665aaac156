/*
 * Launch activity that puts a privacy dialog and a one-time permission request in front of the
 * splash. onCreate goes straight to enterSplashStage once the static mInit flag is set or for a
 * filtered variant; otherwise consent in the privacy dialog leads there. enterSplashStage sends
 * the init message once per process and then calls showSplash. showSplash and the permission hooks
 * are not defined here, so they come from the implemented interfaces or a subclass. Flags in the
 * AndroidGameConfig preferences let later launches skip the permission prompt and the first-start
 * report once they are recorded.
 */
package com.ym.sdk.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ym.privacy.IEnterCallback;
import com.ym.privacy.PUtil;
import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.permission.IPermission;
import com.ym.sdk.permission.PermissionUtil;
import com.ym.sdk.util.NetworkState;
import com.ym.sdk.utils.AppUtils;
import com.ym.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.Objects;

public abstract class BaseSplashActivity extends FragmentActivity implements SplashCallback, IPermission {
    public static final String IS_FIRST_START_GAME = "isFirstStartGame";
    public static final String IS_FIRST_REQUEST_PERMISSION = "isFirstRequestPermission";
    public static final String ANDROID_GAME_CONFIG = "AndroidGameConfig";
    private static final String OPPO_SUFFIX = "nearme.gamecenter";
    public static final String PFSG = "PFSG";
    private static final int REQUEST_CODE = 100;
    /**
     * Static, so it outlives activity re-creation within the process. Once it is set, later
     * launches skip the privacy dialog and the SDK init message.
     */
    private static boolean mInit = false;
    /**
     * Privacy refusals counted for this activity instance only.
     */
    private int refuseTimes = 0;
    private static final int REFUSE_LIMITS = 2;
    public static final String[] filterVariantArray = new String[]{"ym_hwad_en", "ym_gp", "ym_cy_hwad"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root and the bdunionsdk pay plugin is present, it
        // closes and returns before any flow starts.
        if (!isTaskRoot()) {
            if(YMSDK.getInstance().isExistPayPlugin("bdunionsdk")){
                finish();
                return;
            }
        }
        requestPermissionBefore();
        if (!mInit && !isFilterVariant()) {
            showPrivacy();
        } else {
            enterSplashStage();
        }
    }

    /**
     * 判断渠道是否需要过滤。
     *
     * @return 渠道是否包含在过滤列表中
     */
    public boolean isFilterVariant() {
        // The match is exact: the variant ym_gp is filtered, but a variant named ym_gp2 would not
        // be.
        return Arrays.asList(filterVariantArray).contains(Constants.VARIANT_NAME);
    }

    @Override
    public void requestPermissionResult(int code, String[] permissions, int result) {
        LogUtil.d("allot", "requestPermissionResult: " + (result == 1) + ", " + "code: " + code);
        // 申请权限结果回调，注意：不论是否同意，都应跳转到闪屏界面。
        SharedPreferences sharedPreferences = getSharedPreferences(ANDROID_GAME_CONFIG, Context.MODE_PRIVATE);
        // The flag is cleared whatever the result, so requestPermissions will not prompt again on
        // later launches.
        sharedPreferences.edit().putBoolean(IS_FIRST_REQUEST_PERMISSION, false).apply();

        if (result != 1) {
            YMSDK.getInstance().reportEvent("AS", "RequestPermissionsFail", "", "");
        }

        // Only results for REQUEST_CODE (100) continue the flow. Other codes are logged and
        // recorded but go no further.
        if (code == REQUEST_CODE) {
            requestPermissionAfter();
            requestPermissionResultCallback(result == 1);
        }
    }

    @Override
    public void requestErrorCallback(int code, String msg) {
        LogUtil.e("allot", "requestErrorCallback: " + msg);
        // On a request error the splash still starts, and the result is passed on as denied.
        enterSplashStage();
        requestPermissionResultCallback(false);
    }

    /**
     * 进入闪屏阶段
     */
    private void enterSplashStage() {

        // The init message is sent only on the first entry in a process, while showSplash runs
        // every time.
        if (!mInit) {
            //初始化SDK
            YMSDK.getInstance().sendAppMessage("AdAppSdk", "init");
        }
        showSplash();
        mInit = true;
    }

    /**
     * 显示隐私政策
     */
    private void showPrivacy() {
        PUtil.checkPrivacyPolicy(this, new IEnterCallback() {
            @Override
            public void enter() {
                // 隐私政策已经同意，直接进入SDK的闪屏界面
                YMSDK.getInstance().sendAppMessage("UMSDK", "init");
                // The first-start report runs only after consent, before the splash stage begins.
                playerFirstStartGame(BaseSplashActivity.this);  //获取首次启动的信息
                enterSplashStage();
            }

            @Override
            public void close() {
                refuseTimes++;
                // For a package name containing OPPO_SUFFIX, the second refusal exits at once. The
                // first refusal there, and every refusal elsewhere, gets the confirm dialog
                // instead.
                if (AppUtils.INSTANCE.getPkgName().contains(OPPO_SUFFIX) && refuseTimes >= REFUSE_LIMITS) {
                    LogUtil.d("allot", "隐私政策拒绝两次,直接退出游戏: " + refuseTimes);
                    YMSDK.getInstance().exitApp();
                } else {
                    LogUtil.d("allot", "拒绝了隐私政策" + ":" + refuseTimes + " 次");
                    defaultExit();
                }

            }
        });
    }

    /**
     * 申请权限
     */
    protected void requestPermissions() {
        SharedPreferences sharedPreferences = getSharedPreferences(ANDROID_GAME_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as the first request.
        boolean flag = sharedPreferences.getBoolean(IS_FIRST_REQUEST_PERMISSION, true);
        LogUtil.d("allot", "申请权限,是否首次进入游戏:" + flag);
        if (!flag) {
            LogUtil.d("allot", "非第一次进入游戏");
            // 非第一次进入游戏，不会提示打开权限
            requestPermissionAfter();
            return;
        }

        /*
         * 空、404、103 包不申请权限;
         * 其他包：首次申请权限.
        * */
        //如果是第一次请求权限.
        LogUtil.d("allot", "requestPermissions: " + YMSDK.ydk);
        // Any ydk value other than the empty string, 404 or 103 triggers the system prompt. The
        // listed values go straight on to requestPermissionAfter.
        if (!Objects.equals(YMSDK.ydk, "")
                && !Objects.equals(YMSDK.ydk, "404")
                && !Objects.equals(YMSDK.ydk, "103")) {
            LogUtil.d("allot", "非 404 第一次申请权限");
            PermissionUtil.requestPermission(this, REQUEST_CODE, this);
        } else {
            LogUtil.d("allot", "404 或 103 直接进入游戏不申请权限.");
            requestPermissionAfter();
        }
    }

    /**
     * 默认的退出游戏
     */
    private void defaultExit() {
        //构建AlertDialog.Builder的构造方法
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getTopActivity());
        //设置title标题
        builder.setTitle("温馨提示");
        //设置dialog的提示信息
        builder.setMessage("不同意隐私政策将无法进行游戏，是否确认?");
        // Confirm exits the app. Cancel reopens the privacy dialog, which can lead back here after
        // another refusal.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YMSDK.getInstance().exitApp();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPrivacy();
            }
        });
        //创建dialog
        AlertDialog alertDialog = builder.create();
        //设置点击对话框外部空白处，对话框不消失。
        alertDialog.setCanceledOnTouchOutside(false);
        //将dialog显示出来
        alertDialog.show();
    }

    /**
     * 记录玩家是否首次进入游戏，首次进入时上报统计
     *
     * @param context 用于读取配置的上下文
     */
    private void playerFirstStartGame(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ANDROID_GAME_CONFIG, Context.MODE_PRIVATE);
        // The flag is written false before the report is made, so the report is made only while
        // the stored value is still true.
        boolean isFirstStartGame = sharedPreferences.getBoolean(IS_FIRST_START_GAME, true);
        if (isFirstStartGame) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(IS_FIRST_START_GAME, false).apply();
            //记录
            onPlayerFirstStartGame();
        }
    }

    protected void onPlayerFirstStartGame() {
        int networkState = NetworkState.getNetworkState(this);
        LogUtil.d("allot", "统计第一次进入游戏，网络状态：" + networkState);
        String netType = "";
        // A state of -1 reports an empty network type, 1 reports WIFI, and every other value is
        // reported as EDGE.
        switch (networkState) {
            case -1:
                break;
            case 1:
                netType = "WIFI";
                break;
            default:
                netType = "EDGE";
                break;
        }
        // The event also carries the device model and OS release joined by an underscore.
        YMSDK.getInstance().reportEvent("AS", PFSG, netType, Build.MODEL + "_" + Build.VERSION.RELEASE);
    }
}
