/*
 * Wraps one reward video ad object. setup builds it once, with a listener that turns each ad event
 * into an integer code plus optional data for a single callback, and every setup call starts a
 * load. Callers then check isAdValidate, show with showAd or showAdNow, reload with reFetchAd, and
 * drop the ad with cleanup, after which setup builds a new one.
 */
package com.jalvetec.standard.utils

import android.content.Context
import android.os.SystemClock
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.xlog.JalvetecLogger
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 *   @Desc : 激励视频广告
 */
class RewardAdMgr {
    private val TAG = javaClass.simpleName
    private var mRewardVideoAD: RewardVideoAD? = null
    /**
     * Set by showAd or reFetchAd and handed back unchanged with click and reward events.
     */
    private var mExtData: Any? = null
    /**
     * Sent as the data of every load event: true until reFetchAd first runs, false after that.
     */
    private var isFirstLoad = true

    /**
     * Codes passed as the first callback argument, one per listener event, numbered 1 to 9.
     */
    interface REWARD_EVENT_CODE {
        companion object {
            val onADLoad = 1
            val onVideoCached = 2
            val onAdShow = 3
            val onAdExpose = 4
            val onReward = 5
            /**
             * 被点击
             */
            val onAdClick = 6
            val onVideoComplete = 7
            val onAdClose = 8
            val onAdError = 9
        }
    }

    /**
     * Only the first call, or the first after cleanup, builds the ad and binds callback. Later
     * calls keep the old listener and its callback and only load again.
     */
    fun setup(context: Context?, callback: (code: Int, data: Any?) -> Unit) {
        if (mRewardVideoAD == null) {
            mRewardVideoAD = RewardVideoAD(context,
                FkConstants.TENCENT_AD_APP_ID,
                FkConstants.TENCENT_AD_REWARD_POS_ID,
                object : RewardVideoADListener {
                    override fun onADExpose() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onADExpose")
                        callback(REWARD_EVENT_CODE.onAdExpose, null)
                    }

                    override fun onADClick() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onADClick")
                        callback(REWARD_EVENT_CODE.onAdClick, mExtData)
                    }

                    override fun onVideoCached() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onVideoCached")
                        callback(REWARD_EVENT_CODE.onVideoCached, null)
                    }

                    override fun onReward() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onReward")
                        callback(REWARD_EVENT_CODE.onReward, mExtData)
                    }

                    override fun onADClose() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onADClose")
                        callback(REWARD_EVENT_CODE.onAdClose, null)
                    }

                    override fun onADLoad() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onADLoad")
                        callback(REWARD_EVENT_CODE.onADLoad, isFirstLoad)
                    }

                    override fun onVideoComplete() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onVideoComplete")
                        callback(REWARD_EVENT_CODE.onVideoComplete, null)
                    }

                    override fun onError(p0: AdError?) {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onError ${p0?.errorMsg}")
                        callback(REWARD_EVENT_CODE.onAdError, p0)
                    }

                    override fun onADShow() {
                        JalvetecLogger.t(TAG)
                        JalvetecLogger.d("onADShow")
                        callback(REWARD_EVENT_CODE.onAdShow, null)
                    }

                })
        }
        mRewardVideoAD?.loadAD()
    }


    /**
     * True only if the ad exists, is unshown and elapsed realtime has not passed its expire
     * timestamp; e.g. expireTimestamp 5000 and now 5001 gives false.
     */
    fun isAdValidate(): Boolean {
        return mRewardVideoAD != null &&          //不为空
                !mRewardVideoAD!!.hasShown() &&   // 还没有展示
                SystemClock.elapsedRealtime() <= mRewardVideoAD!!.expireTimestamp
    }

    fun reFetchAd(extData: Any?) {
        // Cleared before loading, so the onADLoad this triggers reports false.
        isFirstLoad = false
        this.mExtData = extData
        mRewardVideoAD?.loadAD()
    }

    /**
     * Stores extData first, so this showing's click and reward events carry it.
     */
    fun showAd(extData: Any?) {
        this.mExtData = extData
        mRewardVideoAD?.showAD()
    }

    /**
     * Leaves mExtData alone, so events carry the last stored value, or null.
     */
    fun showAdNow() {
        mRewardVideoAD?.showAD()
    }

    fun cleanup() {
        mRewardVideoAD = null
    }
}
