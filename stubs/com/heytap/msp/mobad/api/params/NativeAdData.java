// Stand-in only, not of the OPPO ad SDK: plain native ad data that a test hands to
// MobAdManager.handNativeAd. bindToView makes the click views report clicks and reports the show.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData implements INativeAdvanceData {
    private final String title;
    private final String desc;
    private final String clickBnText;
    private final List<INativeAdFile> imgFiles = new ArrayList<>();
    private final INativeAdFile logoFile;
    private final boolean valid;
    private INativeAdvanceInteractListener listener;

    public NativeAdData(String title, String desc, String clickBnText, String imgUrl, String logoUrl, boolean valid) {
        this.title = title;
        this.desc = desc;
        this.clickBnText = clickBnText;
        if (imgUrl != null) {
            imgFiles.add(() -> imgUrl);
        }
        this.logoFile = logoUrl == null ? null : () -> logoUrl;
        this.valid = valid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getClickBnText() {
        return clickBnText;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return imgFiles;
    }

    @Override
    public INativeAdFile getLogoFile() {
        return logoFile;
    }

    @Override
    public boolean isAdValid() {
        return valid;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick());
            }
        }
        listener.onShow();
    }
}
