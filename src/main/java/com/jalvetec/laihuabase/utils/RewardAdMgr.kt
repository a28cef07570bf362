/*
 * Wraps one rewarded-video ad from the com.qq.e ads SDK and reports each listener event to a
 * single callback as an integer code from REWARD_EVENT_CODE plus a payload. setup must run first,
 * because it creates the ad instance and starts loading it; until then, and after cleanup, the
 * show and refetch calls do nothing. Any extra data passed to showAd or reFetchAd is stored and
 * returned with the reward and click events. Load events carry a flag that tells the first load
 * apart from later refetches.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.xlog.JalvetecLogger
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class RewardAdMgr {

    /**
     * This flag is set by any onError and never reset by the code here; isInitSuccess reports its
     * inverse.
     */
    private var mIsInitError = false
    /**
     * This caller payload is echoed back only with the onReward and onADClick events.
     */
    private var mExtData: Any? = null
    private val TAG = javaClass.simpleName

    /**
     * The flag stays true for loads started through setup and becomes false after the first
     * reFetchAd.
     */
    private var isFirstLoad = true
    private var mRewardVideoAD: RewardVideoAD? = null

    fun setup(context: Context?, callback: (Int, Any?) -> Unit) {

        // Only the first setup creates the ad, so a later call keeps the original listener and its
        // callback even though it loads again.
        if (mRewardVideoAD == null)
            mRewardVideoAD = RewardVideoAD(
                context,
                FkConstants.TENCENT_AD_REWARD_POS_ID,
                object : RewardVideoADListener {
                    override fun onADLoad() {
                        JalvetecLogger.d("ReWard onADLoad")
                        // The payload is the Boolean isFirstLoad, not mExtData.
                        callback(REWARD_EVENT_CODE.onADLoad, isFirstLoad)
                    }

                    override fun onVideoCached() {
                        JalvetecLogger.d("ReWard onVideoCached")
                        callback(REWARD_EVENT_CODE.onVideoCached, null)
                    }

                    override fun onADShow() {
                        JalvetecLogger.d("ReWard onADShow")
                        callback(REWARD_EVENT_CODE.onAdShow, null)
                    }


                    override fun onADExpose() {
                        JalvetecLogger.d("ReWard onADExpose")
                        callback(REWARD_EVENT_CODE.onAdExpose, null)
                    }

                    override fun onReward(p0: MutableMap<String, Any>?) {
                        JalvetecLogger.d("ReWard onReward")
                        callback(REWARD_EVENT_CODE.onReward, mExtData)
                    }

                    override fun onADClick() {
                        JalvetecLogger.d("ReWard onADClick")
                        callback(REWARD_EVENT_CODE.onAdClick, mExtData)
                    }

                    override fun onVideoComplete() {
                        JalvetecLogger.d("ReWard onVideoComplete")
                        callback(REWARD_EVENT_CODE.onVideoComplete, null)
                    }

                    override fun onADClose() {
                        JalvetecLogger.d("ReWard onADClose")
                        callback(REWARD_EVENT_CODE.onAdClose, null)
                    }

                    override fun onError(adError: AdError?) {
                        mIsInitError = true
                        JalvetecLogger.d(
                            "ReWard onError ${adError?.errorMsg}，code: ${adError?.errorCode}"
                        )
                        callback(REWARD_EVENT_CODE.onAdError, adError)
                    }
                }
            )

        mRewardVideoAD?.loadAD()
    }

    /**
     * Codes count up from 1 in listener order.
     */
    interface REWARD_EVENT_CODE {
        companion object {
            /**
             * The codes run from onADLoad = 1 up to onAdError = 9.
             */
            val onADLoad = 1
            val onVideoCached = onADLoad + 1
            val onAdShow = onVideoCached + 1
            val onAdExpose = onAdShow + 1
            val onReward = onAdExpose + 1
            val onAdClick = onReward + 1
            val onVideoComplete = onAdClick + 1
            val onAdClose = onVideoComplete + 1
            val onAdError = onAdClose + 1
        }
    }

    fun isAdValidate(): Boolean {
        // A missing ad counts as invalid.
        return mRewardVideoAD?.isValid ?: false
    }

    /**
     * Refetching updates mExtData before loading, so the next reward or click event carries this
     * value.
     */
    fun reFetchAd(extData: Any?) {
        isFirstLoad = false
        mExtData = extData
        mRewardVideoAD?.loadAD()
    }

    fun isInitSuccess(): Boolean {
        return !mIsInitError
    }

    fun showAd(extData: Any?) {
        mExtData = extData
        mRewardVideoAD?.showAD()
    }

    /**
     * Unlike showAd, this reuses whatever mExtData was last stored.
     */
    fun showAdNow() {
        mRewardVideoAD?.showAD()
    }

    fun cleanup() {
        // Dropping the reference lets the next setup build a new ad with a new callback.
        mRewardVideoAD = null
    }

}
