/*
 * Wraps one HeyTap mobad native advanced ad slot as an INativeAd shown in the small layout. init
 * stores the activity, lifecycle and slot id, initialises ImageLoader, creates the SDK ad with
 * this object as load listener and loads the button animation. After loadAd, onAdSuccess keeps the
 * first data item and reports ready. showAd inflates the layout once, and renderAd fills it, sizes
 * the optional click area, animates the button and binds the data. Show and click events go to the
 * AdLifecycle, and errors are reported to it directly.
 */
package com.xm.newcmysdk.ad.oppo

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.selvatix.nativead.ClickAreaConfig
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.cmycontrol.utils.getPx
import com.xm.oppoad.R
import com.ym.sdk.utils.LogUtil

/**
 * Implements both SDK listener interfaces, so a single instance carries its slot from load through
 * display.
 */
@SuppressLint("ResourceAsColor")
class OPPONativeAdSmall : INativeAd, INativeAdvanceLoadListener, INativeAdvanceInteractListener {
    private var posId = ""
    private var nativeAd: NativeAdvanceAd? = null
    /**
     * Written only by onAdSuccess; renderAd adds nothing to the container while it is null.
     */
    private var advanceData: INativeAdvanceData? = null
    /**
     * Created on the first showAd and reused, so view changes such as the click area's visibility
     * persist across renders.
     */
    private var rootView: View? = null
    private var activity: Activity? = null
    private var lifecycle: AdLifecycle? = null
    /**
     * Loaded once in init and attached to the button each time renderAd runs.
     */
    private var clickAnimation: Animation? = null

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId
        ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(activity))
        nativeAd = NativeAdvanceAd(activity, posId, this)
        // Loaded here with the activity, so init must run before renderAd for the button to get an
        // animation.
        clickAnimation = AnimationUtils.loadAnimation(activity, R.anim.clickbtn_scale)
    }

    override fun loadAd() {
        nativeAd?.loadAd()
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        // A null or empty list is reported as a failure with code "null"; otherwise only the first
        // item is kept.
        if (dataList != null && dataList.size > 0) {
            advanceData = dataList[0]
            lifecycle?.onAdReady(this, "")
        } else {
            lifecycle?.onAdFailed(
                this,
                "null",
                "广告数据为空！"
            )
        }
    }

    override fun showAd(adContainer: ViewGroup) {
        if (rootView == null)
            rootView = LayoutInflater.from(activity)
                .inflate(R.layout.oppo_native_ad_layout_small, adContainer, false)
        renderAd(adContainer)
    }

    override fun getPosId(): String {
        return posId
    }

    override fun getADSourceName(): String {
        return "o"
    }


    @SuppressLint("SetTextI18n")
    fun renderAd(adContainer: ViewGroup) {
        advanceData?.let { nativeData ->
            if (nativeData.isAdValid) {
                if (nativeData.imgFiles != null && nativeData.imgFiles.size > 0) {
                    nativeData.imgFiles[0].let {
                        // Logs the cover URL under the cmyoppoad tag before it is loaded.
                        LogUtil.d("cmyoppoad", "imgIv:${it.url}")
                        ImageLoader.getInstance().displayImage(
                            it.url,
                            rootView?.findViewById<ImageView>(R.id.img_iv)
                        )
                    }
                }
                if (nativeData.logoFile != null) {
                    ImageLoader.getInstance().displayImage(
                            nativeData.logoFile.url,
                            rootView?.findViewById<ImageView>(R.id.logo_iv)
                    )
                }

                rootView?.findViewById<TextView>(R.id.title_tv)?.text = nativeData.title ?: ""
                rootView?.findViewById<TextView>(R.id.desc_tv)?.text = nativeData.desc ?: ""
                // Fetched even without a configured area, since it is always in the click list
                // given to bindToView.
                val clickArea = rootView?.findViewById<ViewGroup>(R.id.click_area)

                // Resize and show the extra click area when a height is configured for this slot
                if (ClickAreaConfig.isShowClickArea("NativeAD_S")) {
                    // Uses the NativeAD_S key, separate from the middle layout's NativeAD_M.
                    val clickValues = ClickAreaConfig.getNativeValues("NativeAD_S")
                    val firstValue = clickValues?.firstOrNull()
                    // clickValues is tested for null so first() below needs no null check. A
                    // missing value or "0" keeps the layout's own sizing. Other values must parse
                    // as Int, e.g. "40" gives a height of 40.getPx() pixels.
                    if (clickValues != null && firstValue != null && firstValue != "0") {
                        val params = clickArea?.layoutParams
                        val height = clickValues.first().toInt()
                        params?.height = height.getPx().toInt()
                        clickArea?.setLayoutParams(params)
                        // The tint appears only in debug builds, to show the area's bounds.
                        if (LogUtil.isDebug) clickArea?.setBackgroundColor(
                            Color.parseColor(
                                "#4DFFF3B6"
                            )
                        )
                        // Nothing hides the area again, so it remains visible on later renders of
                        // the reused view.
                        clickArea?.visibility = View.VISIBLE
                    }
                }
                val clickLl = rootView?.findViewById<ViewGroup>(R.id.top_rl)
                val clickBtn = rootView?.findViewById<Button>(R.id.click_bn)
                clickBtn?.let {
                    // Attaches the shared animation from init; with a null animation, as when init
                    // has not run, the button is simply not animated.
                    it.setAnimation(clickAnimation)
                    // Uses a fixed label when the SDK supplies no button text.
                    it.text = nativeData.clickBnText ?: "获取奖励"
                }
                // Routes this data's show, click and error events to the methods below.
                nativeData.setInteractListener(this)
                // The button, top_rl and the click area are the views that register ad clicks;
                // null lookups are passed on as they are.
                nativeData.bindToView(
                    activity,
                    rootView?.findViewById<NativeAdvanceContainer>(R.id.native_ad_container),
                    listOf(
                        clickBtn,
                        clickLl,
                        clickArea
                    )
                )
                // Clearing first also removes rootView if an earlier showAd added it, so adding it
                // again works.
                adContainer.removeAllViews()
                adContainer.addView(rootView)

            }
        }

    }

    override fun onClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        // Unlike load failures and the other two layouts, errors here go straight to the
        // lifecycle, with the numeric code turned into a string and not passed through onAdFail.
        lifecycle?.onAdFailed(this,errCode.toString(),errMsg)
    }

    override fun onShow() {
        lifecycle?.onAdShow(this, "")
    }
}
