/*
 * Runs when a sprite load subscribes: pushes a fixed draw progress into the renderer and asks the
 * element view to redraw from any thread, ignoring the Disposable.
 */
package com.jalvetec.kt.module.creative.editor.widget

import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderer
import io.reactivex.disposables.Disposable

internal class CreativeElementViewLoadStartProgress(private val render: SpriteRenderer, private val drawableProgress: Float, private val view: CreativeElementView) :
    (Disposable?) -> Unit {
    override fun invoke(disposable: Disposable?) {
        render.onDrawProgressChange(drawableProgress)
        view.postInvalidate()
    }

}
