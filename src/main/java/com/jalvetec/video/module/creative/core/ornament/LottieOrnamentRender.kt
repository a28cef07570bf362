/*
 * Renders a Lottie animation ornament tied to a scene index. initDrawable installs an
 * IllustrateLottieDrawable, and tryLoadContent loads the asset at the content view box size.
 * render pauses or resumes playback depending on whether its scene is current, then draws.
 */
package com.jalvetec.video.module.creative.core.ornament

import android.graphics.Canvas
import android.util.Size

import com.jalvetec.video.module.creative.core.base.BaseOrnamentRender
import com.jalvetec.video.module.creative.core.drawable.IllustrateLottieDrawable
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResUrl
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

/**
 *小独创，lottie元素渲染器
 */
class LottieOrnamentRender(val sceneIndex: Int, elements: IllustrateStepVisuals) : BaseOrnamentRender(elements) {

    /**
     * The cast is evaluated once and cached, so initDrawable must have set an
     * IllustrateLottieDrawable before the first pause, resume or load.
     */
    private val mLottieDrawable by lazy {
        this.mDrawable as IllustrateLottieDrawable
    }

    private fun getCachePath(): String {
        return elements.assetUrl.getVideoCreativeResUrl()
    }

    override suspend fun tryLoadContent() {
        // Fractional view-box bounds are truncated, e.g. 300.8 wide loads at 300.
        val size = Size(mContentViewBox.width().toInt(), mContentViewBox.height().toInt())
        mLottieDrawable.setDataSource(
            null,
            getCachePath(),
            size,
            mDrawable.createDefaultStyle()
        )
    }

    override fun initDrawable() {
        mDrawable = IllustrateLottieDrawable()
    }

    override fun setAlpha(alpha: Float) {
        mDrawable.setAlpha(alpha)
    }

    override fun render(canvas: Canvas) {
        // The scene check runs on every render call, so a change of current index takes effect on
        // the next frame.
        super.render(canvas)
        // 只有当前场景的动画在播放
        if (sceneIndex != IllustrateMgr.getCurrIndex()) {
            pause()
        } else {
            resume()
        }
        // The animation is still drawn while paused, with no matrix applied here; e.g. sceneIndex
        // 2 while the current index is 1 pauses on each call yet still draws.
        mDrawable.render(canvas)
    }

    override fun release() {
        mDrawable.release()
    }

    fun resume() {
        mLottieDrawable.resume()
    }

    fun pause() {
        mLottieDrawable.pause()
    }
}
