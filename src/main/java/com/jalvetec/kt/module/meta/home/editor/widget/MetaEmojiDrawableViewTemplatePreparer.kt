/*
 * Runs as a suspend block that starts template preparation. When preparation finishes, it clears
 * the loading state and routes touches to the view's proxy. It then starts the view in action
 * mode, or else requests a redraw.
 */
package com.jalvetec.kt.module.meta.home.editor.widget

import kotlinx.coroutines.CoroutineScope

internal class MetaEmojiDrawableViewTemplatePreparer(private val drawable: MetaEmojiDrawableViewTemplateSceneDrawable, private val view: MetaEmojiDrawableView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawable.prepare {
            view.loadingListener?.invoke(false)
            drawable.setTouchEventProxy(view.mMotionTouchEventProxy)
            if(view.actionMode){
                view.start(true)
            }else{
                view.postInvalidate()
            }
        }
    }
}
