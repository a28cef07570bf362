/*
 * Downloads every remote asset a TemplateModel refers to into the local cache, and renders a scene
 * into a cover bitmap. downloadFiles first calls calcMaterialCount to count the assets whose cache
 * file is missing. It then normalises UWP templates and walks template sounds, scene sounds,
 * backgrounds, filters, hand images and typed sprites, fetching each missing file.
 * mCurrDownloadCount is shared state: downfile bumps it for each request and downloadFiles reports
 * it against the count after every asset. Both walks must look up the same cache path per asset
 * for progress to line up.
 */
package com.jalvetec.laihuabase.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.SceneRenderer
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.xlog.JalvetecLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

private const val TAG = "TemplateTools"

object TemplateTools {

    /**
     * Checks the same path that downloadFile writes to, so calcMaterialCount and downloadFiles
     * agree on what is already cached.
     */
    private fun existsImageFilePath(url: String):Boolean {
        println("tools check count = ${mCurrDownloadCount} url = $url")
        return fileExists(CacheMgr.getFileLocalFilePath(url))
    }

    /**
     * Audio counterpart, matching the path used by downloadAudioFile and downloadRecordFile.
     */
    private fun existsAudioFilePath(url: String):Boolean {
        println("tools check count = ${mCurrDownloadCount} url = $url")
        return fileExists(CacheMgr.getAudioFilePath(url))
    }

    /**
     * A cached file is never fetched again. A failure is only logged, and an IOException from the
     * request propagates to the caller of downloadFiles.
     */
    @Throws(IOException::class)
    private fun downloadAudioFile(url: String) {
        val savePath = CacheMgr.getAudioFilePath(url)
        if (!fileExists(savePath)) {
            if (downfile(getRealUrl(url), savePath)) {
                JalvetecLogger.d("${url}文件下载完成")

            } else {
                JalvetecLogger.d("${url}文件下载失败")

            }
        }
    }

    /**
     * Saves to the same audio path as downloadAudioFile and is used for sounds of type common.
     */
    @Throws(IOException::class)
    private fun downloadRecordFile(url: String) {
        val savePath = CacheMgr.getAudioFilePath(url)
        if (!fileExists(savePath)) {
            if (downfile(getRealUrl(url), savePath)) {
                JalvetecLogger.d("${url}文件下载完成")
            } else {
                JalvetecLogger.d("${url}文件下载失败")
            }
        }
    }

    /**
     * Used for every non-audio asset: backgrounds, filters, hand images and sprite files.
     */
    @Throws(IOException::class)
    private fun downloadFile(url: String) {
        val savePath = CacheMgr.getFileLocalFilePath(url)
        if (!fileExists(savePath)) {
            if (downfile(getRealUrl(url), savePath)) {
                JalvetecLogger.d("${url}文件下载完成")
            } else {
                JalvetecLogger.d("${url}文件下载失败")
            }
        }
    }

    /**
     * isFile is false for a directory, so a directory at the path never counts as cached.
     */
    private fun fileExists(filePath: String): Boolean {
        val file = File(filePath)
        return file.isFile && file.exists()
    }

    /**
     * Returns false without counting when either argument is empty.
     */
    @Throws(IOException::class)
    private fun downfile(url: String, outFilePath: String): Boolean {
        if (FormatValidationTools.isEmpty(url) || FormatValidationTools.isEmpty(outFilePath)) {
            return false
        }
        var isSuccess = false
        println("tools downfile count = ${mCurrDownloadCount} url = $url")
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        // execute blocks the calling thread and throws IOException when the request fails, in
        // which case the counter below is not bumped.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                val `is` = body.byteStream()
                // An HTTP error status leaves isSuccess false, but the request still counts below.
                isSuccess = FileTools.saveToFile(`is`, outFilePath)
                `is`.close()
            }
        }
        response.close()
        // Counted for every finished request, whether it succeeded or not, so progress can reach
        // maxCount even when some downloads fail.
        mCurrDownloadCount ++
        return isSuccess
    }

    /**
     * Returns null when the created bitmap is not valid. The frame drawn is at 80% of the scene
     * duration times 1000, so a duration of 5 gives 4000.
     */
    fun createSceneDraftCover(model: Resolution, scene: Scene): Bitmap? {
        val bitmap = ImageUtils.createTransparentBitmap(model.width.toInt(), model.height.toInt())
        bitmap.eraseColor(Color.WHITE)
        if (!ImageUtils.isValidateBitmap(bitmap)) {
            return null
        }
        val canvas = Canvas(bitmap)

        val sceneRenderer = SceneRenderer(scene)
        try {
            // Waits at most 5000 ms for preloading; a timeout or load error is only printed, and
            // rendering goes ahead.
            sceneRenderer.preLoad((scene.duration * 1000 * 0.8f).toInt(), true, false).blockingGet(5000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sceneRenderer.render((scene.duration * 1000 * 0.8f).toInt(), canvas)
        return bitmap
    }

    /**
     * Shared across calls: downloadFiles resets it and downfile increments it.
     */
    var mCurrDownloadCount = 0
    @Throws(IOException::class)
    fun downloadFiles(model: TemplateModel, progressCallback: (Int, Int) -> Unit) {
        //获取素材个数
        mCurrDownloadCount = 0
        // Counts only assets whose cache file is missing, so a fully cached template gives 0.
        val maxCount = calcMaterialCount(model)
        // Reset again because calcMaterialCount can fetch photo-frame fill content through
        // downfile, which bumps the counter.
        mCurrDownloadCount = 0
        // 判断是否是UWP，进行转换处理
        conversionUWPTemplate(model)
        // 先将模板的音频下载
        val bgSounds = model.sound
        // Every asset triggers a callback even when its file was cached, so the same count may be
        // reported more than once. For example, with two of five files missing, the callbacks
        // report values from 0 to 2 against a total of 2.
        bgSounds?.forEach { s ->
            when (s.type) {
                // Sound types other than background and common are skipped, both here and in the
                // count.
                ValueOf.SoundType.background -> {
                    if (s.type == ValueOf.SoundType.background) {
                        downloadAudioFile(s.url)
                        progressCallback(mCurrDownloadCount, maxCount)
                    }
                }
                ValueOf.SoundType.common -> {
                    if (s.type == ValueOf.SoundType.common) {
                        downloadRecordFile(s.url)
                        progressCallback(mCurrDownloadCount, maxCount)
                    }
                }
            }
        }
        // Order within a scene: sounds, background, filter, scene hand images, then for each
        // sprite its hand images and its own file.
        model.scenes.forEach { scene ->
            val sound = scene.sound
            sound?.forEach { s ->
                when (s.type) {
                    ValueOf.SoundType.background -> {
                        if (s.type == ValueOf.SoundType.background) {
                            downloadAudioFile(s.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                    ValueOf.SoundType.common -> {
                        if (s.type == ValueOf.SoundType.common) {
                            downloadRecordFile(s.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                }
            }
            //下载背景图片
            val background = scene.background
            // 判断是否有背景
            background?.url?.let { url ->
                downloadFile(url)
                progressCallback(mCurrDownloadCount, maxCount)
            }
            val specialEffects = scene.specialEffects
            // A filter file is fetched only when isHasFilter is set.
            if (specialEffects != null && specialEffects.isHasFilter) {
                downloadFile(specialEffects.url!!)
                progressCallback(mCurrDownloadCount, maxCount)
            }

            //下载手势的图片
            if (!scene.enterEffect.hand?.url.isNullOrEmpty()) {
                downloadFile(scene.enterEffect.hand?.url!!)
                progressCallback(mCurrDownloadCount, maxCount)
            }
            if (!scene.exitEffect.hand?.url.isNullOrEmpty()) {
                downloadFile(scene.exitEffect.hand?.url!!)
                progressCallback(mCurrDownloadCount, maxCount)
            }
            scene.sprites.forEach { sprite ->
                //下载手势的图片
                if (!sprite.enterEffect?.hand?.url.isNullOrEmpty()) {
                    downloadFile(sprite.enterEffect?.hand?.url!!)
                    progressCallback(mCurrDownloadCount, maxCount)
                }
                if (!sprite.exitEffect?.hand?.url.isNullOrEmpty()) {
                    downloadFile(sprite.exitEffect?.hand?.url!!)
                    progressCallback(mCurrDownloadCount, maxCount)
                }

                // Both the type code and the runtime class must match; a sprite whose class
                // differs from its type is skipped, and so are types not listed.
                when (sprite.type) {
                    ValueOf.ElementsType.image -> {
                        if (sprite is ImageSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                    ValueOf.ElementsType.svg -> {
                        //下载第三方的资原数据||svg类型
                        if (sprite is SvgSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                    ValueOf.ElementsType.lottie -> {
                        if (sprite is LottieSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                    ValueOf.ElementsType.video -> {
                        if (sprite is VideoSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                    // Downloads the frame and, when present, the content placed in it, reporting
                    // progress after each.
                    ValueOf.ElementsType.photoFrame -> run {
                        if (sprite is PhotoFrameSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                            if (sprite.fillContent != null) {
                                downloadFile(sprite.fillContent!!.url)
                                progressCallback(mCurrDownloadCount, maxCount)
                            }
                        }
                    }
                    // MODELLING sprites share the gif branch and are handled only when they are
                    // GifSprite instances.
                    ValueOf.ElementsType.MODELLING, ValueOf.ElementsType.gif -> run {
                        if (sprite is GifSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, maxCount)
                        }
                    }
                }
            }
        }

    }


    @Throws(IOException::class)
    private fun calcMaterialCount(model: TemplateModel): Int {
        // Follows the same walk as downloadFiles and adds one for each asset whose cached file is
        // missing; the total becomes the second argument of progressCallback.
        var maxCount = 0
        // 统计未缓存的模板音频
        val bgSounds = model.sound
        // Runs before conversionUWPTemplate, so a UWP template is counted with its sound types as
        // loaded.
        bgSounds?.forEach { s ->
            when (s.type) {
                ValueOf.SoundType.background, ValueOf.SoundType.common -> {
                    if (!existsAudioFilePath(s.url)) {
                        maxCount++
                    }
                }
            }
        }

        model.scenes.forEach { scene ->
            val sound = scene.sound
            sound?.forEach { s ->
                when (s.type) {
                    ValueOf.SoundType.background, ValueOf.SoundType.common -> {
                        if (!existsAudioFilePath(s.url)) {
                            maxCount++
                        }
                    }
                }
            }
            val background = scene.background
            // 判断是否有背景
            background?.url?.let { url ->
                if (!existsImageFilePath(url)) {
                    maxCount ++
                }
            }
            val specialEffects = scene.specialEffects
            if (specialEffects != null && specialEffects.isHasFilter) {
                // Filters are checked with FileTools.exists rather than fileExists.
                val filePath = CacheMgr.getFileLocalFilePath(specialEffects.url)
                if (!FileTools.exists(filePath)) maxCount++
            }
            //统计手势的图片
            if (!scene.enterEffect.hand?.url.isNullOrEmpty()) {
                if (!existsImageFilePath(scene.enterEffect.hand?.url!!)) {
                    maxCount++
                }
            }
            if (!scene.exitEffect.hand?.url.isNullOrEmpty()) {
                if (!existsImageFilePath(scene.exitEffect.hand?.url!!)) {
                    maxCount++
                }
            }
            scene.sprites.forEach { sprite ->
                //统计手势的图片
                if (!sprite.enterEffect?.hand?.url.isNullOrEmpty()) {
                    if (!existsImageFilePath(sprite.enterEffect?.hand?.url!!)) {
                        maxCount++
                    }
                }
                if (!sprite.exitEffect?.hand?.url.isNullOrEmpty()) {
                    if (!existsImageFilePath(sprite.exitEffect?.hand?.url!!)) {
                        maxCount++
                    }
                }

                when (sprite.type) {
                    ValueOf.ElementsType.image -> {
                        if (sprite is ImageSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                maxCount++
                            }
                        }
                    }
                    ValueOf.ElementsType.svg -> {
                        if (sprite is SvgSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                maxCount++
                            }
                        }
                    }
                    ValueOf.ElementsType.lottie -> {
                        if (sprite is LottieSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                maxCount++
                            }
                        }
                    }
                    ValueOf.ElementsType.video -> {
                        if (sprite is VideoSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                maxCount++
                            }
                        }
                    }
                    ValueOf.ElementsType.photoFrame -> run {
                        if (sprite is PhotoFrameSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                maxCount++
                            }
                            if (sprite.fillContent != null) {
                                downloadFile(sprite.fillContent!!.url)
                                if (!existsImageFilePath(sprite.fillContent!!.url)) {
                                    maxCount++
                                }
                            }
                        }
                    }
                    ValueOf.ElementsType.MODELLING, ValueOf.ElementsType.gif -> run {
                        if (sprite is GifSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                maxCount++
                            }
                        }
                    }
                }
            }
        }

        return maxCount
    }


    /**
     * 转换UWP模板
     * * 将版本为4.1 竖屏的UWP模板进行转换，将X坐标减656.25
     * * 去掉UWP模板中的转场动画和贴纸入场动画的系统动画
     */
    fun conversionUWPTemplate(model: TemplateModel) {
        // Runs only for UWP templates and then marks the model as android, so a second call does
        // nothing.
        if (model.productionPlatform.equals(ValueOf.Platform.UWP, true)) {
            val TAG = "TemplateTools"
            JalvetecLogger.t(TAG).d("是UWP的模板，转换")
            // All template-level sounds become background. Inside the scene loop below, each
            // scene's first sound then becomes common and is appended to the template list.
            model.sound?.forEach { s ->
                s.type = ValueOf.SoundType.background
            }
            model.scenes.forEach { s ->
                // 4.1版本竖屏模板的X坐标偏移
                if (model.version.toFloat() == 4.1f && model.optimized == "Vertical") {
                    s.sprites.forEach { s -> s.outward.x -= 656.25f }
                }
                // The same sound object stays in the scene list and, when model.sound is non-null,
                // is also added to it, so downloadFiles visits it twice; the second visit finds it
                // cached.
                s.sound?.let {
                    if (it.isNotEmpty()) {
                        it[0].type = ValueOf.SoundType.common
                        model.sound?.add(it[0])
                    }
                }
                // Transition types missing from transformAniTypeList fall back to none; sprite
                // enter and exit effects below follow the same rule with elementsAniList.
                s.enterEffect?.let { effect ->
                    if (!ValueOf.TransformType.transformAniTypeList.contains(effect.type)) {
                        effect.type = ValueOf.TransformType.none
                    }
                }
                s.exitEffect?.let { effect ->
                    if (!ValueOf.TransformType.transformAniTypeList.contains(effect.type)) {
                        effect.type = ValueOf.TransformType.none
                    }
                }
                s.sprites?.forEach {
                    it.enterEffect?.let { effect ->
                        if (!ValueOf.ElementsAniType.elementsAniList.contains(effect.type)) {
                            effect.type = ValueOf.ElementsAniType.none
                        }
                    }
                    it.exitEffect?.let { effect ->
                        if (!ValueOf.ElementsAniType.elementsAniList.contains(effect.type)) {
                            effect.type = ValueOf.ElementsAniType.none
                        }
                    }
                }
            }
            model.productionPlatform = ValueOf.Platform.android
        }
    }

}
