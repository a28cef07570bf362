/*
 * Draws one sprite onto a Canvas for a scene time: RenderInfo maps the time to a phase (enter,
 * stay, exit, self) and progress values, and the sprite's base matrix is composed with that
 * phase's transforms. notifyDataChanged rebuilds the placeholder rectangle, gesture renderers and
 * enter/stay/exit transforms from the sprite, so transforms exist only after it has run.
 * loadDrawable calls it on an io thread and then loads the drawable's material resources. Every
 * drawing path shares tempMatrix, which each entry point resets and then adjusts with flip and
 * scale steps before the drawable is drawn under it.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.render.drawable.DrawableFactory
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.TextDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.VideoDrawable
import com.jalvetec.kt.module.creative.render.renderer.animator.AnimatorFactory
import com.jalvetec.kt.module.creative.render.renderer.animator.BaseAnimator
import com.jalvetec.kt.module.creative.render.renderer.base.BaseRender
import com.jalvetec.kt.module.creative.render.renderer.inf.GestureRendererFactory
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.creative.render.renderer.inf.IGestureRenderer
import com.jalvetec.kt.module.creative.render.renderer.transform.sprite.BaseTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.sprite.ClipTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.sprite.NormalTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.sprite.TransformFactory
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.getAttachAnim

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SpriteRenderer(val sprite: Sprite, val resolution: Resolution) : BaseRender() {
    /**
     * Created once per renderer; reloading in loadDrawable refills this same instance rather than
     * replacing it.
     */
    private val spriteDrawable: BaseSpriteDrawable = DrawableFactory.create(sprite)
    private val info = RenderInfo(sprite, spriteDrawable)
    /**
     * Working matrix shared by all render paths; its contents are only valid until the next render
     * call resets it.
     */
    private val tempMatrix = Matrix()
    /**
     * Lazily allocated; getTempMatrix returns this same object on every call and overwrites it
     * each time.
     */
    private var tempMatrixCopy: Matrix? = null
    private val handDrawPoint = PointF()
    /**
     * Extra 0..255 factor multiplied into the drawable alpha in renderDrawable.
     */
    var globalAlphaValue = 255
    /**
     * Transforms are built in notifyDataChanged and stay null when the sprite has no matching
     * effect; that phase then draws with the untransformed matrix.
     */
    private var enterTransform: BaseTransform? = null
    private var stayTransform: BaseTransform? = null
    private var exitTransform: BaseTransform? = null

    private var enterGestureRenderer: IGestureRenderer? = null
    private var exitGestureRenderer: IGestureRenderer? = null

    /**
     * Snapshots the current working matrix into a reused object, so a caller holding an earlier
     * result sees it change on the next call.
     */
    fun getTempMatrix(): Matrix {
        if (tempMatrixCopy == null) {
            tempMatrixCopy = Matrix()
        }
        tempMatrixCopy!!.reset()
        tempMatrixCopy!!.set(tempMatrix)
        return tempMatrixCopy!!
    }


    /**
     * Only advances the drawable's own animation; nothing is drawn.
     */
    override fun onTimeChange(timeMs: Int) {
        val item = info.calProgressAndRenderType(timeMs)
        onDrawProgressChange(item.drawableProgress)
    }

    fun render(sceneTime: Int, canvas: Canvas) {
        val item = info.calProgressAndRenderType(sceneTime)
        render(item.progress, item.drawableProgress, item.renderType, canvas)
    }

    /**
     * Ignores time and uses the self render values from RenderInfo.
     */
    fun renderStatic(canvas: Canvas) {
        info.getSelfRenderType().run {
            render(progress, drawableProgress, renderType, canvas)
        }
    }

    fun render(progress: Float, drawableProgress: Float, renderType: RenderType, canvas: Canvas) {
        tempMatrix.reset()
        // Reset first so the placeholder paths below also follow the sprite's placement.
        tempMatrix.set(sprite.localData.matrix)
        when (spriteDrawable.renderStatus) {
            SpriteRenderStatus.None, SpriteRenderStatus.Downloading -> renderLoading(canvas)
            SpriteRenderStatus.Failure -> renderFailure(canvas)
            SpriteRenderStatus.Drawing, SpriteRenderStatus.Animating -> {
                innerRender(progress, drawableProgress, renderType, canvas)
                // Animating draws the content and then overlays the translucent loading rectangle
                // on top of it.
                if (spriteDrawable.renderStatus == SpriteRenderStatus.Animating) {
                    renderLoading(canvas)
                }
            }
            else -> {}
        }
    }

    /**
     * Each phase starts from where the earlier phases ended: Stay replays enter at 1f and then
     * applies stay at its progress, and Exit replays enter and stay at 1f before exit. For
     * example, stay at progress 0.3 applies the stay transform to the final enter pose. Alpha and
     * angle come only from the current phase's transform, so an enter alpha is not carried into
     * Stay.
     */
    private fun innerRender(progress: Float, drawableProgress: Float, renderType: RenderType, canvas: Canvas) {
        var angle = sprite.localData.rotate
        var baseAnimProgress = drawableProgress
        var alpha = 255
        when (renderType) {
            RenderType.None -> {
                //空白区
            }
            RenderType.Enter -> {
                enterTransform?.apply {
                    transform(progress, originalMatrix)
                    // Inside apply, the unqualified tempMatrix is the transform's own result,
                    // which is copied into the renderer's working matrix.
                    this@SpriteRenderer.tempMatrix.set(tempMatrix)
                    alpha = this.alpha
                    angle = rotate
                    // NormalTransform drives the drawable with the phase progress; other
                    // transforms keep the scene-derived drawable progress.
                    baseAnimProgress = when (this) {
                        is NormalTransform -> progress
                        else -> drawableProgress
                    }
                }
                render(angle, baseAnimProgress, alpha, canvas, renderType)
            }
            RenderType.Stay -> {
                enterTransform?.apply {
                    // Enter is evaluated at its end so the stay animation builds on the final
                    // entered pose.
                    transform(1f, originalMatrix)
                    this@SpriteRenderer.tempMatrix.set(tempMatrix)
                }
                stayTransform?.apply {
                    // The stay transform takes the renderer's current matrix as input, which
                    // chains it after enter.
                    transform(progress, this@SpriteRenderer.tempMatrix)
                    this@SpriteRenderer.tempMatrix.set(tempMatrix)
                    alpha = this.alpha
                    angle = rotate
                }
                render(angle, baseAnimProgress, alpha, canvas, renderType)
            }
            RenderType.Exit -> {
                enterTransform?.apply {
                    transform(1f, originalMatrix)
                    this@SpriteRenderer.tempMatrix.set(tempMatrix)
                }
                stayTransform?.apply {
                    transform(1f, this@SpriteRenderer.tempMatrix)
                    this@SpriteRenderer.tempMatrix.set(tempMatrix)
                }
                exitTransform?.apply {
                    transform(progress, this@SpriteRenderer.tempMatrix)
                    this@SpriteRenderer.tempMatrix.set(tempMatrix)
                    alpha = this.alpha
                    angle = rotate
                    baseAnimProgress = when (this) {
                        is NormalTransform -> progress
                        else -> drawableProgress
                    }
                }
                render(angle, baseAnimProgress, alpha, canvas, renderType)
            }
            // Self ignores all transforms and draws the base matrix at full alpha with the
            // sprite's own rotation.
            RenderType.Self -> {
                tempMatrix.set(sprite.localData.matrix)
                render(angle, baseAnimProgress, 255, canvas, renderType)
            }
            else -> AssertUtils.oops(RuntimeException("不应该出现${renderType}类型"))
        }
    }

    private val mLoadingPaint = Paint()
    /**
     * Sized to the sprite's outward width and height in notifyDataChanged; it stays 0×0 before
     * that, so the placeholders have no area.
     */
    private val mLoadingRectF = RectF()

    private fun renderLoading(canvas: Canvas) {
        mLoadingPaint.color = Color.LTGRAY
        // Alpha must be set after color, because setting the color replaces the alpha with the
        // color's own.
        mLoadingPaint.alpha = 128
        canvas.save()
        // The 15px corner radius is in sprite-local coordinates, because the rectangle is drawn
        // after concat.
        canvas.concat(tempMatrix)
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    private fun renderFailure(canvas: Canvas) {
        mLoadingPaint.alpha = 255
        mLoadingPaint.color = Color.GRAY
        canvas.save()
        canvas.concat(tempMatrix)
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    /**
     * Flip comes before the deleted-state scale, and both change tempMatrix in screen space before
     * the drawable is drawn.
     */
    private fun render(angle: Float, baseAnimProgress: Float, alpha: Int, canvas: Canvas, type: RenderType) {
        handleFlip(angle)
        handleScale()
        renderDrawable(baseAnimProgress, tempMatrix, alpha, canvas, type)
    }

    /**
     * Entry point for callers that supply their own matrix. The stay transform is evaluated here
     * only to read its rotate angle for flipping; its matrix output is not applied.
     */
    fun renderDrawable(
        drawableProgress: Float,
        progress: Float,
        canvas: Canvas,
        matrix: Matrix,
        renderType: RenderType = RenderType.Stay
    ) {
        // The local copy lets the `is VideoDrawable` check smart-cast.
        val spriteDrawable = spriteDrawable
        if (spriteDrawable is VideoDrawable) {
            // During Enter a video sprite is drawn as an image, and in every other phase as video.
            spriteDrawable.drawType =
                if (renderType == RenderType.Enter) VideoDrawable.DrawType.Image else VideoDrawable.DrawType.Video
        }
        tempMatrix.reset()
        tempMatrix.set(matrix)
        var angle = sprite.localData.rotate
        if (stayTransform != null) {
            stayTransform!!.transform(progress)
            angle = stayTransform!!.rotate
        }
        handleFlip(angle)
        if (sprite.localData.isDelete) {
            handleScale()
        }
        // The overload below applies opacity itself, so full alpha is passed here.
        val alpha = 255
        renderDrawable(drawableProgress, tempMatrix, alpha, canvas, renderType)
    }

    /**
     * Uses two save levels: the outer one holds the concatenated matrix, and the inner one holds
     * the ClipTransform clip. The clip is therefore gone before the delete overlay and gesture are
     * drawn.
     */
    fun renderDrawable(drawableProgress: Float, matrix: Matrix, alpha: Int, canvas: Canvas, renderType: RenderType) {
        val save = canvas.save()
        canvas.concat(matrix)
        onDrawProgressChange(drawableProgress)
        // Example: opacity 0.5, alpha 255 and globalAlphaValue 255 give 0.5×255×255/255 = 127.5,
        // truncated to 127.
        spriteDrawable.alpha = (sprite.outward.opacity * alpha * globalAlphaValue / 255).toInt()
        val save2 = canvas.save()
        if (renderType == RenderType.Enter && enterTransform != null && enterTransform is ClipTransform) {
            canvas.clipRect((enterTransform as ClipTransform).clipRect)
        }
        if (renderType == RenderType.Exit && exitTransform != null && exitTransform is ClipTransform) {
            canvas.clipRect((exitTransform as ClipTransform).clipRect)
        }
        spriteDrawable.draw(renderType, canvas)
        // A failed restore is rethrown with the drawable class and resource url, which identifies
        // the sprite whose draw unbalanced the canvas save stack.
        try {
            canvas.restoreToCount(save2)
        } catch (e: Exception) {
            throw Exception("自定义异常:元素:${spriteDrawable.javaClass} url:${spriteDrawable.sprite.url}", e)
        }
        if (sprite.localData.isDelete) {
            val paint = Paint().apply {
                isAntiAlias = true
                // 0x99 alpha gives a roughly 60% white veil over the viewbox of a deleted sprite.
                color = Color.parseColor("#99ffffff")
            }
            canvas.drawRect(sprite.localData.viewbox, paint)
        }
        val gestureRenderer = when {
                    renderType == RenderType.Enter && isGestureType(renderType) -> {
                        enterGestureRenderer
                    }
                    renderType == RenderType.Exit && isGestureType(renderType) -> {
                        exitGestureRenderer
                    }
                    else -> null
                }
        // The gesture overlay is drawn only for HandDraw drawables in Enter or Exit when a gesture
        // renderer exists. The hand point is read in drawable space, and the canvas is restored
        // before gesture drawing so it draws in canvas coordinates and maps the point through
        // matrix. The early return avoids a second restore.
        if (spriteDrawable is HandDraw) {
            if (renderType != RenderType.Stay && gestureRenderer != null) {
                (spriteDrawable as HandDraw).updatePoint(handDrawPoint)
                canvas.restoreToCount(save)
                gestureRenderer.draw(canvas, handDrawPoint, matrix)
                return
            }
        }
        canvas.restoreToCount(save)
    }

    /**
     * Reads the enter effect for Enter and the exit effect for any other type. It returns false
     * without an effect, and true for a common transform type or for "Write" on the listed sprite
     * classes.
     */
    private fun isGestureType(type: RenderType): Boolean {
        val transformEffect = when (type) {
            RenderType.Enter -> sprite.enterEffect
            else -> sprite.exitEffect
        }
        if (transformEffect == null) {
            return false
        }
        return TransformFactory.commonTransformType.contains(transformEffect.type)
                || sprite is TextSprite && transformEffect.type == "Write"
                || sprite is ImageSprite && transformEffect.type == "Write"
                || sprite is PhotoFrameSprite && transformEffect.type == "Write"
                || sprite is GifSprite && transformEffect.type == "Write"
                || sprite is VideoSprite && transformEffect.type == "Write"
    }

    /**
     * Mirrors the sprite about its own axes rather than the screen axes: it unrotates by angle
     * around the viewbox centre mapped to screen space, scales by −1, then rotates back. For
     * example, a 200×100 viewbox uses local centre (100, 50) mapped through tempMatrix.
     */
    private fun handleFlip(angle: Float) {
        if (sprite.outward.isFlipped || sprite.outward.isFlippedVertical) {
            val sx = if (sprite.outward.isFlipped) -1.0f else 1.0f
            val sy = if (sprite.outward.isFlippedVertical) -1.0f else 1.0f
            val rect: RectF = sprite.localData.viewbox
            val baseX: Float = rect.width() / 2.0f
            val baseY: Float = rect.height() / 2.0f
            val viewBoxCenterMapPoint = MatrixUtils.getPointByMatrix(tempMatrix, baseX, baseY)
            tempMatrix.postRotate(-angle, viewBoxCenterMapPoint.x, viewBoxCenterMapPoint.y)
            tempMatrix.postScale(sx, sy, viewBoxCenterMapPoint.x, viewBoxCenterMapPoint.y)
            tempMatrix.postRotate(angle, viewBoxCenterMapPoint.x, viewBoxCenterMapPoint.y)
        }
    }

    /**
     * Deleted sprites are scaled by ratio around their mapped viewbox centre, for example 0.8
     * shrinks them in place.
     */
    private fun handleScale() {
        if (sprite.localData.isDelete) {
            val rect: RectF = sprite.localData.viewbox
            val baseX: Float = rect.width() / 2.0f
            val baseY: Float = rect.height() / 2.0f
            val viewBoxCenterMapPoint = MatrixUtils.getPointByMatrix(tempMatrix, baseX, baseY)
            tempMatrix.postScale(sprite.localData.ratio, sprite.localData.ratio, viewBoxCenterMapPoint.x, viewBoxCenterMapPoint.y)
        }
    }

    /**
     * Synchronized because loadDrawable calls it from an io thread. Text info is refreshed before
     * hasModify so text edits count as modifications.
     */
    @Synchronized
    override fun notifyDataChanged(): Boolean {
        val startTest = System.currentTimeMillis()
        if (spriteDrawable is TextDrawable) {
            spriteDrawable.updateInfo()
        }
        val ret = spriteDrawable.hasModify()
        info.updateAnimDuration()
        val outward = sprite.outward
        mLoadingRectF.set(0f, 0f, outward.width.toFloat(), outward.height.toFloat())
        GestureRendererFactory.createGestureRenderer(sprite, resolution).run {
            enterGestureRenderer = first
            exitGestureRenderer = second
        }

        // Transforms are cleared before rebuilding so an effect removed from the sprite leaves no
        // stale transform.
        exitTransform = null
        enterTransform = null
        sprite.enterEffect?.let {
            enterTransform = TransformFactory.providerTransform(it.type, it, sprite, resolution, RenderType.Enter)
        }
        stayTransform = null
        if (sprite.stayEffect.getAttachAnim() != null) {
            sprite.stayEffect.getAttachAnim()?.apply {
                stayTransform = TransformFactory.providerTransform(
                    type,
                    sprite.stayEffect,
                    sprite,
                    resolution, RenderType.Stay
                )
            }

        }
        // When animationGraphs is non-empty, its first entry replaces any stay transform built
        // from the attached animation just above.
        sprite.stayEffect.animationGraphs?.apply {
            if (this.isNotEmpty()) {
                with(sprite.stayEffect.animationGraphs!![0]){
                    stayTransform = TransformFactory.providerTransform(
                        type,
                        sprite.stayEffect,
                        sprite,
                        resolution, RenderType.Stay
                    )
                }
            }
        }

        sprite.exitEffect?.let {
            exitTransform = TransformFactory.providerTransform(it.type, it, sprite, resolution, RenderType.Exit)
        }

        val currentTimeMillis = System.currentTimeMillis() - startTest
        // Logs only rebuilds that took more than 1 ms.
        if (currentTimeMillis > 1) {
            println("测试测试 sprite[${sprite.javaClass.simpleName}]耗时:$currentTimeMillis  reload=$ret")
        }
        // Leaves the flag true after every call, so the following loadDrawable always takes its
        // loading branch.
        if (!laterLoadDrawable) {
            laterLoadDrawable = true
        }
        return ret
    }

    /**
     * Set by notifyDataChanged and cleared by loadDrawable just before it loads resources.
     */
    private var laterLoadDrawable = false

    fun setElementTextSpriteBlack() {
        val spriteDrawable = spriteDrawable
        if (spriteDrawable is TextDrawable) {
            spriteDrawable.setTextPaintColor(Color.BLACK)
        }
    }


    fun getAnimator(renderType: RenderType): BaseAnimator {
        return AnimatorFactory.createAnimator(info, renderType)
    }

    /**
     * Converts milliseconds to seconds, for example 2500 becomes 2.5.
     */
    fun getSelfDuration(): Float {
        val info = info ?: return 0f
        return info.selfDuration.toFloat() / 1000
    }

    override fun onDrawProgressChange(progress: Float) {
        spriteDrawable.onDrawProgressChange(progress)
    }

    fun getMaterialLocalUUID(): String {
        return sprite.localData.localUUID
    }

    override fun onDestroy() {
        spriteDrawable.destroy()
    }

    /**
     * Two io-thread stages run in order: the first rebuilds state and emits whether to load, and
     * the second merges a resource load into an observable that only completes. Progress comes
     * from tryLoadMaterialResource through the emitter, and exceptions become onError.
     */
    override fun loadDrawable(): Observable<ProgressInfo> {
        return Observable.create<Boolean> {
            val b = notifyDataChanged()
            it.onNext(b || laterLoadDrawable)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .flatMap {
                var result = Observable.create<ProgressInfo> { it.onComplete() }
                if (it) {
                    laterLoadDrawable = false
                    result = result.mergeWith(Observable.create<ProgressInfo> { emitter ->
                        if (spriteDrawable.renderStatus == SpriteRenderStatus.Drawing) {
                            spriteDrawable.destroy()
                        }
                        try {
                            spriteDrawable.tryLoadMaterialResource(emitter)
                            if (spriteDrawable is TextDrawable) {
                                spriteDrawable.updateInfo()
                            }
                            emitter.onComplete()
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    }.subscribeOn(Schedulers.io()))
                }
                result
            }
    }

    override fun getAllResourceDownloadList(): MutableList<Observable<ProgressInfo>> {
        // One download stream, for this sprite's single drawable.
        return arrayListOf(spriteDrawable.startDownloadResource())
    }

    override fun isAllResourceCached(): Boolean {
        return spriteDrawable.isResourceCache()
    }
}
