/*
 * Wraps a drawable as a suspending function of a coroutine scope that starts video background
 * playback when invoked.
 */
package com.jalvetec.video.module.creative.core.render

import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.creative.core.drawable.IllustrateVideoDrawable

import kotlinx.coroutines.CoroutineScope

/**
 * 启动视频背景的播放
 */
internal class IllustrateBgRenderVideoBgStarter(
    private val drawable: BaseIllustrateDrawable
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast throws ClassCastException if the drawable is not an IllustrateVideoDrawable.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (drawable as IllustrateVideoDrawable).start()
    }
}
