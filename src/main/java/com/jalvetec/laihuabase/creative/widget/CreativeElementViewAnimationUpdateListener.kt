/*
 * Updates one element's RENDER_ITEM on each animator frame by render type, then redraws the view.
 * Self and Stay first preload the renderer at a drawable progress and set the item's fields once
 * that preload completes; Enter and Exit set progress directly; other types change nothing but
 * still redraw.
 */
package com.jalvetec.laihuabase.creative.widget

import android.animation.ValueAnimator
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.creative.renderer.animator.BaseAnimator
import com.jalvetec.laihuabase.model.Sprite
import io.reactivex.functions.Action

internal class CreativeElementViewAnimationUpdateListener(
    private val baseAnimator: BaseAnimator,
    private val render: SpriteRenderer,
    private val item: CreativeElementView.Companion.RENDER_ITEM,
    private val view: CreativeElementView,
    private val animType: RenderType,
    private val sprite: Sprite
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (animType) {
            RenderType.Self -> {
                // Self keeps progress at 0 and moves drawableProgress with the animated fraction.
                render.preLoad(progress = animation.animatedFraction, staticMode = false).subscribe(object:Action{
                    override fun run() {
                        item.drawableProgress = animation.animatedFraction
                        item.progress = 0f
                    }
                })
            }
            RenderType.Stay -> {
                val drawableDuration = baseAnimator.getDrawableDuration()
                item.let {
                    // In Stay the drawable loops by play time: with a drawableDuration of 1000 and
                    // a currentPlayTime of 2500, drawableProgress is 2500 % 1000 / 1000 = 0.5.
                    it.drawableProgress =
                        animation.currentPlayTime * 1.0f % drawableDuration.toFloat() / drawableDuration
                }
                render.preLoad(progress = item.drawableProgress, staticMode = false).subscribe(object:Action{
                    override fun run() {
                        item.progress = animation.animatedFraction
                    }
                })
            }
            RenderType.Enter,RenderType.Exit -> {
                item.progress = animation.animatedFraction
            }
            else -> {

            }
        }
        view.invalidate()
    }
}
