/*
 * Shows a privacy dialog until the player consents and reports the answer to an IEnterCallback.
 * Consent is stored as a boolean in a private preferences file, and when it is already true, enter
 * runs at once without a dialog. The positive button stores consent and calls enter; the negative
 * button only calls close, so the dialog appears again next time.
 */
package com.ym.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy policy dialog, shown until the player agrees once.
 */
public class PUtil {
    private static final String PRIVACY_CONFIG = "PrivacyConfig";
    private static final String IS_AGREE_PRIVACY = "isAgreePrivacy";

    public static void checkPrivacyPolicy(final Activity activity, final IEnterCallback callback) {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences(PRIVACY_CONFIG, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(IS_AGREE_PRIVACY, false)) {
            callback.enter();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("用户协议和隐私政策");
        builder.setMessage("感谢您使用本游戏！我们依据相关法律制定了《用户协议》和《隐私政策》，"
                + "请您在进入游戏前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述协议。");
        builder.setPositiveButton("同意", (dialog, which) -> {
            sharedPreferences.edit().putBoolean(IS_AGREE_PRIVACY, true).apply();
            callback.enter();
        });
        builder.setNegativeButton("不同意", (dialog, which) -> callback.close());
        // Together with the next lines, this stops back presses and outside touches from
        // dismissing the dialog, so one of the two buttons must be pressed.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
