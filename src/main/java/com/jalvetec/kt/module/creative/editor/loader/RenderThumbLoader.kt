/*
 * Renders thumbnail bitmaps of the template held by GlobalPreviewRender's manager: one scene drawn
 * statically, or the whole template at a seek time. loadSceneTask and loadGlobalTask wrap a task
 * in an Observable on the io scheduler and hand it to a lazily built TaskMergeQueueExecutor. Its
 * worker picks a renderer, waits for the drawables by parking its thread, draws into a scaled
 * RGB_565 bitmap and returns a Thumb, which the Observable reads back with get. All subscriptions
 * share one CompositeDisposable, and release clears it, destroys the cached global renderer and
 * drops the executor.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.graphics.Bitmap
import android.graphics.Canvas
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.TaskMergeQueueExecutor
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.Key
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.creative.render.renderer.base.BaseRender
import com.jalvetec.kt.module.creative.render.utils.GlobalPreviewRender
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.LockSupport

/**
 * Describe : 渲染图缩略图生成器
 */
class RenderThumbLoader {

    /**
     * Holds the queue subscriptions and the drawable-load subscriptions; clear in release cancels
     * them but leaves the composite usable for later loads.
     */
    private var compositeDisposable = CompositeDisposable()
    private var isSceneRenderPrepared = AtomicBoolean(false)

    /**
     * Built on the first GlobalTask at full template resolution and reused for later global
     * thumbnails until release destroys it.
     */
    @Volatile
    private var mGlobalRenderer: GlobalRenderer? = null

    @Volatile
    private var mergeQueueExecutor: TaskMergeQueueExecutor<ThumbTask, Int, Thumb<*>>? = null

    fun add(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * When the executed task completes, the result is read back from the executor with get: a
     * missing result becomes an error, otherwise the thumb is emitted and the stream completes.
     * The inner subscription goes into the composite, so release cancels it too.
     */
    fun loadSceneTask(scene: Scene, resizeW: Int): Observable<Thumb<SceneTask>> {
        // Fetched when the Observable is built, not when it is subscribed, so the executor already
        // exists by the time the returned stream is created.
        val queueExecutor = checkTaskMergeQueueExecutor()

        return Observable.create<Thumb<SceneTask>> { emitter ->
            val task = SceneTask(scene.sceneId, resizeW)
            var throws: Throwable? = null

            val doneObservable = queueExecutor.execute(task).doOnComplete {
                // Null when the worker returned null, for example with no current template model
                // or no renderer for this scene id.
                val thumb: Thumb<SceneTask>? = queueExecutor.get(task) as? Thumb<SceneTask>
                if (thumb == null) {
                    emitter.onError(throws ?: Exception("thumb=null"))
                } else {
                    emitter.onNext(thumb)
                    emitter.onComplete()
                }
            }

            val disposable = doneObservable.subscribe({
            }, { t: Throwable? ->
                throws = t
                emitter.onError(t ?: Exception("thumb=null"))
            })
            add(disposable)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same flow as loadSceneTask, but for a frame of the whole template at seekTimeMs.
     */
    fun loadGlobalTask(seekTimeMs: Int, resizeW: Int): Observable<Thumb<GlobalTask>> {
        val queueExecutor = checkTaskMergeQueueExecutor()

        return Observable.create<Thumb<GlobalTask>> { emitter ->
            val task = GlobalTask(seekTimeMs, resizeW)
            var throws: Throwable? = null

            val doneObservable = queueExecutor.execute(task).doOnComplete {
                val thumb: Thumb<GlobalTask>? = queueExecutor.get(task) as? Thumb<GlobalTask>
                if (thumb == null) {
                    emitter.onError(throws ?: Exception("thumb=null"))
                } else {
                    emitter.onNext(thumb)
                    emitter.onComplete()
                }
            }

            val disposable = doneObservable.subscribe({
            }, { t: Throwable? ->
                throws = t
                emitter.onError(t ?: Exception("thumb=null"))
            })
            add(disposable)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Synchronized so that concurrent first calls from both load methods build only one executor.
     */
    @Synchronized
    private fun checkTaskMergeQueueExecutor(): TaskMergeQueueExecutor<ThumbTask, Int, Thumb<*>> {
        if (mergeQueueExecutor == null) {
            mergeQueueExecutor = TaskMergeQueueExecutor(1) { t: ThumbTask, emits: BridgeEmitter<Int> ->

                val manager = GlobalPreviewRender.getManager()
                // With no current template model the task yields null, which the load methods turn
                // into a thumb=null error.
                val creativeModel = manager.getCurrentTemplateModel() ?: return@TaskMergeQueueExecutor null

                val resolution = creativeModel.resolution
                when (t) {
                    is GlobalTask -> {
                        // Null when the drawable load was disposed before it finished.
                        val renderer = prepareGlobalRendererIfNeed(creativeModel) ?: return@TaskMergeQueueExecutor null
                        val (canvas, bitmap) = createCanvas(t.resizeW, resolution)
                        renderer.render(t.seekTimeMs, canvas)
                        return@TaskMergeQueueExecutor Thumb(t, bitmap)
                    }

                    is SceneTask -> {
                        val rendererMgr = manager
                        val renderer = rendererMgr.getSceneRender(t.sceneId) ?: return@TaskMergeQueueExecutor null
                        // Blocks the worker until the scene's drawables are loaded; this happens
                        // on every scene task, not only the first.
                        prepareRenderIfNeed(renderer)
                        val (canvas, bitmap) = createCanvas(t.resizeW, resolution)
                        renderer.renderStatic(canvas)
                        return@TaskMergeQueueExecutor Thumb(t, bitmap)
                    }

                    else -> {}
                }
                // Reached only for a ThumbTask subclass other than the two above.
                return@TaskMergeQueueExecutor null
            }


        }
        return mergeQueueExecutor!!
    }

    /**
     * Subscribes to the new renderer's drawable load and parks the calling worker; completion,
     * disposal and error each unpark it. Only a disposal, such as release clearing the composite,
     * discards the renderer and returns null; otherwise the renderer is cached for later calls.
     */
    private fun prepareGlobalRendererIfNeed(templateModel: TemplateModel): GlobalRenderer? {
        if (mGlobalRenderer == null) {
            // Captured so that the unpark callbacks, which may run on another thread, wake this
            // worker.
            val currentThread = Thread.currentThread()
            val renderer = GlobalRenderer(
                    templateModel,
                    templateModel.resolution.width.toInt(),
                    templateModel.resolution.height.toInt()
            )
            val loadDisposed = AtomicBoolean(false)
            val loadBitmapObs = renderer.loadDrawable()
                    .doOnComplete {
                        LockSupport.unpark(currentThread)
                    }
                    .doOnDispose {
                        loadDisposed.set(true)
                        LockSupport.unpark(currentThread)
                    }

            val disposable = loadBitmapObs.subscribe({}, {
                it.printStackTrace()
                LockSupport.unpark(currentThread)
            })

            add(disposable)
            // Block until the drawables have finished loading
            LockSupport.park()
            if (loadDisposed.get()) {
                renderer.onDestroy()
                return null
            }
            mGlobalRenderer = renderer
        }
        return mGlobalRenderer
    }

    /**
     * Same park-until-loaded wait as the global path, but only for a SceneRenderer; any other
     * BaseRender returns at once without loading.
     */
    private fun prepareRenderIfNeed(renderer: BaseRender) {
        val currentThread = Thread.currentThread()
        if (renderer is SceneRenderer) {
            val loadBitmapObs = renderer.loadDrawable()
                    .doOnComplete {
                        LockSupport.unpark(currentThread)
                    }
                    .doOnDispose {
                        LockSupport.unpark(currentThread)
                    }

            val disposable = loadBitmapObs.subscribe({}, {
                it.printStackTrace()
                LockSupport.unpark(currentThread)
            })

            add(disposable)
            // Block until the drawables have finished loading
            LockSupport.park()
        }
    }

    /**
     * Keeps the template's aspect ratio and scales the canvas so that drawing in template
     * coordinates fills the bitmap. For a 1080x1920 template and resizeW 270, thumbH is
     * 270*1920/1080 = 480 and both scale factors are 0.25.
     */
    private fun createCanvas(resizeW: Int, resolution: Resolution): Pair<Canvas, Bitmap> {
        val creativeW = resolution.width.toInt()
        val creativeH = resolution.height.toInt()
        // Integer division truncates the height, and the vertical scale uses this truncated value,
        // so it can differ slightly from the horizontal one.
        val thumbH = resizeW * creativeH / creativeW

        if (resizeW > 0) {
            // RGB_565 has no alpha channel and takes two bytes per pixel.
            val bitmap = Bitmap.createBitmap(resizeW, thumbH, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.scale(
                    resizeW / resolution.width,
                    thumbH / resolution.height
            )
            return canvas to bitmap
        }

        // A resizeW of zero or below yields an unscaled bitmap at the full template size.
        val bitmap = Bitmap.createBitmap(creativeW, creativeH, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        return canvas to bitmap
    }

    /**
     * Clearing the composite disposes the pending drawable loads, whose dispose callbacks unpark
     * any worker waiting in a prepare method. The first two steps are each wrapped so that a
     * failure in one does not stop the rest.
     */
    fun release() {
        try {
            compositeDisposable.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            mGlobalRenderer?.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared in finally, so even when onDestroy fails the next GlobalTask builds a new
            // renderer.
            mGlobalRenderer = null
        }

        isSceneRenderPrepared.set(false)

        mergeQueueExecutor?.release()
        // With the reference gone, the next load call constructs a new executor.
        mergeQueueExecutor = null
    }

    /**
     * Base for the two task kinds; resizeW is the thumbnail width passed to createCanvas, where
     * zero or below means full size.
     */
    abstract class ThumbTask(val resizeW: Int) : Key()

    class SceneTask(
            val sceneId: String,
            resizeW: Int
    ) : ThumbTask(resizeW) {
        override fun uniqueKey(): String {
            // The width is appended after a separator, so for example scene "a1" at width 20 and
            // scene "a" at width 120 produce "a1_20" and "a_120" and stay distinct.
            return "${sceneId}_${resizeW}"
        }
    }

    class GlobalTask(
            val seekTimeMs: Int,
            resizeW: Int
    ) : ThumbTask(resizeW) {
        override fun uniqueKey(): String {
            // The same separator applies here, so for example time 1 at width 20 and time 12 at
            // width 0 produce "1_20" and "12_0".
            return "${seekTimeMs}_${resizeW}"
        }
    }
}
