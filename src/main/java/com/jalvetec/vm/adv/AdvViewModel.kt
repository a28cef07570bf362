package com.jalvetec.vm.adv

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalvetec.business.adv.AdvBusiness
import com.jalvetec.business.http.download
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.getBitmapFromFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches advert configs through mBusiness, caches each as JSON in SPUtils, downloads the advert
 * image to a local cache file, and later replays a cached config to LiveData only when its image
 * file already exists there.
 */
class AdvViewModel(private val mBusiness: AdvBusiness) : BaseViewModel() {

    companion object {
        private const val KEY_SPLASH_ADV_CONFIG = "KEY_SPLASH_ADV_CONFIG"
        private const val KEY_HOME_ADV_CONFIG = "KEY_HOME_ADV_CONFIG"
    }

    private var mGson = Gson()
    /**
     * Set by requestShowSplashAdv only when a cached splash config is in its time window and its
     * image is on disk; in every other case goMain is set instead.
     */
    var mSplashAdvEntityObserver = MutableLiveData<AdvEntity>()
    val mHomeAdvEntityObserver = MutableLiveData<AdvEntity>()
    val mNewAdvBannerObserver = MutableLiveData<Pair<Int, BannerData>>()
    /**
     * Set to true whenever requestShowSplashAdv fails, whatever the cause.
     */
    val goMain = MutableLiveData<Boolean>()

    /**
     * Argument 5 selects the splash config. The JSON is written on the io scheduler before the
     * config is emitted, so the cache is updated even if no download follows.
     */
    fun requestSplashAdvConfig() {
        mBusiness.requestCheckAdv(5)
            .observeOn(Schedulers.io())
            .flatMap {
                Single.create<AdvEntity> { e ->
                    val json = mGson.toJson(it.data, AdvEntity::class.java)
                    JalvetecLogger.d("获取到闪屏页配置${it.data}")
                    // Replaces the whole stored entry, so isShowed and localPath written earlier
                    // by requestShowSplashAdv give way to whatever the fresh data holds.
                    SPUtils.putString(KEY_SPLASH_ADV_CONFIG, json)
                    e.onSuccess(it.data)
                }
            }
            .schedule()
            .subscribe({
                requestDownloadAdvImg(it)
            }, AdvViewModelSplashConfigErrorHandler).addDisposable()
    }

    /**
     * Same flow as the splash request, using argument 7 and the home key.
     */
    fun requestHomeAdvConfig() {
        mBusiness.requestCheckAdv(7)
            .observeOn(Schedulers.io())
            .flatMap {
                Single.create<AdvEntity> { e ->
                    val json = mGson.toJson(it.data, AdvEntity::class.java)
                    SPUtils.putString(KEY_HOME_ADV_CONFIG, json)
                    e.onSuccess(it.data)
                }
            }
            .schedule()
            .subscribe({
                requestDownloadAdvImg(it)
            }, {
                // Unlike the splash path, a failed request clears the cached home config.
                // requestShowHomeAdv then sees an empty string and shows nothing.
                SPUtils.remove(KEY_HOME_ADV_CONFIG)
            }).addDisposable()
    }

    /**
     * Downloads only when the URL is non-empty, the current time lies between startTime and
     * endTime, and no readable image already exists at the cache path for that URL. An image is
     * therefore fetched once per cache path and reused afterwards.
     */
    private fun requestDownloadAdvImg(entity: AdvEntity?) {
        val downUrl = entity?.androidUrl
        if (entity == null || downUrl.isNullOrEmpty())
            return

        if (DateTools.isCurrTimeBelongRegion(entity.startTime, entity.endTime)) {
            val bgBitmap = getBgBitmap(downUrl)
            if (bgBitmap == null) {
                download(downUrl, LhStorageManager.getAdvCacheFilePath(downUrl))
                    .schedule()
                    .doOnComplete { JalvetecLogger.d("下载文件 complete") }
                    .subscribe({
                        JalvetecLogger.d("下载文件${it.readBytes}/${it.total}")
                    }, {
                        JalvetecLogger.d("下载文件 失败${it.localizedMessage}")
                    }).addDisposable()
            }
        }
    }

    /**
     * Shows the home advert at most once per cached config. First call: the config is in its
     * window, the image exists and isShowed is false, so localPath is set, isShowed becomes true,
     * the config is saved back and then emitted. Second call: isShowed is true, so the Single
     * errors with IllegalAccessException.
     */
    fun requestShowHomeAdv() {
        Single.create<AdvEntity> {
            val json = SPUtils.getString(KEY_HOME_ADV_CONFIG, "")
            if (json.isNotEmpty()) {
                val fromJson = mGson.fromJson(json, AdvEntity::class.java)
                if (DateTools.isCurrTimeBelongRegion(fromJson.startTime, fromJson.endTime)
                    && getBgBitmap(fromJson.androidUrl) != null
                ) {
                    if (!fromJson.isShowed) {
                        fromJson.localPath = LhStorageManager.getAdvCacheFilePath(fromJson.androidUrl)
                        fromJson.isShowed = true
                        // Saving before emitting keeps the once-only flag even if the observer
                        // never reacts.
                        SPUtils.putString(KEY_HOME_ADV_CONFIG, mGson.toJson(fromJson, AdvEntity::class.java))
                        it.onSuccess(fromJson)
                    } else {
                        it.onError(IllegalAccessException("当前不满足显示广告条件"))
                    }
                } else {
                    // A NullPointerException here signals that the config is out of its window or
                    // the image is missing, not a real null dereference.
                    it.onError(NullPointerException())
                }
            } else {
                it.onError(NullPointerException())
            }
        }
            .schedule()
            .subscribe({
                mHomeAdvEntityObserver.value = it
            }, AdvViewModelIgnoredHomeAdvError).addDisposable()
    }

    /**
     * Has no isShowed check, so the splash advert is emitted on every call while the window and
     * image conditions hold. isShowed is still saved.
     */
    fun requestShowSplashAdv() {
        Single.create<AdvEntity> {
            val json = SPUtils.getString(KEY_SPLASH_ADV_CONFIG, "")
            if (json.isNotEmpty()) {
                val fromJson = mGson.fromJson(json, AdvEntity::class.java)
                if (DateTools.isCurrTimeBelongRegion(fromJson.startTime, fromJson.endTime)
                    && getBgBitmap(fromJson.androidUrl) != null
                ) {
                    fromJson.isShowed = true
                    fromJson.localPath = LhStorageManager.getAdvCacheFilePath(fromJson.androidUrl)
                    SPUtils.putString(KEY_SPLASH_ADV_CONFIG, mGson.toJson(fromJson, AdvEntity::class.java))
                    it.onSuccess(fromJson)
                } else {
                    it.onError(NullPointerException())
                }
            } else {
                it.onError(NullPointerException())
            }
        }
            .schedule()
            .subscribe({
                mSplashAdvEntityObserver.value = it
            }, {
                goMain.value = true
            }).addDisposable()
    }

    /**
     * Every caller in this class only compares the result with null, so the decoded bitmap serves
     * as a test that the cached image file exists and can be read.
     */
    private fun getBgBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return getBitmapFromFile(LhStorageManager.getAdvCacheFilePath(url))
    }

    fun requestNewBannerAdv(category: Int, type: Int) {
        // For these categories, skip the request if this session already flagged the dialog / side adv
        when(category) {
            45,
            57,
            59 -> {
                if (type == 15
                    && SPUtils.getBoolean("SP_KEY_THIS_TIME_SHOW_DIALOG_ADV", false)) {
                    return
                }
                if (type == 12
                    && SPUtils.getBoolean("SP_KEY_THIS_TIME_SHOW_SIDE_ADV", false)) {
                    return
                }
            }
        }

        // The response passes through AdvViewModelBannerFrequencyFilter on the io scheduler before
        // schedule(). Success handling receives category, type and this view model.
        mBusiness.requestNewBannerAdv(category, type)
            .observeOn(Schedulers.io())
            .flatMap(AdvViewModelBannerFrequencyFilter)
            .schedule()
            .subscribe(
                AdvViewModelBannerAdvPublisher(category, type, this),
                AdvViewModelBannerAdvErrorLogger
            ).addDisposable()

    }

    /**
     * 刷新用户token
     */
    suspend fun checkRefreshUserToken() = withContext(Dispatchers.IO) {
        // Returns null at once when no refresh is due.
        if (!AccountUtils.isRefreshUserToken()) {
            return@withContext null
        }
        val accountMgr = AccountRouter.getAccountMgr()
        JalvetecLogger.d("刷新Token")
        // Any failure of the blocking refresh is swallowed, and the function returns null either
        // way, so callers cannot tell whether the refresh succeeded.
        runCatching {
            accountMgr.refreshUserToken().blockingGet()
        }.getOrNull()
        null
    }

}
