/*
 * Shows a modal dialog with age tips text that only its close view can dismiss. The text comes
 * from the SDK parameter ageTipsContent and falls back to a bundled string resource when that
 * parameter is null or empty.
 */
package com.ym.crackgame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ym.sdk.YMSDK;
import com.youmeng.crackgame.R;

public class AgeTipsDialog extends Dialog {

    private TextView closeAgeTips;

    public AgeTipsDialog(Context context) {
        super(context);
    }

    public AgeTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.age_tips_layout);
        // Back presses and outside taps cannot close it, so the close view is the only way to fire
        // a dismiss listener.
        this.setCancelable(false);

        closeAgeTips = this.findViewById(R.id.close_age_tips);
        closeAgeTips.setOnClickListener(v -> dismiss());
        initTipsContent();
    }

    private void initTipsContent() {
        String contentStr = YMSDK.getParams("ageTipsContent");
        TextView contentTV = this.findViewById(R.id.tv_age_tips_content);
        if (!TextUtils.isEmpty(contentStr)) {
            contentTV.setText(contentStr);
        }else {
            contentTV.setText(R.string.age_tips_content);
        }
    }

    void showAgeTips() {
        // The isShowing guard keeps repeated calls from showing an already visible dialog again.
        if (!isShowing()) {
            super.show();
        }
    }
}
