/*
 * Prepares a template for rendering by making sure every resource it refers to is in the local
 * resource cache. The first pass walks the model's global sounds, each scene's sounds, background,
 * filter, transition hand images and sprites, and counts the files with no cache entry. The second
 * pass walks the same resources in the same order and downloads each missing file synchronously to
 * the path CacheMgr gives for its URL. The shared counter mCurrDownloadCount grows by one for each
 * download attempt and is reported with the first pass's total after every resource. Both passes
 * must visit the same resources, or the progress figures will not line up.
 */
package com.jalvetec.kt.module.creative.render.utils

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.ext.conversionUWPTemplate
import com.jalvetec.kt.module.creative.core.model.ext.isHasFilter
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import java.io.File

@Deprecated(message = "下载资源请使用FileCacheMgr")
object TemplateTools {

    /**
     * Shared across calls because this is an object. Only downfile increments it, once per
     * attempted download, whether or not the download succeeds, so it is the progress numerator.
     */
    var mCurrDownloadCount = 0

    fun downloadFiles(model: TemplateModel, progressCallback: (current: Int, total: Int) -> Unit) {
        // The counter is reset again after counting because calcMaterialCount can download fill
        // content through downloadFile, and downfile increments the counter for that download.
        mCurrDownloadCount = 0
        // Total of uncached files, taken before conversionUWPTemplate runs. For example, five
        // resources with two already cached gives a total of 3. The callback then fires five
        // times, and current moves from 0 to 3.
        val count = calcMaterialCount(model)
        mCurrDownloadCount = 0
        model.conversionUWPTemplate()
        //下载模板文件
        //下载全局音频
        model.sound?.forEach {
            // Sound types other than "Background" and "Common" are neither downloaded nor counted.
            // Both branches still report progress even when the file was cached and current did
            // not change.
            when (it.type) {
                "Background" -> {
                    downloadAudioFile(it.url)
                    progressCallback(mCurrDownloadCount, count)
                }
                "Common" -> {
                    downloadRecordFile(it.url)
                    progressCallback(mCurrDownloadCount, count)
                }
            }
        }
        model.scenes.forEach { scene ->
            //下载音频
            scene.sound?.forEach {audio->
                when (audio.type) {
                    "Background" -> {
                        downloadAudioFile(audio.url)
                        progressCallback(mCurrDownloadCount, count)
                    }
                    "Common" -> {
                        downloadRecordFile(audio.url)
                        progressCallback(mCurrDownloadCount, count)
                    }
                }
            }
            //下载背景图片
            scene.background?.url?.let {
                downloadFile(it)
                progressCallback(mCurrDownloadCount, count)
            }
            //下载滤镜图片
            scene.specialEffects?.let {filter->
                if (filter.isHasFilter()) {
                    downloadFile(filter.url!!)
                    progressCallback(mCurrDownloadCount, count)
                }
            }
            //下载转场贴纸文件
            scene.enterEffect.hand?.url?.let {
                if (it.isNotEmpty()) {
                    downloadFile(it)
                    progressCallback(mCurrDownloadCount, count)
                }
            }
            scene.exitEffect.hand?.url?.let {
                if (it.isNotEmpty()) {
                    downloadFile(it)
                    progressCallback(mCurrDownloadCount, count)
                }
            }
            //下载场景元素
            scene.sprites.forEach {sprite->
                sprite.enterEffect?.hand?.url?.let {
                    if (it.isNotEmpty()) {
                        downloadFile(it)
                        progressCallback(mCurrDownloadCount, count)
                    }
                }
                sprite.exitEffect?.hand?.url?.let {
                    if (it.isNotEmpty()) {
                        downloadFile(it)
                        progressCallback(mCurrDownloadCount, count)
                    }
                }
                // The sprite is chosen by its type string and then checked for its class. A sprite
                // whose string and class disagree is skipped silently, and calcMaterialCount uses
                // the same rule so the total stays consistent.
                when (sprite.type) {
                    "Lottie" -> {
                        if (sprite is LottieSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, count)
                        }
                    }
                    "Svg" -> {
                        if (sprite is SvgSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, count)
                        }
                    }
                    "Image" -> {
                        if (sprite is ImageSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, count)
                        }
                    }
                    "Video" -> {
                        if (sprite is VideoSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, count)
                        }
                    }
                    "ImageFrame" -> {
                        // A photo frame can need two files: its own URL and, when present, its
                        // fill content. Each one gets its own progress report.
                        if (sprite is PhotoFrameSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, count)
                            sprite.fillContent?.let {
                                downloadFile(it.url)
                                progressCallback(mCurrDownloadCount, count)
                            }
                        }
                    }
                    "Gif","MODELLING" -> {
                        if (sprite is GifSprite) {
                            downloadFile(sprite.url)
                            progressCallback(mCurrDownloadCount, count)
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads only when no regular file exists at the cache path. A failed download is logged
     * and nothing more: no exception, no retry, and no partial file cleanup here. The loop moves
     * on to the next resource.
     */
    fun downloadFile(url: String) {
        val filePath = CacheMgr.getResourceCachePath(url)
        if (!fileExists(filePath)) {
            val result = downfile(getRealUrl(url), filePath)
            if (result) {
                JalvetecLogger.d("${url}文件下载完成")
            } else {
                JalvetecLogger.d("${url}文件下载失败")
            }
        }
    }

    /**
     * The image and audio checks are identical. Both resolve the cache path the same way as the
     * download methods, which keeps counting and downloading in agreement.
     */
    private fun existsImageFilePath(url: String):Boolean{
        println("tools check count = $mCurrDownloadCount url = $url")
        val filePath = CacheMgr.getResourceCachePath(url)
        return fileExists(filePath)
    }

    private fun existsAudioFilePath(url: String):Boolean{
        println("tools check count = $mCurrDownloadCount url = $url")
        val filePath = CacheMgr.getResourceCachePath(url)
        return fileExists(filePath)
    }

    /**
     * Uses the same cache-path and download logic as downloadFile. Only the call sites distinguish
     * audio from other files.
     */
    private fun downloadAudioFile(url: String) {
        val filePath = CacheMgr.getResourceCachePath(url)
        if (!fileExists(filePath)) {
            val result = downfile(getRealUrl(url), filePath)
            if (result) {
                JalvetecLogger.d("${url}文件下载完成")
            } else {
                JalvetecLogger.d("${url}文件下载失败")
            }
        }
    }

    private fun downloadRecordFile(url: String) {
        val filePath = CacheMgr.getResourceCachePath(url)
        if (!fileExists(filePath)) {
            val result = downfile(getRealUrl(url), filePath)
            if (result) {
                JalvetecLogger.d("${url}文件下载完成")
            } else {
                JalvetecLogger.d("${url}文件下载失败")
            }
        }
    }

    /**
     * A directory at the cache path counts as missing because isFile is false for it.
     */
    private fun fileExists(filePath: String):Boolean{
        val file = File(filePath)
        return file.isFile && file.exists()
    }

    private fun downfile(url: String, outFilePath: String):Boolean{
        // The counter is incremented before the request, so failed downloads also advance the
        // progress.
        mCurrDownloadCount ++
        return FileCacheMgr.requestDownloadSync(url,outFilePath)
    }

    /**
     * Mirrors the traversal order and type rules of downloadFiles. If a resource kind is added to
     * one method, it must be added to the other, or current and total will diverge. When
     * everything is cached, the result is 0, and the callback then receives 0 as the total.
     */
    private fun calcMaterialCount(model: TemplateModel):Int{
        var count = 0
        //计算模板文件
        //计算全局音频
        model.sound?.forEach {
            when (it.type) {
                "Background", "Common" -> {
                    if (!existsAudioFilePath(it.url)) {
                        count ++
                    }
                }
            }
        }
        model.scenes.forEach { scene ->
            //计算音频
            scene.sound?.forEach {audio->
                when (audio.type) {
                    "Background", "Common" -> {
                        if (!existsAudioFilePath(audio.url)) {
                            count ++
                        }
                    }
                }
            }
            //计算背景图片
            scene.background?.url?.let {
                if (!existsImageFilePath(it)) {
                    count ++
                }
            }
            //计算滤镜图片
            scene.specialEffects?.let {filter->
                if (filter.isHasFilter()) {
                    // This check goes through the framework exists helper rather than fileExists,
                    // using the same cache path that downloadFile writes to.
                    if (!exists(CacheMgr.getResourceCachePath(filter.url))) {
                        count ++
                    }
                }
            }
            //计算转场贴纸文件
            scene.enterEffect.hand?.url?.let {
                if (it.isNotEmpty()) {
                    if (!existsImageFilePath(it)) {
                        count ++
                    }
                }
            }
            scene.exitEffect.hand?.url?.let {
                if (it.isNotEmpty()) {
                    if (!existsImageFilePath(it)) {
                        count ++
                    }
                }
            }
            //计算场景元素
            scene.sprites.forEach {sprite->
                sprite.enterEffect?.hand?.url?.let {
                    if (it.isNotEmpty()) {
                        if (!existsImageFilePath(it)) {
                            count ++
                        }
                    }
                }
                sprite.exitEffect?.hand?.url?.let {
                    if (it.isNotEmpty()) {
                        if (!existsImageFilePath(it)) {
                            count ++
                        }
                    }
                }
                when (sprite.type) {
                    "Lottie" -> {
                        if (sprite is LottieSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                count ++
                            }
                        }
                    }
                    "Svg" -> {
                        if (sprite is SvgSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                count ++
                            }
                        }
                    }
                    "Image" -> {
                        if (sprite is ImageSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                count ++
                            }
                        }
                    }
                    "Video" -> {
                        if (sprite is VideoSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                count ++
                            }
                        }
                    }
                    "ImageFrame" -> {
                        if (sprite is PhotoFrameSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                count ++
                            }
                            sprite.fillContent?.let {
                                // downloadFile runs before the existence check here. A successful
                                // download leaves this fill content uncounted, and downloadFiles
                                // later finds it already cached.
                                downloadFile(it.url)
                                if (!existsImageFilePath(it.url)) {
                                    count ++
                                }
                            }
                        }
                    }
                    "Gif","MODELLING" -> {
                        if (sprite is GifSprite) {
                            if (!existsImageFilePath(sprite.url)) {
                                count ++
                            }
                        }
                    }
                }
            }
        }
        return count
    }
}
