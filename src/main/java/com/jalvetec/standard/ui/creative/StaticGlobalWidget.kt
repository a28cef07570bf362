/*
 * Draws one frame of a GlobalRenderer at a chosen time, but only after that time has been
 * preloaded. Setting time clamps it to [0, duration] and starts a preload unless one is running.
 * When a preload completes, the view redraws. If time changed during the load, another load runs
 * for the newest value; otherwise loadDone is set. Detaching cancels a running load and flags it,
 * so attaching again restarts it.
 */
package com.jalvetec.standard.ui.creative

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable

class StaticGlobalWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * Swapping the renderer resets the load flags and takes its duration, or 0 for null. No load
     * starts here: the next time assignment does, since a false loadDone forces it even for an
     * unchanged value.
     */
    var globalRenderer: GlobalRenderer? = null
        set(value) {
            if (field != value) {
                this.loadDone = false
                this.isLoading = false
                field = value
                this.duration = field?.duration ?: 0
            }
        }

    var duration: Int = 0
    var time = 0
        set(value) {
            if (field != value || !loadDone) {
                // Clamp example: with duration 100, setting 150 stores 100 and setting -5 stores
                // 0.
                field = when {
                    value < 0 -> 0
                    value > this.duration -> this.duration
                    else -> value
                }
                if (!this.isLoading) {
                    internalPreLoad(field).subscribe()
                }
            }
        }

    var progress: Float
        get() = this.time * 1f / this.duration
        set(value) {
            // With duration 200, a progress of 0.25 sets time to 50.
            this.time = Math.round(this.duration * value)
        }

    var isLoading: Boolean = false
        private set(value) {
            field = value
        }

    private var loadDisposable: Disposable? = null

    private var loadDone: Boolean = false

    private var loadInterrupted: Boolean = false

    private fun internalPreLoad(targetTime: Int): Completable {

        // isLoading is set before subscription, so time changes made during the load only update
        // the field. The completion check then picks them up.
        this.isLoading = true
        this.loadDisposable?.dispose()
        return (this.globalRenderer?.preLoad(targetTime, true)
                ?: Completable.complete()).doOnComplete {
                    this@StaticGlobalWidget.invalidate()
                }.andThen(CompletableSource { observer ->
                    // time changed while loading: load again for the latest value
                    if (this.time != targetTime) {
                        this.loadDisposable = null
                        this.internalPreLoad(this.time).subscribe(observer)
                    } else {
                        this.loadDone = true
                        Completable.complete().subscribe(observer)
                    }
                }).doOnSubscribe {
                    // The previous load is disposed again here; a recursive reload clears
                    // loadDisposable first so the chain it runs in is kept.
                    this.loadDisposable?.dispose()
                    this.loadDisposable = it
                }.doFinally {
                    // doFinally runs on completion, error or disposal, so the renderer is released
                    // after every load.
                    this.isLoading = false
                    this.globalRenderer?.release()
                }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.loadInterrupted) {
            this.loadInterrupted = false
            internalPreLoad(this.time).subscribe()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a load that is still running is marked as interrupted; the renderer is released
        // either way.
        if (this.isLoading) {
            this.loadInterrupted = true
            this.loadDisposable?.dispose()
            this.loadDisposable = null
            this.isLoading = false
        }
        this.globalRenderer?.release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.globalRenderer?.render(this.time, canvas)
    }

}
