/*
 * Base for an animated picture element: create() loads its resources, a shared matrix maps content
 * coordinates into the view, and render() draws onto a Canvas. create() downloads remote files
 * before the subclass's doOnCreate fills in the duration and boxes. The viewBox, contentBox and
 * frameBox setters clear a flag, so calcContentMatrix runs once all three boxes are non-empty.
 * progress is clamped and passed to the subclass through onProgressUpdate.
 */
package com.jalvetec.laihuabase.widget.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.local.home.LaiPicModelBean
import com.jalvetec.laihuabase.cache.FileCacheMgr
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseLaipicDrawable(val context: Context, val model: LaiPicModelBean) {

    var durationMs: Long = 0
        protected set

    var frameCount: Int = 0
        protected set

    /**
     * 绘制进度,如果需要处理<progress不显示的逻辑在这里处理
     */
    var progress: Float = 0f
        set(value) {
            // Clamps into 0..1, so 1.5 becomes 1 and -0.2 becomes 0, and notifies the subclass on
            // every assignment, even when the value is unchanged.
            field = value.coerceAtMost(1f).coerceAtLeast(0f)
            onProgressUpdate()
        }

    /**
     * View所需要显示的绘制区域--从外面设置
     */
    var viewBox: RectF = RectF()
        set(value) {
            // Clearing the flag first lets onViewBoxChange recompute the matrix for the new box.
            mIsMatrixInit.set(false)
            field = value
            onViewBoxChange()
        }

    /**
     * 实际内容的区域--通过资源加载后设置
     */
    var contentBox: Rect = Rect()
        protected set(value) {
            mIsMatrixInit.set(false)
            field = value
            onViewBoxChange()
        }

    var frameBox: Rect = Rect()
        protected set(value) {
            mIsMatrixInit.set(false)
            field = value
            onViewBoxChange()
        }

    /**
     * 资源帧率--通过资源加载后设置
     */
    var frameRate: Int = 24
        protected set

    /**
     * 资源原始数据转矩阵
     */
    protected val mContentMatrix = Matrix()
    /**
     * True once calcContentMatrix has run for the current boxes; any box setter clears it again.
     */
    private val mIsMatrixInit = AtomicBoolean(false)
    private val mDebugFlag by lazy { false }
    protected val mDebugPaint by lazy {
        Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 2f.getDp()
        }
    }

    /**
     * ViewBox和ContentBox 或者 FrameBox发生改变，
     * 需要矩阵重新计算
     */
    private fun onViewBoxChange() {
        // The matrix is computed only when all three boxes are non-empty and it has not been
        // computed yet, so a viewBox set before the content loads simply waits.
        if (!contentBox.isEmpty && !frameBox.isEmpty && !viewBox.isEmpty && !mIsMatrixInit.get()) {
            calcContentMatrix()
            mIsMatrixInit.set(true)
        }
    }

    /**
     * 当进度更新时告知子类
     */
    protected open fun onProgressUpdate() {

    }

    /**
     * 需要在子线程加载
     */
    private fun downloadResources(): Completable {
        // Remote models are fetched into the storage path given by getCacheFile. The delay moves
        // downstream work onto RxJava's computation scheduler, and ignoreElements keeps only
        // completion or error.
        return if (!model.isLocal) {
            FileCacheMgr.requestDownload(model.url, getCacheFile()).delay(0, TimeUnit.SECONDS)
                .ignoreElements()
        } else {
            Completable.complete()
        }
    }

    /**
     * Local models use url directly as the file path, while remote ones map url to a storage
     * location.
     */
    protected fun getCacheFile(): String {
        return if (model.isLocal) {
            model.url
        } else {
            LhStorageManager.getMetaResourceActionPath(model.url)
        }
    }


    /**
     * 需要在打开界面时调用
     */
    fun create(): Completable {
        // Resource loading runs only after the download completes, and an exception from
        // doOnCreate is passed to onError instead of being thrown to the caller.
        return downloadResources().andThen(CompletableSource {
            try {
                doOnCreate()
                // Subclasses may fill contentBox and frameBox in place with Rect.set, which skips
                // their setters, so this call is what computes the matrix after loading.
                onViewBoxChange()
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        })
    }

    protected abstract fun doOnCreate()

    protected abstract fun calcContentMatrix()

    protected abstract fun doOnRender(canvas: Canvas)

    fun render(canvas: Canvas) {
        // Everything drawn between save and restoreToCount after concat is in content coordinates.
        // Restoring in finally returns the canvas to view coordinates even if doOnRender throws.
        val checkpoint = canvas.save()
        try {
            drawViewBox(canvas)
            canvas.concat(mContentMatrix)
            drawContentBox(canvas)
            doOnRender(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
        // Drawn after the restore, so the debug lines use view coordinates.
        drawCenterLine(canvas)
    }

    private fun drawCenterLine(canvas: Canvas) {
        if (mDebugFlag) {
            mDebugPaint.color = Color.RED
            mDebugPaint.strokeWidth = 1f.getDp()
            //画中心线
            canvas.drawLine(
                0f, viewBox.centerY(), viewBox.width(),
                viewBox.centerY(), mDebugPaint
            )
            canvas.drawLine(
                viewBox.centerX(), 0f, viewBox.centerX(),
                viewBox.height(), mDebugPaint
            )
        }
    }

    private fun drawContentBox(canvas: Canvas) {
        if (mDebugFlag && !contentBox.isEmpty) {
            mDebugPaint.color = Color.BLUE
            mDebugPaint.strokeWidth = 3f.getDp()
            canvas.drawRect(contentBox, mDebugPaint)
        }
    }

    private fun drawFrameBox(canvas: Canvas) {
        if (mDebugFlag && !frameBox.isEmpty) {
            mDebugPaint.color = Color.YELLOW
            mDebugPaint.strokeWidth = 4f.getDp()
            canvas.drawRect(frameBox, mDebugPaint)
        }
    }

    private fun drawViewBox(canvas: Canvas) {
        if (mDebugFlag && !viewBox.isEmpty) {
            mDebugPaint.color = Color.BLACK
            mDebugPaint.strokeWidth = 1f.getDp()
            canvas.drawRect(viewBox, mDebugPaint)
        }
    }

    /**
     * 该元素是否需要在该绘制,尽可能精确
     */
    abstract fun isDrawOnCanvas(progress: Float): Boolean

    fun getMapContentBox(): RectF {
        val rect = RectF()
        // Maps contentBox through the current matrix, giving the content's on-screen bounds within
        // the view.
        mContentMatrix.mapRect(rect, RectF(contentBox))
        return rect
    }

    abstract fun destroy()
}
