/*
 * Wraps a native advance ad from the heytap mobad SDK as a multi-native item. loadAd starts the
 * SDK request, and this class receives both the load and the interaction callbacks and forwards
 * them to mAdCallback. On success the first data item is kept in adData. showAd only works after
 * that: it fills an inflated layout with that data's image, logo, title, description and button
 * text, binds the clickable views, and puts the layout into container before handing container to
 * the caller.
 */
package com.selvatix.nativead

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener
import com.heytap.msp.mobad.api.params.INativeAdFile
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.xm.cmycontrol.adsource.AbsMultiNativeItem
import com.xm.oppoad.R

class OppoNativeAd(val activity: Activity, private val posId: String, val container: ViewGroup) :
    AbsMultiNativeItem(), INativeAdvanceLoadListener,
    INativeAdvanceInteractListener {
    /**
     * Created on the first loadAd, with this object as the load listener that receives onAdSuccess
     * and onAdFailed.
     */
    val adNative by lazy { NativeAdvanceAd(activity, posId, this) }
    private var adData: INativeAdvanceData? = null

    /**
     * Each instance initializes the shared ImageLoader with default settings before any image is
     * displayed.
     */
    init {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity))
    }
    /**
     * Inflated once per instance and reused by every showAd call.
     */
    private val adView by lazy {
        View.inflate(activity, R.layout.oppo_native_ad_layout, null)
    }


    override fun getPosId(): String {
        return posId
    }

    override fun loadAd() {
        adNative.loadAd()
    }

    override fun onAdFailed(code: Int, msg: String?) {

        // A null message is passed on as an empty string.
        mAdCallback?.adError(code.toString(), msg ?: "")

    }

    override fun onAdSuccess(dataList: MutableList<INativeAdvanceData>?) {
        // Only the first item is used; a null or empty list is reported as an error with the code
        // "null".
        val data: INativeAdvanceData? = if (dataList == null || dataList.size <= 0) {
            null
        } else {
            dataList.get(0)
        }
        if (data == null) {
            mAdCallback?.adError("null", "广告数据为空！")

        } else {
            // Registering here routes the ad's onClick, onShow and onError back to this object.
            data.setInteractListener(this)
            adData = data
            mAdCallback?.adReady(data)

        }
    }


    override fun onClick() {
        mAdCallback?.adClick()
    }

    override fun onError(errCode: Int, errMsg: String) {
        mAdCallback?.adError(errCode.toString(), errMsg)
    }

    override fun onShow() {
        mAdCallback?.adShow()
    }

    override fun showAd(adContainer: (container: ViewGroup) -> Unit) {
        // With no stored data, or data the SDK reports as invalid, nothing is shown and
        // adContainer is never called.
        if (adData != null && adData!!.isAdValid) {
            val imgUrl = if (adData!!.imgFiles != null && adData!!.imgFiles.size > 0) {
                val file: INativeAdFile = adData!!.imgFiles.get(0)
                file.url
            } else null
            // imgView is null when there is no image URL, and it is still placed in the click list
            // as null.
            val imgView = imgUrl?.let {
                adView.findViewById<ImageView>(R.id.img_iv).apply {
                    ImageLoader.getInstance().displayImage(it, this)
                }
            }
            // logo
            if (adData!!.logoFile != null) {
                val logoIv = adView.findViewById<ImageView>(R.id.logo_iv)
                val logoUrl = adData!!.logoFile.url
                ImageLoader.getInstance().displayImage(logoUrl, logoIv)
            }
            adView.findViewById<TextView>(R.id.title_tv)?.apply {
                this.text = adData!!.title ?: ""
            }
            adView.findViewById<TextView>(R.id.desc_tv)?.apply {
                this.text = adData!!.desc ?: ""

            }
            val clickBn = adView.findViewById<Button>(R.id.click_bn)?.apply {
                this.text = adData!!.clickBnText ?: ""
            }
            adData!!.setInteractListener(this)
            val nativeContainer = adView.findViewById<NativeAdvanceContainer>(R.id.native_ad_container)
            val clickList: MutableList<View?> =
                mutableListOf<View?>(clickBn,imgView)
            //参数：展示广告的activity、广告布局内的容器、可点击的view
            adData!!.bindToView(activity, nativeContainer, clickList)
            // The container is cleared first so the ad layout ends up as its only child.
            this.container.removeAllViews()
            this.container.addView(adView)
            adContainer(this.container)
        }
    }

    override fun getADSourceName(): String {
        return "o"
    }
}
