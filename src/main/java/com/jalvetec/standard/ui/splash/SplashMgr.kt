/*
 * Decides whether a splash image should show, fetches the splash config from the server, stores it
 * with SPUtils and downloads the image to a local file path derived from its URL.
 * requestSplashConfig resets the in-memory state and calls checkSplash on the io scheduler. A 412
 * response clears the stored config; any other response saves the config and may start a download.
 * isNeedShow reads the in-memory fields after a successful request and otherwise falls back to the
 * values stored by an earlier run. The result callbacks write those fields on a background thread,
 * and only sIsRequestSucceed is volatile.
 */
package com.jalvetec.standard.ui.splash

import android.graphics.Bitmap
import com.jalvetec.business.data.SplashEntity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.loadFile
import com.jalvetec.framework.utils.DataUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SplashMgr {
    internal const val TAG = "SplashMgr"
    private const val KEY_SPLASH_CONFIG_START_TIME = "splash_config_start_time"
    private const val KEY_SPLASH_CONFIG_END_TIME = "splash_config_end_time"
    private const val KEY_SPLASH_CONFIG_DURATION = "splash_duration"
    private const val KEY_SPLASH_CONFIG_TYPE = "splash_type"
    private const val KEY_LAST_CONFIG_URL = "last_request_splash"
    /**
     * Used by getDuration when the stored value does not parse, for example after clearConfigInfo
     * has blanked it.
     */
    private const val DEF_DURATION = 3

    @Volatile
    internal var sIsRequestSucceed = false //请求是否成功
    private var sStartTime: String? = null
    private var sEndTime: String? = null
    private var sConfigUrl = ""
    /**
     * True when the newly fetched androidUrl equals the URL saved from the previous config;
     * downloadPic uses it to skip a repeat download.
     */
    internal var sIsCacheValid = false

    internal fun getConfigUrl(): String = SPUtils.getString(KEY_LAST_CONFIG_URL)
    private fun getConfigStartTime(): String = SPUtils.getString(KEY_SPLASH_CONFIG_START_TIME)
    private fun getConfigEndTime(): String = SPUtils.getString(KEY_SPLASH_CONFIG_END_TIME)
    fun getDuration(): Int = DataUtils.parseInt(SPUtils.getString(KEY_SPLASH_CONFIG_DURATION), DEF_DURATION)
    fun getConfigType(): String = SPUtils.getString(KEY_SPLASH_CONFIG_TYPE)

    fun getCurSplashBitmap(): Bitmap? = getBgBitmap(getConfigUrl())
    /**
     * 闪屏显示条件
     * 1.请求是否成功
     * 2.在配置时间内
     * 3.本地有对应的图片
     */
    fun isNeedShow(): Boolean {
        // After success, saveConfigInfo or clearConfigInfo has set both times, so the !! checks
        // hold. Before success, the time check uses the persisted times instead.
        return if (sIsRequestSucceed) {
            DateTools.isCurrTimeBelongRegion(sStartTime!!, sEndTime!!)
                    && getBgBitmap(sConfigUrl) != null
        } else {
            DateTools.isCurrTimeBelongRegion(getConfigStartTime(), getConfigEndTime())
                    && getBgBitmap(getConfigUrl()) != null
        }
    }

    fun requestSplashConfig() {
        initOrignal()
        // There is no observeOn, so both result callbacks run on an io thread.
        RetrofitMgr.getCommonRetrofit()
            .create(JalveTecApi.HomeApi::class.java)
            .checkSplash(5)
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->
                if (data.code == 412) {
                    // Clears every stored splash setting, so isNeedShow returns false until a
                    // later config arrives.
                    clearConfigInfo()
                } else {
                    // This must run before saveConfigInfo overwrites KEY_LAST_CONFIG_URL;
                    // afterwards, the new URL would only be compared with itself.
                    sIsCacheValid = LhStringUtils.equalsExcludeNull(data.data.androidUrl, getConfigUrl())
                    saveConfigInfo(data.data)
                    downloadPic(data.data.androidUrl)
                }
                // Set for both the 412 and the normal response.
                sIsRequestSucceed = true
            }, { e ->
                e.printStackTrace()
                sIsRequestSucceed = false
                sIsCacheValid = false
            })
    }

    private fun initOrignal() {
        // While a request is still running, sIsRequestSucceed is false, so isNeedShow uses the
        // persisted values.
        sStartTime = FkConstants.EMPTY
        sEndTime = FkConstants.EMPTY
        sIsRequestSucceed = false
        sIsCacheValid = false
    }

    internal fun downloadPic(url: String?) {
        if (LhStringUtils.isBlank(url)){
            return
        }
        // Skips the download when the URL is unchanged and either the current time is outside the
        // window or the file already exists. For example, with the same URL, a time inside the
        // window and no file, the image downloads again.
        if (sIsCacheValid && (!DateTools.isCurrTimeBelongRegion(sStartTime!!, sEndTime!!)
            || getBgBitmap(sConfigUrl) != null)){
            return
        }

        // The same URL always maps to the same path, which is the path getBgBitmap later reads.
        loadFile(url, getCacheBgPath(url!!))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                JalvetecLogger.t(TAG).d("下载闪屏页成功 $url")
            }, {
                JalvetecLogger.t(TAG).e("下载文件失败 $url")
            })
    }

    internal fun saveConfigInfo(splashEntity: SplashEntity) {
        SPUtils.putString(KEY_SPLASH_CONFIG_START_TIME, LhStringUtils.getString(splashEntity.startTime))
        SPUtils.putString(KEY_SPLASH_CONFIG_END_TIME, LhStringUtils.getString(splashEntity.endTime))
        SPUtils.putString(KEY_LAST_CONFIG_URL, LhStringUtils.getString(splashEntity.androidUrl))
        SPUtils.putString(KEY_SPLASH_CONFIG_DURATION, LhStringUtils.getString(splashEntity.duration))
        // The type key stores linkUrl, so getConfigType returns that value.
        SPUtils.putString(KEY_SPLASH_CONFIG_TYPE, LhStringUtils.getString(splashEntity.linkUrl))
        sConfigUrl = LhStringUtils.getString(splashEntity.androidUrl)
        sStartTime = LhStringUtils.getString(splashEntity.startTime)
        sEndTime = LhStringUtils.getString(splashEntity.endTime)

    }

    internal fun clearConfigInfo() {
        SPUtils.putString(KEY_SPLASH_CONFIG_START_TIME, "")
        SPUtils.putString(KEY_SPLASH_CONFIG_END_TIME, "")
        SPUtils.putString(KEY_LAST_CONFIG_URL, "")
        SPUtils.putString(KEY_SPLASH_CONFIG_DURATION, "")
        SPUtils.putString(KEY_SPLASH_CONFIG_TYPE, "")
        // A blank URL makes getBgBitmap return null, so isNeedShow returns false.
        sConfigUrl = ""
        sStartTime = ""
        sEndTime = ""
    }

    private fun getCacheBgPath(url: String): String = StorageConstants.SPLASH_MAIN_PATH + "/bg/" + CacheMgr.getFileLocalId(url)


    /**
     * Returns null for a blank URL without reading the disk.
     */
    private fun getBgBitmap(url: String) = if (LhStringUtils.isBlank(url)) null else FileTools.getBitmapFromFile(getCacheBgPath(url))

}
