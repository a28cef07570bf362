/*
 * A layer with no content of its own: each render forwards the canvas to an externally set
 * callback, and data changes complete immediately.
 */
package com.jalvetec.video.module.creative.core.layer

import android.graphics.Canvas
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import io.reactivex.Completable

class BoardLayer(vm: RenderViewModel):BaseLayer(vm) {

    /**
     * When this is null, or rendering is disabled, render draws nothing.
     */
    var onUpdateCallback:((canvas: Canvas)->Unit)?= null

    override fun initObserve() {
    }

    override fun render(canvas: Canvas) {
        if(mIsRender) onUpdateCallback?.invoke(canvas)
    }

    override fun onDataChange(): Completable {
        return Completable.complete()
    }
}
