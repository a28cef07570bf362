/*
 * A custom View that draws a Scene through a SceneRenderer. Setting scene builds or refreshes the
 * renderer, starts preloading its static content and invalidates once loading completes. onDraw
 * then renders the static frame, and draws nothing while the renderer is null.
 */
package com.jalvetec.standard.ui.creative

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.jalvetec.laihuabase.creative.renderer.SceneRenderer
import com.jalvetec.laihuabase.model.Scene
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class SceneWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Assigning this directly neither preloads nor invalidates; only the scene setter does that.
     */
    var sceneRenderer : SceneRenderer? = null
        set(value) {
            if (field != value) {
                field = value
            }
        }

    /**
     * Has no own field; the value always comes from the current renderer, so setting null also
     * drops the renderer.
     */
    var scene: Scene?
        get() = sceneRenderer?.scene
        set(value) {
            // A different scene gets a new renderer; the old one is discarded without being
            // reused.
            if (value != scene) {
                sceneRenderer = if (value != null) {
                    SceneRenderer(value).apply {
                        updateInfo()
                        // Completion triggers a redraw through invalidate(); errors are only
                        // printed, and the view keeps its previous drawing.
                        preLoadStatic().subscribe(Action {
                            invalidate()
                        }, Consumer {
                            it.printStackTrace()
                        })
                    }
                } else {
                    null
                }
            } else {
                // Setting the same scene again refreshes the existing renderer instead of creating
                // a new one.
                sceneRenderer?.apply {
                    updateInfo()
                    preLoadStatic().subscribe(Action {
                        invalidate()
                    }, Consumer {
                        it.printStackTrace()
                    })
                }
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sceneRenderer?.apply {
            renderStatic(canvas)
        }
    }
}
