/*
 * Wraps one HeyTap mobad native advanced ad slot as an INativeAd shown in the middle layout. init
 * stores the activity, lifecycle and slot id, initialises ImageLoader and creates the SDK ad with
 * this object as load listener. After loadAd, onAdSuccess keeps the first data item and reports
 * ready, or a failure is reported. showAd inflates the layout once, and renderAd fills it,
 * optionally sizes an extra click area from ClickAreaConfig, and binds the data. The SDK's show,
 * click and error events then reach the AdLifecycle through this object.
 */
package com.xm.newcmysdk.ad.oppo

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class OPPONativeAdMiddle : INativeAd, INativeAdvanceLoadListener, INativeAdvanceInteractListener {
    private var posId = ""
    private var nativeAd: NativeAdvanceAd? = null
    /**
     * Holds the item kept by onAdSuccess; while it is null, renderAd adds nothing to the
     * container.
     */
    private var advanceData: INativeAdvanceData? = null
    /**
     * Inflated once by showAd and reused, so settings made on its views, such as the click area's
     * size and visibility, carry over to later renders.
     */
    private var rootView: View? = null
    private var activity: Activity? = null
    private var lifecycle: AdLifecycle? = null


    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId
        ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(activity))
        nativeAd = NativeAdvanceAd(activity, posId, this)
    }

    override fun loadAd() {
        nativeAd?.loadAd()
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        // A null or empty list becomes a failure with code "null"; from a longer list only the
        // first item is used.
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
                .inflate(R.layout.oppo_native_ad_layout_middle, adContainer, false)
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
                // Only the first image is shown; no image list leaves img_iv unchanged.
                if (nativeData.imgFiles != null && nativeData.imgFiles.size > 0) {
                    val cover = nativeData.imgFiles[0]
                    ImageLoader.getInstance()
                            .displayImage(cover.url, rootView?.findViewById<ImageView>(R.id.img_iv))
                }
                if (nativeData.logoFile != null) {
                    ImageLoader.getInstance().displayImage(
                            nativeData.logoFile.url,
                            rootView?.findViewById<ImageView>(R.id.logo_iv)
                    )
                }
                // Looked up whether or not the area is configured, because it is always passed to
                // bindToView below.
                val clickArea = rootView?.findViewById<ViewGroup>(R.id.click_area)
                // Resize and show the extra click area when a height is configured for this slot
                if (ClickAreaConfig.isShowClickArea("NativeAD_M")) {
                    // The first value is read as the height in the units getPx converts from.
                    val values = ClickAreaConfig.getNativeValues("NativeAD_M")
                    LogUtil.d("cmyoppoad", "点击区域值配置:$values")
                    // The null test on firstOrNull() smart-casts values to non-null for the lines
                    // below. A value of "0" keeps the layout's sizing, and any other value must
                    // parse as an Int or toInt throws.
                    if (values?.firstOrNull() != null && values.firstOrNull() != "0") {
                        val params = clickArea?.layoutParams
                        val height = values.first().toInt()
                        // For example "40" becomes 40.getPx(), truncated to Int pixels.
                        params?.height = height.getPx().toInt()
                        clickArea?.setLayoutParams(params)
                        // Only debug builds tint the area, so its bounds can be seen on screen.
                        if (LogUtil.isDebug) clickArea?.setBackgroundColor(
                            Color.parseColor(
                                "#4DFFF3B6"
                            )
                        )
                        // Nothing hides the area again, so once shown it stays visible on later
                        // renders of the reused rootView.
                        clickArea?.visibility = View.VISIBLE
                    }
                }

                // Title and description go to separate views here, not joined as in the large
                // layout.
                rootView?.findViewById<TextView>(R.id.title_tv)?.text = nativeData.title ?: ""
                rootView?.findViewById<TextView>(R.id.desc_tv)?.text = nativeData.desc ?: ""
                val clickBtn = rootView?.findViewById<Button>(R.id.click_bn)
                // Falls back to a fixed label when the SDK gives no button text.
                clickBtn?.text = nativeData.clickBnText ?: "获取奖励"
                // Routes this data's show, click and error events to the methods below.
                nativeData.setInteractListener(this)
                // The click views are the button, top_rl and the click area, so a resized area
                // adds to where taps count as ad clicks.
                nativeData.bindToView(
                    activity,
                    rootView?.findViewById<NativeAdvanceContainer>(R.id.native_ad_container),
                    listOf(
                        clickBtn,
                        rootView?.findViewById<ViewGroup>(R.id.top_rl),
                        clickArea
                    )
                )
                // Removes anything already in the container, including rootView from an earlier
                // showAd, before adding it again.
                adContainer.removeAllViews()
                adContainer.addView(rootView)

            }
        }

    }

    override fun onClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        // Errors after binding use the same onAdFail path as load failures.
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    override fun onShow() {
        lifecycle?.onAdShow(this, "")
    }
}
