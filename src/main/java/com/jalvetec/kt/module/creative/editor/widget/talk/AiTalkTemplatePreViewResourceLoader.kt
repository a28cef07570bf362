/*
 * Maps a flag to a ProgressInfo stream from the renderer, chosen by whether resources still need
 * fetching.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.aitalk.render.renderer.AiTalkRenderer
import io.reactivex.ObservableSource

//参数为false时先下载资源再加载图片，否则直接加载图片
internal class AiTalkTemplatePreViewResourceLoader(
    private val renderer: AiTalkRenderer
) : (Boolean) -> ObservableSource<out ProgressInfo> {
    override fun invoke(it: Boolean): ObservableSource<out ProgressInfo> {
        return if (!it) {
            // concatWith starts loadDrawable only after the download completes, so a download
            // error skips loading.
            renderer.startDownloadResource().concatWith(renderer.loadDrawable())
        } else {
            renderer.loadDrawable()
        }
    }
}
