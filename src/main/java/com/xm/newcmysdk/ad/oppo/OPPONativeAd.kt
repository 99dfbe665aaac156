/*
 * Loads a HeyTap native advance ad, keeps the first returned data item and renders it into an
 * inflated layout, loading its images with Universal Image Loader. init sets up the image loader
 * and the ad, and loadAd leads to onAdSuccess or onAdFailed. showAd inflates the layout once and
 * calls renderAd, which fills the views, binds the click targets and swaps the layout into the
 * container. Load, display and interaction callbacks all go to the AdLifecycle, and errors are
 * logged first.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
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
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.INativeAd
import com.xm.oppoad.R
import com.ym.sdk.utils.LogUtil

class OPPONativeAd : INativeAd, INativeAdvanceLoadListener, INativeAdvanceInteractListener {

    private var posId = ""
    var rootView: View? = null
    var nativeAd: NativeAdvanceAd? = null
    var nativeAdData: INativeAdvanceData? = null
    var activity: Activity? = null
    var lifecycle: AdLifecycle? = null

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId
        // Initializes the process-wide ImageLoader singleton with default settings; renderAd
        // relies on it to display the image and the logo.
        val config = ImageLoaderConfiguration.createDefault(activity)
        ImageLoader.getInstance().init(config)
        nativeAd = NativeAdvanceAd(activity, posId, this)
    }

    override fun showAd(adContainer: ViewGroup) {
        // The layout is inflated only on the first show and reused after that; attachToRoot is
        // false, so renderAd decides when it enters the container.
        if (rootView == null) {
            rootView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.oppo_native_ad_layout, adContainer, false)
        }
        renderAd(adContainer)
    }

    override fun getPosId(): String {
        return posId
    }

    override fun loadAd() {
        nativeAd?.loadAd()
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad", "原生广告加载出错，code: $errCode, msg: $errMsg,$posId")
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    /**
     * Only the first item of a non-empty list is kept. A null or empty list is reported straight
     * to the lifecycle as a failure with code "null", not through onAdFail.
     */
    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        if (!dataList.isNullOrEmpty()) {
            nativeAdData = dataList[0]
            lifecycle?.onAdReady(this, "")
        } else {
            lifecycle?.onAdFailed(this, "null", "广告数据为空！")
        }
    }

    override fun onClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        LogUtil.e("cmyoppoad", "原生广告展示出错，code: $errCode, msg: $errMsg")
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    override fun onShow() {
        lifecycle?.onAdShow(this, "")
    }

    override fun getADSourceName(): String {
        return "o"
    }

    /**
     * Does nothing unless data has been loaded and isAdValid is still true, so a show before
     * onAdSuccess leaves the container untouched.
     */
    private fun renderAd(parent: ViewGroup) {
        nativeAdData?.let { data ->
            if (data.isAdValid) {

                //原生小图，大图，banner
                var view: ImageView? = null
                // Only the first image file is shown; when there are none, view stays null.
                if (data.imgFiles?.isNotEmpty() == true) {
                    val imgFile = data.imgFiles[0]
                    view = rootView?.findViewById<ImageView>(R.id.img_iv)
                    ImageLoader.getInstance().displayImage(imgFile.url, view)
                }
                if (data.logoFile != null) {
                    val logoUrl = data.logoFile.url
                    ImageLoader.getInstance().displayImage(
                        logoUrl,
                        rootView?.findViewById<ImageView>(R.id.logo_iv)
                    )
                }

                rootView?.findViewById<TextView>(R.id.title_tv)
                    ?.run { text = data.title ?: "" }
                rootView?.findViewById<TextView>(R.id.desc_tv)
                    ?.run { text = data.desc ?: "" }

                // bn captures the button from the run block so it can join the clickable views
                // passed to bindToView.
                var bn: Button? = null
                rootView?.findViewById<Button>(R.id.click_bn)
                    ?.run {
                        bn = this
                        text = data.clickBnText ?: ""
                    }

                // The listener is set before binding so that clicks and shows on the bound views
                // reach onClick and onShow.
                data.setInteractListener(this)
                val nativeContainer =
                    rootView?.findViewById<NativeAdvanceContainer>(
                        R.id.native_ad_container
                    )

                data.bindToView(activity, nativeContainer, listOf(bn, view))

                // removeAllViews clears any earlier content, including a rootView added by a
                // previous show. Reusing rootView depends on this, because without the clear a
                // second addView into the same container would throw.
                parent.run {
                    removeAllViews()
                    addView(this@OPPONativeAd.rootView)
                }
            }
        }
    }

}
