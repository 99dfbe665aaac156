/*
 * Splash screen shown before the game. It displays the health layout and, after four seconds,
 * opens UnityPlayerActivity and finishes itself. A Handler on the main looper, with this activity
 * as its callback, carries the delayed message what=1. Tapping the age tips image cancels that
 * message and opens AgeTipsDialog, whose dismissal starts the game instead. The company and
 * registration texts appear only for certain YMSDK.ydk values and non-empty parameters.
 */
package com.ym.crackgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.sdk.YMSDK;
import com.youmeng.crackgame.R;

public class HealthActivity extends Activity implements Handler.Callback {
    private static final String TAG = "Health";

    private Handler jumpHandler;
    private ImageView ageTips;

    /**
     * Static finals read once per process; an empty value suppresses the matching text.
     */
    private static final String SOFT_COMPANY = YMSDK.getParams("softCompany");
    private static final String SOFT_REGISTRATION_NUMBER = YMSDK.getParams("softRegistrationNumber");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which is why it runs this early.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.health_activity);
        // The click listener only touches jumpHandler when tapped, and by then onCreate has
        // assigned it.
        showAgeTipsContent();

        jumpHandler = new Handler(Looper.getMainLooper(), this);

        // Company text appears only for these three ydk values with a non-empty company. The
        // registration number also needs the host package name to contain nearme.gamecenter.
        if ("".equals(YMSDK.ydk) || "404".equals(YMSDK.ydk) || "103".equals(YMSDK.ydk)) {
            if (!"".equals(SOFT_COMPANY)) {
                showSoftCompany();
                if (YMSDK.mainappref.getPackageName().contains("nearme.gamecenter") && !"".equals(SOFT_REGISTRATION_NUMBER)) {
                    showSoftRegistrationNumber();
                }
            }
        }
        // After 4000 ms, handleMessage gets what=1 and starts the game, unless a tap on the age
        // tips has removed the message.
        jumpHandler.sendEmptyMessageDelayed(1, 4000);
    }

    private void showAgeTipsContent() {
        ageTips = this.findViewById(R.id.age_tips);
        ageTips.setOnClickListener(view -> {
            // Dropping the pending jump keeps the timer from leaving while the dialog is open, so
            // the game starts only from the dismiss listener.
            jumpHandler.removeMessages(1);
            AgeTipsDialog ageTipsDialog = new AgeTipsDialog(HealthActivity.this, com.enptyallot.R.style.dialog);
            ageTipsDialog.showAgeTips();
            ageTipsDialog.setOnDismissListener(dialog -> {
                startGameActivity();
            });
        });

    }

    private void showSoftCompany() {
        TextView softInfo = this.findViewById(R.id.health_soft_tv);
        softInfo.setText(getString(R.string.soft_string, SOFT_COMPANY));
        TextView companyInfo = this.findViewById(R.id.health_company_tv);
        companyInfo.setText(getString(R.string.company_string, SOFT_COMPANY));
        this.findViewById(R.id.soft_company_linearLayout).setVisibility(View.VISIBLE);
    }

    private void showSoftRegistrationNumber() {
        TextView tv = this.findViewById(R.id.soft_registration_number);
        tv.setText(getString(R.string.soft_registration_number_string, SOFT_REGISTRATION_NUMBER ));
        tv.setVisibility(View.VISIBLE);
    }

    private void startGameActivity() {
        Intent mIntent = new Intent(this, UnityPlayerActivity.class);
        startActivity(mIntent);
        // Finishing keeps this screen off the back stack, so Back from the game never returns
        // here.
        this.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                startGameActivity();
            }
            break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, and the plain Handler
        // built here does nothing there.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending jump so a late message cannot start the game after this activity is
        // gone.
        jumpHandler.removeCallbacksAndMessages(null);
    }
}
