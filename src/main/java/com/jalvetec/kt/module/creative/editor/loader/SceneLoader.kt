/*
 * Renders scene thumbnails in the background and hands them to views or to a callback. showScene
 * and showScene2 launch coroutines on the main thread. Each runs a renderer object as the
 * withContext block on the IO dispatcher, then reads the bitmap that the renderer was given to
 * fill through an AtomicReference. loadScene draws the scene itself with SceneRenderer inside an
 * RxJava Observable and caches the result in BitmapCacheManager. release cancels the jobs tracked
 * in mJobList and disposes the shared disposable.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 加载场景
 */
@Deprecated("需要重构，对渲染进行复用")
class SceneLoader {

    private var disposable: CompositeDisposable? = null

    /**
     * The key combines the scene hash, the time range and the current subtitle data hash, so a
     * subtitle change produces a new key; missing subtitle data counts as 0. The combined string
     * is hashed again, so the key is an Int in decimal form and may be negative.
     */
    private fun getHashCode(scene: Scene, startTime: Float, endTime: Float): String {
        val subtitleHashCode = SceneEntitySetMgr.getSubtitleData()?.hashCode() ?: 0
        return "${scene.hashCode()}-$startTime-$endTime-$subtitleHashCode".hashCode().toString()
    }

    private val mAsyncTaskList = ArrayList<Int>()

    /**
     * Holds jobs from showScene and showScene2 so that release can cancel them.
     */
    private val mJobList = ArrayList<Job>()

    fun showScene(
            targetView: View?, //目标view，如果是ImageView直接设置imageBitmap
            layoutPos: Int,
            scene: Scene,
            width: Int,
            height: Int,
            round: Int,
            resolution: Resolution,
            startTime: Float = 0f,
            endTime: Float = 0f,
            skipCache: Boolean = false, //跳过缓存
    ) {

        // A zero or negative size logs an error and returns before any job is launched.
        if (width <= 0 || height <= 0) {
            JalvetecLogger.e("showScene宽高小于0")
            return
        }
        // Each job is kept so release() can cancel it; finished jobs are dropped here.
        mJobList.removeAll { it.isCompleted }
        // The job starts on Main so the view code after withContext runs on the UI thread. Because
        // it uses GlobalScope, only release stops it early.
        mJobList.add(GlobalScope.launch(Dispatchers.Main) {
            val beginTime = System.currentTimeMillis()
            val sceneThumbnail = AtomicReference<Bitmap?>()
            val hashKey = getHashCode(scene, startTime, endTime)
            // The renderer object is the block that runs on IO, and its result arrives through
            // sceneThumbnail rather than as a return value.
            withContext(
                Dispatchers.IO,
                SceneLoaderCacheFirstThumbRenderer(skipCache, sceneThumbnail, hashKey, width, height, resolution, scene)
            )
            // The view is updated only while its tag still equals layoutPos, so a view that was
            // rebound to another position during rendering is left alone. The tag must be an Int
            // or the cast throws, and a null result skips the update.
            if (targetView != null && layoutPos == targetView.tag as Int && sceneThumbnail.get() != null) {
                if (targetView is ImageView) {
                    // ImageViews get corners rounded by `round` pixels through Glide; any other
                    // view gets the bitmap as a plain, unrounded background.
                    Glide.with(targetView.context).load(sceneThumbnail.get())
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(round)))
                        .into(targetView)
                } else {
                    targetView.background = BitmapDrawable(Utils.getApplication().resources, sceneThumbnail.get())
                }
            }
            JalvetecLogger.d("加载场景缩略图耗时${System.currentTimeMillis() - beginTime}毫秒")
        })
    }

    fun showScene2(
            targetView: ShapeableImageView,
            scene: Scene,
            width: Int,
            height: Int,
            resolution: Resolution,
            startTime: Float = 0f,
            endTime: Float = 0f
    ) {
        if (width <= 0 || height <= 0) {
            JalvetecLogger.e("showScene宽高小于0")
            return
        }
        mJobList.removeAll { it.isCompleted }
        mJobList.add(GlobalScope.launch(Dispatchers.Main) {
            val beginTime = System.currentTimeMillis()
            val sceneThumbnail = AtomicReference<Bitmap?>()
            val hashKey = getHashCode(scene, startTime, endTime)
            withContext(
                Dispatchers.IO,
                SceneLoaderDirectThumbRenderer(sceneThumbnail, width, height, resolution, scene, hashKey)
            )
            // No tag check is made here, and a null result is set as-is, which clears the image.
            targetView.setImageBitmap(sceneThumbnail.get())
            JalvetecLogger.d("加载场景缩略图耗时${System.currentTimeMillis() - beginTime}毫秒")
        })
    }

    /**
     * The disposable is set to null so the next loadScene creates a fresh CompositeDisposable.
     */
    fun release() {
        mAsyncTaskList.clear()
        mJobList.forEach { it.cancel() }
        mJobList.clear()
        disposable?.dispose()
        disposable = null
    }

    /**
     * 加载场景
     */
    fun loadScene(scene: Scene, sceneIndex: Int, loadFinish: (index: Int, bitmap: Bitmap) -> Unit) {
        // Creates the shared CompositeDisposable on first use and reuses it afterward.
        val dis = run {
            disposable ?: CompositeDisposable().also {
                disposable = it
            }
        }
        var observable: Observable<Bitmap> = Observable.create { emit ->
            var sceneBitmap: Bitmap?
            val resolution = SceneEntitySetMgr.mTemplateModel.resolution
            var sceneThumbnailWidth: Int
            var sceneThumbnailHeight: Int
            // Vertical templates use half the template resolution, so 1080x1920 gives 540x960.
            // Otherwise the size is fixed at 121x68 dp.
            if (SceneEntitySetMgr.isVertical()) {
                sceneThumbnailWidth = (resolution.width / 2).toInt()
                sceneThumbnailHeight = (resolution.height / 2).toInt()
            } else {
                sceneThumbnailWidth = ViewUtils.dip2px(121f)
                sceneThumbnailHeight = ViewUtils.dip2px(68f)
            }
            // This cache key is only the scene hash, so the time range and subtitles play no part
            // here, unlike getHashCode.
            val hashCode = scene.hashCode().toString()
            sceneBitmap = BitmapCacheManager.getBitmapNotLoader(hashCode, sceneThumbnailWidth, sceneThumbnailHeight)
            if (sceneBitmap == null || sceneBitmap.isRecycled) {
                sceneBitmap = Bitmap.createBitmap(sceneThumbnailWidth, sceneThumbnailHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(sceneBitmap)
                val scaleWidth = sceneThumbnailWidth.toFloat() / resolution.width
                val scaleHeight = sceneThumbnailHeight.toFloat() / resolution.height
                // The scale lets the renderer draw in template coordinates; 540 / 1080 gives 0.5
                // on each axis.
                canvas.scale(scaleWidth, scaleHeight)
                val mRenderer = SceneRenderer(scene, SceneEntitySetMgr.mTemplateModel)
                try {
                    // Waits until every drawable has loaded and ignores the emitted items, then
                    // moves the renderer to time 0.
                    mRenderer.loadDrawable().blockingForEach {
                    }
                    mRenderer.onTimeChange(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // renderStatic runs even when loading failed, so a partly drawn bitmap is
                    // still produced, and onDestroy always runs.
                    try {
                        mRenderer.renderStatic(canvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        mRenderer.onDestroy()
                    }
                }
                // The bitmap is cached even if rendering threw an exception.
                BitmapCacheManager.putBitmap(hashCode, sceneBitmap)
            }
            emit.onNext(sceneBitmap!!)
            emit.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Errors are only printed. sceneIndex is passed back so the caller can place the bitmap.
        dis?.add(observable.subscribe({ bitmap ->
            loadFinish(sceneIndex, bitmap)
        }, { err ->
            err.printStackTrace()
        }))
    }
}
