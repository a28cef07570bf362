/*
 * Shows a looping animated background preview. startPreview returns a cold Observable, so no work
 * happens until it is subscribed. On subscription it builds a BackgroundDrawable for a new
 * background, loads its material resources and resets the loop clock. onDraw then renders the
 * drawable at the current point in the loop and invalidates itself, so it keeps redrawing every
 * frame while a drawable exists. Detaching from the window destroys the drawable and forgets the
 * background, which stops the redraw loop.
 */
package com.jalvetec.kt.module.creative.editor.widget.preview

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.creative.render.drawable.BackgroundDrawable
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable

class BGPreviewView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    /**
     * Last background loaded; startPreview compares against it with != (equals) to skip reloading
     * the same data.
     */
    private var mBackgroundData: Background? = null
    private var bgDrawable: BackgroundDrawable? = null
    private var startTime = 0L
    /**
     * Loop length in milliseconds; it must be non-zero because onDraw takes the remainder by it.
     */
    private var mLoopDuration = 10 * 1000

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgDrawable?.let {
            // For example, with a 10000 ms loop and 23500 ms elapsed, loopTime is 3500 and
            // loopProgress is 0.35.
            val duration = SystemClock.elapsedRealtime() - startTime
            val loopTime = duration % mLoopDuration
            val loopProgress = loopTime.toFloat()/mLoopDuration
            it.onDrawProgressChange(loopProgress / 100)
            it.render(loopTime.toInt(), loopProgress, canvas)
            // Requests the next frame, so drawing continues as long as bgDrawable is non-null.
            invalidate()
        }
    }

    fun startPreview(backgroundData: Background,
                     resolution: Resolution,
                     loopDuration: Int): Observable<ProgressInfo> {
        return Observable
                .create<ProgressInfo> { emitter ->
                    if (backgroundData != mBackgroundData) {
                        JalvetecLogger.i("创建新的背景绘制类,加载背景数据")
                        mBackgroundData = backgroundData
                        // The previous drawable is destroyed before it is replaced, so its
                        // resources are not kept alive by the view.
                        bgDrawable?.destroy()
                        bgDrawable = BackgroundDrawable(backgroundData, resolution)
                        bgDrawable?.tryLoadMaterialResource(emitter)
                        mLoopDuration = loopDuration
                        startTime = SystemClock.elapsedRealtime()
                    }
                    // Completion is emitted after tryLoadMaterialResource returns.
                    emitter.onComplete()
                }
                .doOnComplete {
                    // Starts the onDraw loop once the new drawable is in place.
                    invalidate()
                }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bgDrawable?.destroy()
        bgDrawable = null
        // Clearing the data means a later startPreview with the same background builds a fresh
        // drawable.
        mBackgroundData = null
    }

}
