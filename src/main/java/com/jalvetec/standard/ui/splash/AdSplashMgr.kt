/*
 * Keeps the splash advertisement configuration in process-wide mutable state and caches its image
 * on disk. requestConfig resets that state, fetches the config on an IO thread, and then either
 * clears it or stores it and starts the image download. isNeedShow later returns true only when
 * the request succeeded, the current time falls inside the start–end window and the cached image
 * decodes to a Bitmap. The cache file name comes from the image URL, so the download and the
 * display check use the same path.
 */
package com.jalvetec.standard.ui.splash

import android.graphics.Bitmap
import com.jalvetec.business.data.SplashAdEntity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.loadFile
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.RetrofitMgr
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * desc   : 启动广告页Mgr
 */

object AdSplashMgr {
    private const val TAG = "AdSplashMgr"
    private var sConfigUrl = ""
    /**
     * Holds the entity's linkUrl, or an empty string when that is null.
     */
    var configType = ""
    private var sStartTime: String? = null
    private var sEndTime: String? = null
    /**
     * Written by the request callbacks on the IO thread and read by isNeedShow; it stays false
     * until a response arrives.
     */
    private var sIsRequestSucceed = false
    //是否展示过启动广告
    var isShowAded = false

    fun isNeedShow(): Boolean {
        var isNeed = false
        if (sIsRequestSucceed) {
            isNeed = (DateTools.isCurrTimeBelongRegion(sStartTime!!, sEndTime!!) && getBgBitmap(sConfigUrl) != null)
        }
        return isNeed
    }

    /**
     * Resets first, so isNeedShow returns false while the request is pending or after it fails.
     */
    fun requestConfig() {
        initOrignal()
        RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                .checkSplash(7)
                .subscribeOn(Schedulers.io())
                .subscribe({ baseBean ->
                    sIsRequestSucceed = true
                    // A 412 clears the config but still counts as success; the URL is then blank,
                    // getBgBitmap returns null, and isNeedShow returns false.
                    if (baseBean.code == 412) {
                        clearConfig()
                    } else {
                        val ad_splash = SplashAdEntity(baseBean.data.androidUrl,
                                baseBean.data.startTime,
                                baseBean.data.linkUrl,
                                baseBean.data.endTime,
                                baseBean.data.duration)
                        saveConfigInfo(ad_splash)
                        // Runs right after saving on the same thread, so downloadPic checks the
                        // window and the URL that were just stored.
                        downloadPic(ad_splash.androidUrl)
                    }
                }) { t ->
                    t.printStackTrace()
                    sIsRequestSucceed = false
                }
    }

    private fun initOrignal() {
        sStartTime = FkConstants.EMPTY
        sEndTime = FkConstants.EMPTY
        sIsRequestSucceed = false
    }

    internal fun downloadPic(url: String?) {
        if (LhStringUtils.isBlank(url)) {
            return
        }
        // Downloads only while the ad window is current and no decodable cached image exists for
        // the saved URL, so an image already cached is not fetched again.
        if (DateTools.isCurrTimeBelongRegion(sStartTime!!, sEndTime!!) && getBgBitmap(sConfigUrl) == null) {
            loadFile(url!!, getCacheBgPath(url))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {})
        }
    }

    internal fun saveConfigInfo(ad_splashEntity: SplashAdEntity) {
        sConfigUrl = LhStringUtils.getString(ad_splashEntity.androidUrl)
        sStartTime = ad_splashEntity.startTime
        sEndTime = ad_splashEntity.endTime
        configType = ad_splashEntity.linkUrl ?: ""
    }

    internal fun clearConfig() {
        sConfigUrl = ""
        sStartTime = ""
        sEndTime = ""
        configType = ""
    }

    private fun getCacheBgPath(url: String?): String {
        // The file name comes from CacheMgr.getFileLocalId of the URL, which gives each image URL
        // its own path under the splash ad directory.
        return StorageConstants.SPLASH_MAIN_PATH + "/ad/" + CacheMgr.getFileLocalId(url!!)
    }

    private fun getBgBitmap(url: String?): Bitmap? {
        return if (LhStringUtils.isBlank(url)) {
            null
        } else FileTools.getBitmapFromFile(getCacheBgPath(url))
    }

    /**
     * Returns the same path that isNeedShow checks, so the file is only known to decode after
     * isNeedShow has returned true.
     */
    fun getBgBitmapPath(): String {
        return getCacheBgPath(sConfigUrl)
    }
}
