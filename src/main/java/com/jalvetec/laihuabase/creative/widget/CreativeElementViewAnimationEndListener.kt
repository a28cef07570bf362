/*
 * Ties one element's render animation to the view: each start sends a value on the RxBus, and the
 * end hands the sprite and type to resetAnim.
 */
package com.jalvetec.laihuabase.creative.widget

import android.animation.Animator
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.framework.utils.rxbus2.RxBus

class CreativeElementViewAnimationEndListener(
    private val item: CreativeElementView.Companion.RENDER_ITEM,
    private val view: CreativeElementView,
    private val animType: RenderType,
    private val sprite: Sprite
) : Animator.AnimatorListener {

    /**
     * resetAnim also runs after a cancel, since Animator calls onAnimationEnd then too.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.resetAnim(sprite, animType)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        RxBus.getDefault().send(1796)
    }
}
