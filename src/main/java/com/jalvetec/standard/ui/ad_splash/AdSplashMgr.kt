/*
 * Keeps the splash ad configuration in singleton state and decides whether the ad may be shown.
 * requestConfig fetches the config on an IO thread. It stores the image URL, time window and link,
 * then downloads the image into the app's external downloads folder under ad_splash. isNeedShow
 * requires a successful request, the current time inside the stored window, and a bitmap loadable
 * from the cached file. getBgBitmapPath and configType expose the cached image path and the link.
 */
package com.jalvetec.standard.ui.ad_splash

import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils

import com.jalvetec.business.data.SplashAdEntity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.loadFile
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.http.RetrofitMgr

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AdSplashMgr {
    private const val TAG = "AdSplashMgr"
    private const val DEF_DURATION = 3

    /**** 启动页  */
    private var sConfigUrl = ""
    private var sStartTime: String? = null
    private var sEndTime: String? = null
    private var sIsRequestSucceed = false

    var configType: String = ""
    //当前是否已经展示过一次启动页广告页 ,不再显示
    var isShowAded = false

    fun requestConfig() {
        // Clears the window and the success flag first, so isNeedShow is false while a request is
        // pending or after it fails. The URL and link keep their previous values.
        initOrignal()
        RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).checkSplash(7)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    sIsRequestSucceed = true
                    val ad_splashEntity = SplashAdEntity(it.data.androidUrl, it.data.startTime, it.data.linkUrl, it.data.endTime, it.data.duration)
                    saveConfigInfo(ad_splashEntity)
                    downloadPic(ad_splashEntity.androidUrl)
                }, {
                    sIsRequestSucceed = false
                })
    }


    private fun initOrignal() {
        sStartTime = FkConstants.EMPTY
        sEndTime = FkConstants.EMPTY
        sIsRequestSucceed = false
    }

    fun isNeedShow(): Boolean {
        return sIsRequestSucceed && DateTools.isCurrTimeBelongRegion(sStartTime!!, sEndTime!!) && getBgBitmap(sConfigUrl) != null
    }

    internal fun downloadPic(url: String?) {
        if (LhStringUtils.isBlank(url)) return
        // Downloads only inside the show window and only when no cached bitmap exists yet. The
        // download's result and any error are both ignored.
        if (DateTools.isCurrTimeBelongRegion(sStartTime!!, sEndTime!!) && getBgBitmap(sConfigUrl) == null) {
            loadFile(url, getCacheBgPath(url))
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


    private fun getCacheBgPath(url: String?): String {
        // The path is the downloads folder plus ad_splash with the raw URL string appended, so the
        // whole URL becomes the file's relative path.
        return TextUtils.concat(Injection.getAppInject().application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.toString() + "/ad_splash/", url).toString()
    }

    private fun getBgBitmap(url: String?): Bitmap? {
        return if (LhStringUtils.isBlank(url)) null else FileTools.getBitmapFromFile(getCacheBgPath(url))
    }

    fun getBgBitmapPath(): String {
        return getCacheBgPath(sConfigUrl)
    }
}
