/*
 * Keeps a download cache for the materials a template needs (sprite, font, photo-frame fill, hand,
 * background, filter and sound URLs). prepare flattens the template from SceneEntitySetMgr into
 * mResourcesList, and each item is tagged with its scene index or with GLOBAL_INDEX.
 * startLoadResource then runs a load task on the IO dispatcher for one scene, and innerDownloadRes
 * fetches each item through downloadFile. Progress and per-item events go to registered callbacks
 * on the main thread. The readiness checks scan the same list, so prepare must run before any
 * loading or checking.
 */
package com.jalvetec.laihuabase.creative

import android.graphics.Color
import android.graphics.Paint

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.findIndex
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.isAudio
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.isFont
import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import kotlin.coroutines.CoroutineContext

/**
 * 创作区素材缓存管理器
 * 处理音频、字体、图片、音效
 */
@Suppress("PropertyName")
class MaterialResCacheMgr : CoroutineScope {

    companion object {
        private val instance = MaterialResCacheMgr()
        fun getInstance(): MaterialResCacheMgr {
            return instance
        }

        /**
         * 判断资源是否已缓存到本地，空地址视为已缓存
         */
        @Synchronized
        fun isResourceCache(resourceUrl: String?): Boolean {
            if (resourceUrl.isNullOrBlank()) {
                return true
            }
            return (
                when {
                    resourceUrl.isAudio() -> {
                        CacheMgr.getAudioFilePath(resourceUrl)
                    }
                    resourceUrl.isFont() -> {
                        getFontCachePath(resourceUrl)
                    }
                    else -> {
                        CacheMgr.getFileLocalFilePath(resourceUrl)
                    }
                }
            ).isFileExists()
        }


        /**
         * 设置默认画笔
         */
        fun setLoadingPaint(sprite: Sprite, paint: Paint) {
            // Both branches set light gray, so every sprite gets an opaque light-gray placeholder
            // paint whatever its zIndex.
            if (sprite.zIndex % 2 == 0) {
                paint.color = Color.LTGRAY
            } else {
                paint.color = Color.LTGRAY
            }
            paint.alpha = 255
        }

        /**
         * @return 下载文件是否成功
         *
         * 如果下载文件时文件已存在，则不会重新下载，直接返回true
         *
         * 反之，会尝试下载文件，先存为临时文件，成功后再重命名为out
         */
        fun downloadFile(url: String, out: String?): Boolean {
            // A null out falls back to the generic cache path for the URL, so callers without a
            // specific target still land where isResourceCache looks.
            if (FormatValidationTools.isEmpty(url)) {
                return false
            }
            val path = out ?: CacheMgr.getFileLocalFilePath(url)
            // A URL under the app's storage root is a local file, not a remote one; it is copied
            // to path if the two differ, and no network call is made.
            if (url.startsWith(StorageConstants.ROOT_PATH)) {
                //需要区分文件是在本地还在网络上
                return if (url.isFileExists()) {
                    if (url != path) {
                        FileTools.copyFile(url, path)
                    } else {
                        true
                    }
                } else {
                    false
                }
            }
            JalvetecLogger.d("检查文件${path}是否已存在${path.isFileExists()}")
            // An existing target short-circuits, so calling this again for the same URL costs only
            // a file check.
            if (path.isFileExists()) {
                return true
            }
            // Writing to "<path>_temp" first means a half-written body never sits at path, where
            // isResourceCache would count it as cached.
            val tempPath = "${path}_temp"
            var downloadResult = false
            var response: Response? = null
            try {
                val request = Request.Builder()
                    .url(getRealUrl(url))
                    .build()
                // Blocks on OkHttp's synchronous execute, so this must run off the main thread;
                // innerDownloadRes calls it inside Dispatchers.IO.
                response = getInstance().mHttpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    val body = response.body
                    val inputStream = body?.byteStream()
                    inputStream?.let {
                        downloadResult = FileTools.saveToFile(it, tempPath)
                        it.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                // The response is closed on success, on a non-2xx status and after an exception
                // alike; an exception returns false before the rename is tried.
                response?.close()
            }
            // The temp file is renamed only when saving succeeded, so a failed rename makes the
            // whole download report false even though the bytes were saved.
            return if (downloadResult) {
                downloadResult = FileTools.rename(tempPath, path)
                if (!downloadResult) {
                    JalvetecLogger.e("重命名临时文件${tempPath}失败")
                }
                downloadResult
            } else {
                downloadResult
            }
        }
    }

    /**
     * Marks items not tied to one scene; scene indices come from forEachIndexed and start at 0, so
     * -1 cannot clash with a real scene.
     */
    internal val GLOBAL_INDEX = -1
    /**
     * With SupervisorJob, a failing child such as one load task does not cancel the scope, and
     * sibling downloads keep running.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    private var mCacheNextJob: Job? = null
    internal val mResourcesList = ArrayList<CacheItem>()
    internal val mFinishSceneList = ArrayList<Int>()
    internal val mLoadingSceneList = ArrayList<Int>()
    internal val mDeferreds = ArrayList<Deferred<Unit>>()

    /**
     * A copy-on-write list lets callbacks be added or removed while handleEvent or handleProgress
     * iterates on the main thread.
     */
    internal var mEventCallbacks =
        CopyOnWriteArrayList<IMaterialLoadEventCallback>()


    private val mHttpClient = OkHttpClient()

    /**
     * savePath may start as null and is filled in at the end of loadTemplateResourceList;
     * isFailure is set by innerDownloadRes after a download attempt.
     */
    data class CacheItem(
        val url: String,
        var savePath: String? = null,
        val sceneIndex: Int,
        var isFailure: Boolean = false
    )

    /**
     * Rebuilds the list from scratch each time, keeping template order per scene: sprite assets,
     * then background, filter, scene hands and scene sounds. The same URL may be listed twice, for
     * example an image used in scenes 0 and 2; the second download then finds the file already
     * there and returns at once.
     */
    private fun loadTemplateResourceList() {
        mResourcesList.clear()
        val templateModel: TemplateModel = SceneEntitySetMgr.mTemplateModel
        templateModel.scenes.forEachIndexed { sceneIndex, scene ->

            scene.sprites.forEach { sprite ->
                if (sprite.url.isNotBlank()) {
                    mResourcesList.add(
                        CacheItem(
                            url = sprite.url,
                            sceneIndex = sceneIndex
                        )
                    )
                }
                if (sprite is TextSprite) {
                    sprite.font.fontFamilyUrl?.run {
                        if (isNotBlank()) {
                            mResourcesList.add(
                                CacheItem(
                                    url = this,
                                    savePath = getFontCachePath(sprite.font.fontFamilyUrl),
                                    sceneIndex = sceneIndex
                                )
                            )
                        }
                    }

                }
                if (sprite is PhotoFrameSprite) {
                    sprite.fillContent?.run {
                        val url = this.url
                        if (url != null && url.isNotBlank()) {
                            mResourcesList.add(
                                CacheItem(
                                    url = url,
                                    sceneIndex = sceneIndex
                                )
                            )
                        }
                    }
                }
                // The !! below is safe only because the isNotBlank check above has already proven
                // the hand URL non-null.
                if (sprite.enterEffect?.hand?.url?.isNotBlank() == true) {
                    mResourcesList.add(
                        CacheItem(
                            sprite.enterEffect!!.hand?.url!!,
                            sceneIndex = sceneIndex
                        )
                    )
                }
                if (sprite.exitEffect?.hand?.url?.isNotBlank() == true) {
                    mResourcesList.add(
                        CacheItem(
                            sprite.exitEffect!!.hand?.url!!,
                            sceneIndex = sceneIndex
                        )
                    )
                }

            }
            if (scene.background?.url?.isNotBlank() == true) {
                mResourcesList.add(
                    CacheItem(
                        scene.background!!.url!!,
                        sceneIndex = sceneIndex
                    )
                )
            }

            // Requires specialEffects.url to be set whenever isHasFilter is true, because the !!
            // throws on null.
            if (scene.specialEffects?.isHasFilter == true) {
                mResourcesList.add(
                    CacheItem(
                        scene.specialEffects?.url!!,
                        sceneIndex = sceneIndex
                    )
                )
            }

            if (scene.enterEffect.hand?.url?.isNotBlank() == true) {
                mResourcesList.add(
                    CacheItem(
                        scene.enterEffect.hand?.url!!,
                        sceneIndex = sceneIndex
                    )
                )
            }
            if (scene.exitEffect.hand?.url?.isNotBlank() == true) {
                mResourcesList.add(
                    CacheItem(
                        scene.exitEffect.hand?.url!!,
                        sceneIndex = sceneIndex
                    )
                )
            }
            // Scene sounds are tagged GLOBAL_INDEX rather than with their scene, so they are
            // loaded and checked with the template-wide sounds.
            scene.sound?.forEach {
                mResourcesList.add(
                    CacheItem(
                        it.url,
                        CacheMgr.getAudioFilePath(it.url),
                        GLOBAL_INDEX
                    )
                )
            }
        }
        templateModel.sound?.forEach {
            mResourcesList.add(
                CacheItem(
                    it.url,
                    CacheMgr.getAudioFilePath(it.url),
                    GLOBAL_INDEX
                )
            )
        }
        // Items still without a path get the generic cache path, which is the path downloadFile
        // falls back to for a null out.
        mResourcesList.forEachIndexed { index, item ->
            if (item.savePath == null) {
                item.savePath = CacheMgr.getFileLocalFilePath(item.url)
            }
            JalvetecLogger.d("缓存顺序${index} -> ${item.url} sceneIndex -> ${item.sceneIndex}")
        }
        JalvetecLogger.d("共需要缓存${mResourcesList.size}个资源")
    }

    fun addEventCallback(callbackMaterialLoad: IMaterialLoadEventCallback) {
        mEventCallbacks.add(callbackMaterialLoad)
    }

    fun removeEventCallback(callbackMaterialLoad: IMaterialLoadEventCallback) {
        mEventCallbacks.remove(callbackMaterialLoad)
    }

    /////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////
    //////////////////////////外部调用接口////////////////////////////////
    /////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////

    /**
     * 加载模板资源列表，在开启缓存前调用
     */
    fun prepare() {
        loadTemplateResourceList()
    }

    /**
     * 当用户切换到sceneIndex的场景中开始检查并加载素材
     * 正在加载、已加载完毕或模板资源已全部就绪时忽略
     */
    fun startLoadResource(sceneIndex: Int = GLOBAL_INDEX) {
        if (mResourcesList.isEmpty()) {
            JalvetecLogger.e("需要缓存的资源为空，确定已经调用了prepare")
        }
        // The three guards run in order: already loading, already finished, then whole template
        // ready. Only after all three pass is the pending auto-load cancelled, so a user-driven
        // load replaces it.
        if (mLoadingSceneList.contains(sceneIndex)) {
            JalvetecLogger.d("场景${sceneIndex}已处于加载中，忽略")
            return
        }
        if (mFinishSceneList.contains(sceneIndex)) {
            JalvetecLogger.d("场景${sceneIndex}已加载完毕，忽略")
            return
        }
        if (isTemplateMaterialResLoad()) {
            JalvetecLogger.d("场景已经加载完毕，忽略")
            return
        }
        //先取消自动加载
        cancelAutoCacheNext()
        // Runs the load task on the IO dispatcher as a child of this scope, so cancelCache can
        // stop it.
        launch(Dispatchers.IO, block = MaterialResCacheMgrResourceLoadTask(this, sceneIndex))
    }

    /**
     * After the SECOND_5 delay, only the first scene whose materials are not ready is started.
     * Each new call cancels the previous pending one, so repeated calls keep pushing the delay
     * back.
     */
    internal fun handleAutoCacheNextScene() {
        cancelAutoCacheNext()
        mCacheNextJob = launch {
            delay(FkConstants.SECOND_5)
            for (index in SceneEntitySetMgr.mTemplateModel.scenes.indices) {
                if (!isSceneMaterialResLoad(index)) {
                    JalvetecLogger.d("用户没操作，自动加载下一个场景${index}")
                    // startLoadResource cancels mCacheNextJob, which is this very coroutine. The
                    // load it starts is launched on the manager's scope, not as a child of this
                    // job, so the load survives, and the break means nothing after it depends on
                    // this job.
                    startLoadResource(index)
                    break
                }
            }
        }
    }

    fun cancelAutoCacheNext() {
        mCacheNextJob?.cancel()
    }


    /**
     * Callbacks always run on Dispatchers.Main, even when the load task reports progress from IO
     * threads.
     */
    internal fun handleProgress(p: Int) {
        launch(Dispatchers.Main) {
            mEventCallbacks.forEach {
                it.onProgress(p)
            }
        }
    }

    internal fun handleEvent(event: CacheEvent, data: CacheEventData) {
        launch(Dispatchers.Main) {
            mEventCallbacks.forEach {
                it.onEvent(event, data)
            }
        }
    }

    /**
     * An item already on disk sends only ItemEndCache; otherwise ItemStartCache, the download and
     * ItemEndCache run in that order. isFailure is the inverse of the download result.
     */
    internal suspend fun innerDownloadRes(item: CacheItem) {
        withContext(Dispatchers.IO) {
            JalvetecLogger.d("开始下载${item.url}，保存为${item.savePath}，是否已缓存${item.savePath.isFileExists()}")
            if (item.savePath.isFileExists()) {
                handleEvent(CacheEvent.ItemEndCache, CacheEventData(item.sceneIndex, item.url))
            } else {
                handleEvent(CacheEvent.ItemStartCache, CacheEventData(item.sceneIndex, item.url))
                item.isFailure = !downloadFile(item.url, item.savePath)
                handleEvent(CacheEvent.ItemEndCache, CacheEventData(item.sceneIndex, item.url))
            }
        }
    }


    @Synchronized
    fun isSceneMaterialResLoad(sceneIndex: Int): Boolean {
        if (mResourcesList.isEmpty()) {
            JalvetecLogger.e("MaterialResourceList为空！！，sceneLoader判断会有问题！")
        }
        mResourcesList.forEach {
            if (it.sceneIndex == sceneIndex) {
                when {
                    it.isFailure -> {
                        // A failed download counts as loaded, so one broken URL cannot keep a
                        // scene waiting forever; the scan skips failed items and goes on checking
                        // the rest of this scene.
                    }
                    // The check uses the path derived from the URL, not item.savePath.
                    !isResourceCache(it.url) -> {
                        return false
                    }
                }
            }
        }
        return true
    }

    @Synchronized
    fun isGlobalMaterialResLoad(): Boolean {
        // Same rule as the scene check, applied to the GLOBAL_INDEX items only: failed items count
        // as done and any missing file gives false.
        mResourcesList.filter {
            it.sceneIndex == GLOBAL_INDEX
        }.forEach {
            when {
                it.isFailure -> {
                }
                !isResourceCache(it.url) -> {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 开始加载全局资源
     */
    fun startLoadGlobalResource() {
        startLoadResource(GLOBAL_INDEX)
    }

    /**
     * 根据场景在模板中的下标来判断场景的素材是否已就绪
     */
    @Synchronized
    fun isSceneMaterialResLoad(scene: Scene?): Boolean {
        if (scene == null) {
            return false
        }
        // Turns the scene into its position in the template's scene list and reuses the
        // index-based check.
        SceneEntitySetMgr.mTemplateModel.scenes.findIndex(MaterialResCacheMgrSceneIdMatcher(scene)).let {
            return isSceneMaterialResLoad(it)
        }
    }


    /**
     * 判断当前模板的资源是否已就绪
     */
    @Synchronized
    fun isTemplateMaterialResLoad(): Boolean {
        // Nested calls on the same instance re-enter the same monitor, which @Synchronized allows.
        // The scenes are checked first and the global items last, and the first missing file stops
        // the scan.
        SceneEntitySetMgr.mTemplateModel.scenes.forEach {
            if (!isSceneMaterialResLoad(it)) {
                return false
            }
        }
        if (!isSceneMaterialResLoad(GLOBAL_INDEX)) {
            return false
        }
        return true
    }

    /**
     * 取消资源缓存
     */
    private fun cancelCache() {
        cancelAutoCacheNext()
        // cancelChildren stops running coroutines but leaves the SupervisorJob active, so the
        // scope can launch again after a release.
        coroutineContext.cancelChildren()
        mDeferreds.forEach {
            it.cancel()
        }
        mDeferreds.clear()
    }

    /**
     * 释放相关资源
     */
    fun release() {
        // mResourcesList is kept, so the readiness checks still answer from the last prepared
        // template until prepare rebuilds the list.
        cancelCache()
        mEventCallbacks.clear()
        mFinishSceneList.clear()
        mLoadingSceneList.clear()
    }


}
