/*
 * Wraps one HeyTap mobad native advanced ad slot as an INativeAd shown in the large layout. init
 * stores the activity, lifecycle and slot id, sets up the global ImageLoader and creates the SDK
 * ad with this object as load listener. loadAd then requests data, and the SDK answers through
 * onAdSuccess or onAdFailed. showAd inflates the layout once and fills it in renderAd, which also
 * registers this object for the SDK's show, click and error events and relays them to the
 * AdLifecycle.
 */
package com.xm.newcmysdk.ad.oppo

import android.annotation.SuppressLint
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

class OPPONativeAdLarge : INativeAd, INativeAdvanceLoadListener, INativeAdvanceInteractListener {
    private var posId = ""
    private var nativeAd: NativeAdvanceAd? = null
    /**
     * Set only by onAdSuccess, and renderAd does nothing while it is null, so a showAd before a
     * successful load leaves the container untouched.
     */
    private var advanceData: INativeAdvanceData? = null
    /**
     * Inflated on the first showAd and reused afterwards, so each later render overwrites the same
     * views.
     */
    private var rootView: View? = null
    private var activity: Activity? = null
    private var lifecycle: AdLifecycle? = null


    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.lifecycle = adLifecycle
        this.activity = activity
        this.posId = posId
        // displayImage in renderAd needs ImageLoader initialised, so init must run before showAd.
        ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(activity))
        nativeAd = NativeAdvanceAd(activity, posId, this)
    }

    override fun loadAd() {
        nativeAd?.loadAd()
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        // Load failures go to the onAdFail helper with this lifecycle, this instance and the SDK's
        // code and message.
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        // A null or empty list is reported as a failure with the code string "null" and a fixed
        // message; when several items arrive, only the first is kept.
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
                    .inflate(R.layout.oppo_native_ad_layout_large, adContainer, false)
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
                // Only the first image is used as the cover; a null or empty list leaves img_iv as
                // the layout has it.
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


                // Joins title and description with two spaces, using blank text for null parts,
                // e.g. title "A" and desc null give "A  ".
                val desc = "${nativeData.title ?: ""}  ${nativeData.desc ?: ""}"
                rootView?.findViewById<TextView>(R.id.title_tv)?.text = nativeData.title ?: ""
                rootView?.findViewById<TextView>(R.id.desc_tv)?.text = desc
                val clickBtn = rootView?.findViewById<Button>(R.id.click_bn)
                // Falls back to a fixed label when the SDK supplies no button text.
                clickBtn?.text = nativeData.clickBnText ?: "获取奖励"
                // Routes the SDK's onShow, onClick and onError for this data to the methods below.
                nativeData.setInteractListener(this)
                // Binds the data to native_ad_container with the button and top_rl as the click
                // views; findViewById results are passed as they are, so either may be null.
                nativeData.bindToView(
                        activity, rootView?.findViewById<NativeAdvanceContainer>(R.id.native_ad_container),
                        listOf(
                                clickBtn,
                                rootView?.findViewById<ViewGroup>(R.id.top_rl)
                        )
                )
                // Clearing first also removes rootView if an earlier showAd already added it to
                // this container, so it can be added again.
                adContainer.removeAllViews()
                adContainer.addView(rootView)

            }
        }

    }

    override fun onClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onError(errCode: Int, errMsg: String) {
        // Errors after binding take the same onAdFail path as load failures.
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    override fun onShow() {
        lifecycle?.onAdShow(this, "")
    }
}
