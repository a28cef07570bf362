/*
 * Draws one sprite onto a canvas for a given scene time, and drives the loading and decoding of
 * the sprite's material through its drawable. calProgressAndRenderType maps a scene time to a
 * phase (Enter, Stay or Exit) and a 0..1 progress. render then uses the drawable's status to pick
 * a loading placeholder, a failure box or innerRender. innerRender chains the enter, stay and exit
 * transforms into tempMatrix, applies flip and delete scaling, and hands the result to
 * renderDrawable for clipping, alpha and gesture overlays. updateInfo must run again after the
 * sprite's effects change, because the timing info, transforms and gesture renderers are all built
 * from the sprite at that moment.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.AccelerateInterpolator

import com.google.gson.Gson
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.drawable.DrawableFactory
import com.jalvetec.laihuabase.creative.drawable.GifDrawable
import com.jalvetec.laihuabase.creative.drawable.SvgPhotoFrameDrawable
import com.jalvetec.laihuabase.creative.drawable.TextDrawable
import com.jalvetec.laihuabase.creative.drawable.VideoDrawable
import com.jalvetec.laihuabase.creative.renderer.animator.AnimatorFactory
import com.jalvetec.laihuabase.creative.renderer.animator.BaseAnimator
import com.jalvetec.laihuabase.creative.renderer.transform.BaseTransform
import com.jalvetec.laihuabase.creative.renderer.transform.ClipTransform
import com.jalvetec.laihuabase.creative.renderer.transform.NormalTransform
import com.jalvetec.laihuabase.creative.renderer.transform.TransformFactory
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.StayAnim
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.model.getAttachAnim
import com.jalvetec.laihuabase.model.transformDurationToLong
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable

class SpriteRenderer(val sprite: Sprite) {
    val TAG = javaClass.simpleName

    /**
     * Built once per renderer; being a private val lets the is-checks below smart-cast it to
     * VideoDrawable, TextDrawable and the others.
     */
    private val drawable = DrawableFactory.create(sprite)

    var mIsTryLoading = false

    /**
     * Holds the timing (start, end, enter, stay and exit durations) that every progress
     * calculation reads; rebuilt by updateInfo.
     */
    private var info: RenderInfo = RenderInfo(sprite, drawable)

    private var enterTransform: BaseTransform? = null

    private var stayTransform: BaseTransform? = null

    private var exitTransform: BaseTransform? = null

    /**
     * Read once at construction, so later changes to the template resolution do not reach
     * transforms built by updateInfo.
     */
    private val resolution = SceneEntitySetMgr.mTemplateModel.resolution

    //全局矩阵，不包含内部缩放，只做位置变换逻辑
    private val tempMatrix = Matrix()

    /**
     * Filled by HandDraw.updatePoint just before a gesture renderer draws at that point.
     */
    private val handDrawPoint = PointF()

    /**
     * Multiplies into the drawable alpha as value/255, so 255 leaves opacity unchanged and 0 hides
     * the sprite.
     */
    var globalAlphaValue = 255

    private val mLoadingPaint = Paint()

    /**
     * Sized to the sprite's outward width and height in local coordinates; tempMatrix places it on
     * the canvas.
     */
    private val mLoadingRectF = RectF()

    /**
     * Assigned in init and again in updateInfo, so it is set before any render call.
     */
    private lateinit var gestureRendererPair: Pair<IGestureRenderer?, IGestureRenderer?>

    private var enterGestureRenderer: IGestureRenderer? = null

    private var exitGestureRenderer: IGestureRenderer? = null

    init {
        MaterialResCacheMgr.setLoadingPaint(sprite, mLoadingPaint)
        mLoadingRectF.set(0f, 0f, sprite.outward.width.toFloat(), sprite.outward.height.toFloat())
        gestureRendererPair = GestureRendererFactory.createGestureRenderer(sprite)
        enterGestureRenderer = gestureRendererPair.first
        exitGestureRenderer = gestureRendererPair.second
        updateInfo()
    }

    /**
     * Static-mode preload of the first frame (progress 0).
     */
    fun preLoad(): Completable = preLoad(0f, true)

    /**
     * The Float overload takes drawable progress directly, while the Int overload below takes a
     * scene time and converts it.
     */
    fun preLoad(progress: Float, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
        drawable.staticMode = staticMode
        drawable.tryLoadMaterialResource()
        return drawable.preLoad(progress, isFromSeek)
    }

    /**
     * Outside the sprite's time range the None item carries progress 0, so the first frame is
     * preloaded.
     */
    fun preLoad(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
        return preLoad(calProgressAndRenderType(sceneTime).drawableProgress, staticMode, isFromSeek)
    }


    private fun decodeFrame(progress: Float, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        drawable.staticMode = staticMode
        drawable.tryLoadMaterialResource()
        drawable.decodeFrame(progress, isFromSeek)
    }

    fun decodeFrame(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        decodeFrame(calProgressAndRenderType(sceneTime).drawableProgress,staticMode,isFromSeek)
    }

    fun getFrame(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        drawable.staticMode = staticMode
        drawable.tryLoadMaterialResource()
        drawable.getFrame(calProgressAndRenderType(sceneTime).drawableProgress, isFromSeek)
    }


    fun startDecode(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        drawable.staticMode = staticMode
        drawable.tryLoadMaterialResource()
        calProgressAndRenderTypeNew(sceneTime)?.apply {
            drawable.startDecode(this.drawableProgress, isFromSeek)
        }
    }

    fun pauseDecode(){
        drawable.pauseDecode()
    }

    fun resumDecode(){
        drawable.resumDecode()
    }


    /**
     * Example with start 1000, end 5000, enter 500, exit 800: at 1200 the result is Enter with
     * 200/500 = 0.4; at 4500, 4500+800 ≥ 5000 gives Exit with (5300−5000)/800 = 0.375; at 3000 it
     * is Stay. Exit begins at endTime − exitDuration (4200, progress 0) and reaches 1 at endTime.
     * An enterDuration of 0 can never pass the Enter test inside the range, so it never divides by
     * zero.
     */
    private fun calProgressAndRenderType(sceneTime: Int): RenderItem {
        val startTime = info.startTime
        val endTime = info.endTime
        if (startTime > sceneTime || endTime < sceneTime) {
            return RenderItem(RenderType.None, 0f)
        } else if (sceneTime - info.startTime < info.enterDuration) {
            val progress = (sceneTime - info.startTime) * 1f / info.enterDuration
            return RenderItem(RenderType.Enter, progress)
        } else if (info.exitDuration != 0 && sceneTime + info.exitDuration >= info.endTime) {
            val progress = (sceneTime + info.exitDuration - info.endTime) * 1f / info.exitDuration
            return RenderItem(RenderType.Exit, progress)
        } else if (info.stayDuration != 0) {
            var progress = 1f

            // An attached animation is used only when there are no animation graphs, which matches
            // updateInfo, where a graph transform replaces an attachAnim one.
            if (info.sprite.stayEffect.attachAnim != null && !info.sprite.stayEffect.attachAnim.isNullOrEmpty() && info.sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
                val gson = Gson()
                // Parses the first attached animation's JSON data on every call; only its loop
                // flag, count and duration are read.
                val anim = gson.fromJson(info.sprite.stayEffect.attachAnim!![0].data, StayAnim::class.java)
                // Time since the stay phase began, for example sceneTime 3000 with start 1000 and
                // enter 500 gives 1500.
                val stayTime = sceneTime - info.startTime - info.enterDuration
                // A looping animation cycles over stayDuration: stayTime 4500 with stayDuration
                // 2000 gives 500/2000 = 0.25. A non-looping one drops to 0 once stayTime reaches
                // duration × count.
                progress = if (!anim.loop) {
                    if (stayTime >= anim.transformDurationToLong() * anim.count) {
                        0f
                    } else {
                        stayTime % info.stayDuration * 1f / info.stayDuration
                    }
                } else {
                    stayTime % info.stayDuration * 1f / info.stayDuration
                }
            } else {
                if (info.sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
                    // With no attached animation and no graph, the stay transform gets progress 0.
                    progress = 0f
                } else {
                    val stayTime = sceneTime - info.startTime - info.enterDuration
                    // An animation graph plays once over its own duration and then holds at 1.
                    // Progress is divided by the graph's duration, so it runs from 0 to 1 over
                    // that duration.
                    progress = if (stayTime < info.sprite.stayEffect.animationGraphs!![0].transformDurationToLong()) {
                        stayTime * 1f / info.sprite.stayEffect.animationGraphs!![0].transformDurationToLong()
                    } else {
                        1f
                    }
                }
            }


            val drawableProgress = info.getDrawableProgress(sceneTime, info.drawable)
            return RenderItem(RenderType.Stay, progress, drawableProgress)
        } else {
            val drawableProgress = info.getDrawableProgress(sceneTime, info.drawable)
            return RenderItem(RenderType.Stay, 0f, drawableProgress)
        }
    }

    /**
     * Repeats the phase logic above, but returns null outside the time range instead of a None
     * item, so that startDecode can skip decoding entirely.
     */
    private fun calProgressAndRenderTypeNew(sceneTime: Int): RenderItem? {
        val startTime = info.startTime
        val endTime = info.endTime
        var item: RenderItem? = null
        if (startTime > sceneTime || endTime < sceneTime) {
            item = null
        } else if (sceneTime - info.startTime < info.enterDuration) {
            val progress = (sceneTime - info.startTime) * 1f / info.enterDuration
            item = RenderItem(RenderType.Enter, progress)
        } else if (info.exitDuration != 0 && sceneTime + info.exitDuration >= info.endTime) {
            val progress = (sceneTime + info.exitDuration - info.endTime) * 1f / info.exitDuration
            item = RenderItem(RenderType.Exit, progress)
        } else if (info.stayDuration != 0) {
            var progress = 1f

            if (info.sprite.stayEffect.attachAnim != null && !info.sprite.stayEffect.attachAnim.isNullOrEmpty() && info.sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
                val gson = Gson()
                val anim = gson.fromJson(info.sprite.stayEffect.attachAnim!![0].data, StayAnim::class.java)
                val stayTime = sceneTime - info.startTime - info.enterDuration
                progress = if (!anim.loop) {
                    if (stayTime >= anim.transformDurationToLong() * anim.count) {
                        0f
                    } else {
                        stayTime % info.stayDuration * 1f / info.stayDuration
                    }
                } else {
                    stayTime % info.stayDuration * 1f / info.stayDuration
                }
            } else {
                if (info.sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
                    progress = 0f
                } else {
                    val stayTime = sceneTime - info.startTime - info.enterDuration
                    progress = if (stayTime < info.sprite.stayEffect.animationGraphs!![0].transformDurationToLong()) {
                        stayTime * 1f / info.sprite.stayEffect.animationGraphs!![0].transformDurationToLong()
                    } else {
                        1f
                    }
                }
            }
            val drawableProgress = info.getDrawableProgress(sceneTime, info.drawable)
            item = RenderItem(RenderType.Stay, progress, drawableProgress)
        } else {
            val drawableProgress = info.getDrawableProgress(sceneTime, info.drawable)
            item =  RenderItem(RenderType.Stay, 0f, drawableProgress)
        }
        return item
    }

    /**
     * Converts the scene time to a phase and progress, then defers to the status-driven render
     * below.
     */
    fun render(sceneTime: Int, canvas: Canvas, matrix: Matrix? = null) {
        val item = calProgressAndRenderType(sceneTime)
        render(item.progress, item.drawableProgress, item.renderType, canvas)
    }


    fun render(progress: Float, drawableProgress: Float, renderType: RenderType, canvas: Canvas) {
        // The sprite's own matrix is the starting point for every status, so the loading and
        // failure boxes are drawn in the sprite's untransformed position.
        tempMatrix.reset()
        tempMatrix.set(sprite.localData.matrix)
        JalvetecLogger.d("render 元素${sprite.url} 绘制状态${drawable.renderStatus}")
        when (drawable.renderStatus) {
            SpriteRenderStatus.Init -> {
                renderLoading(canvas)
            }
            SpriteRenderStatus.Downloading -> {
                renderLoading(canvas)
            }
            // While the fade animation runs, the real content is drawn first and the fading
            // placeholder on top, so the content shows through as the paint's alpha drops.
            SpriteRenderStatus.Animating -> {
                innerRender(progress, drawableProgress, renderType, canvas)
                renderLoading(canvas)
            }
            SpriteRenderStatus.Failure -> {
                renderFailure(canvas)
            }
            SpriteRenderStatus.Drawing -> {
                innerRender(progress, drawableProgress, renderType, canvas)
            }
            else -> {
            }
        }
    }


    /**
     * Each phase builds tempMatrix, alpha and rotation from the relevant transforms, then shares
     * the same flip, scale and draw path.
     */
    private fun innerRender(progress: Float, drawableProgress: Float, renderType: RenderType, canvas: Canvas) {
        var ratate = sprite.localData.rotate
        when (renderType) {
            RenderType.Enter -> {
                var alpha = 255
                var dProgress = drawableProgress
                if (enterTransform != null) {
                    enterTransform!!.transform(progress, enterTransform!!.originalMatrix)
                    // A NormalTransform drives the drawable with the phase progress itself; any
                    // other transform keeps the drawable's own playback progress.
                    dProgress = if (enterTransform !is NormalTransform) {
                        drawableProgress
                    } else {
                        progress
                    }
                    tempMatrix.set(enterTransform!!.tempMatrix)
                    alpha = enterTransform!!.alpha
                    ratate = enterTransform!!.rotate
                }
                render(ratate, dProgress, alpha, canvas, renderType)
            }
            RenderType.Exit -> {
                // Enter and stay are applied at their end state (1f), so the exit animation starts
                // from the sprite's resting pose. The exit transform is then given the accumulated
                // tempMatrix as its base.
                enterTransform?.apply {
                    val originalMatrix = this.originalMatrix
                    this.transform(1f, originalMatrix)
                    this@SpriteRenderer.tempMatrix.set(this.tempMatrix)
                }

                stayTransform?.apply {
                    this.transform(1f, this@SpriteRenderer.tempMatrix)
                    this@SpriteRenderer.tempMatrix.set(this.tempMatrix)
                }

                var alpha = 255
                var dProgress = drawableProgress
                if (exitTransform != null) {
                    exitTransform!!.transform(progress, tempMatrix)
                    dProgress = if (exitTransform !is NormalTransform) {
                        drawableProgress
                    } else {
                        progress
                    }
                    tempMatrix.set(exitTransform!!.tempMatrix)
                    alpha = exitTransform!!.alpha
                    ratate = exitTransform!!.rotate
                }
                render(ratate, dProgress, alpha, canvas, renderType)
            }
            RenderType.Stay -> {
                var alpha = 255

                // The enter transform at 1f gives the post-entrance pose; the stay transform then
                // animates from there at the phase progress, and its alpha and rotation replace
                // the defaults.
                enterTransform?.apply {
                    val originalMatrix = this.originalMatrix
                    this.transform(1f, originalMatrix)
                    this@SpriteRenderer.tempMatrix.set(this.tempMatrix)
                }

                stayTransform?.apply {
                    this.transform(progress, this@SpriteRenderer.tempMatrix)
                    this@SpriteRenderer.tempMatrix.set(this.tempMatrix)
                    alpha = this.alpha
                    ratate = this.rotate
                }

                render(ratate, drawableProgress, alpha, canvas, renderType)
            }
            RenderType.Self -> {
                // Self ignores all effects and draws at the sprite's own matrix with full alpha.
                tempMatrix.set(sprite.localData.matrix)
                render(ratate, drawableProgress, 255, canvas, renderType)
            }
            else -> {
            }
        }
    }

    /**
     * Declared after the init block, so it reads the loading paint's alpha after
     * MaterialResCacheMgr.setLoadingPaint has set it; it fades that alpha to 0.
     */
    private val mFinishAnimation = ValueAnimator.ofInt(mLoadingPaint.alpha, 0)

    private var mIsLoadingAnimation = false

    /**
     * Uses the current tempMatrix, which render sets to the sprite matrix before this is called.
     */
    private fun renderLoading(canvas: Canvas) {
        canvas.save()
        canvas.concat(tempMatrix)
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    /**
     * Leaves the shared loading paint opaque red, so later loading draws from this renderer use
     * that colour too.
     */
    private fun renderFailure(canvas: Canvas) {
        mLoadingPaint.alpha = 255
        mLoadingPaint.color = Color.RED
        canvas.save()
        canvas.concat(tempMatrix)
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }


    /**
     * Flip runs before scale because both read the centre mapped through the current tempMatrix.
     */
    private fun render(ratate: Float, drawableProgress: Float, alpha: Int, canvas: Canvas, renderType: RenderType) {
        handleFlip(ratate)
        handleScale()
        renderDrawable(drawableProgress, tempMatrix, alpha, canvas, renderType)
    }

    /**
     * An entry point for callers that supply their own matrix. A VideoDrawable shows a still image
     * during Enter and plays video otherwise, and only the stay transform's rotation is applied,
     * at full alpha.
     */
    fun renderDrawable(drawableProgress: Float, progress: Float, canvas: Canvas, matrix: Matrix, renderType: RenderType = RenderType.Stay) {
        if (drawable is VideoDrawable) {
            val drawType = if (renderType == RenderType.Enter) VideoDrawable.DrawType.Image else VideoDrawable.DrawType.Video
            drawable.drawType = drawType
        }
        tempMatrix.reset()
        tempMatrix.set(matrix)
        var ratate = sprite.localData.rotate
        stayTransform?.apply {
            this.transform(progress)
            ratate = this.rotate
        }

        handleFlip(ratate)
        if (sprite.localData.isDelete) {
            handleScale()
        }
        renderDrawable(drawableProgress, tempMatrix, 255, canvas, renderType)
    }


    /**
     * Two saves are made: the inner one holds only the enter/exit clip and is restored right after
     * the drawable draws. The outer one is restored in either final branch, so the save count
     * stays balanced.
     */
    fun renderDrawable(drawableProgress: Float, matrix: Matrix, alpha: Int, canvas: Canvas, renderType: RenderType) {
        canvas.save()
        canvas.concat(matrix)
        drawable.progress = drawableProgress
        // Example: opacity 0.5, alpha 255 and globalAlphaValue 255 give 0.5 × 255 × 255 / 255 =
        // 127.5, truncated to 127.
        drawable.alpha = (sprite.outward.opacity * alpha * globalAlphaValue / 255).toInt()

        canvas.save()
        if (renderType == RenderType.Enter && enterTransform != null) {
            if (enterTransform is ClipTransform) {
                canvas.clipRect((enterTransform as ClipTransform).clipRect)
            }
        }
        if (renderType == RenderType.Exit && exitTransform != null) {
            if (exitTransform is ClipTransform) {
                canvas.clipRect((exitTransform as ClipTransform).clipRect)
            }
        }


        drawable.draw(renderType, canvas)
        canvas.restore()

        // Drawn after the clip is removed but still in sprite space, so the translucent white box
        // covers the whole viewbox.
        if (sprite.localData.isDelete) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = Color.parseColor("#99ffffff")
            canvas.drawRect(sprite.localData.viewbox, paint)
        }

        // A gesture renderer is chosen only for the Enter or Exit phase, and only when that
        // phase's effect qualifies in isGestureType.
        val gestureRenderer = if (renderType == RenderType.Enter && isGestureType(renderType)) {
            enterGestureRenderer
        } else if (renderType == RenderType.Exit && isGestureType(renderType)) {
            exitGestureRenderer
        } else {
            null
        }

        // The outer restore comes before the gesture draw, so the gesture draws in canvas space
        // using the sprite matrix passed in alongside the hand-draw point.
        if (drawable is HandDraw && renderType != RenderType.Stay && gestureRenderer != null) {
            (drawable as HandDraw).updatePoint(handDrawPoint)
            canvas.restore()
            gestureRenderer.draw(canvas, handDrawPoint, matrix)
        } else {
            canvas.restore()
        }
    }


    /**
     * Qualifies when the phase's effect exists and its type is one of the factory's common types,
     * or when it is the write type on a text, image, photo-frame, GIF or video sprite.
     */
    private fun isGestureType(renderType: RenderType): Boolean {
        val transformEffect = if (renderType == RenderType.Enter) {
            sprite.enterEffect
        } else {
            sprite.exitEffect
        }
        return transformEffect != null &&
                (TransformFactory.commonTransformType.contains(transformEffect.type) ||
                sprite is TextSprite && transformEffect.type == ValueOf.ElementsAniType.write ||
                sprite is ImageSprite && transformEffect.type == ValueOf.ElementsAniType.write ||
                sprite is PhotoFrameSprite && transformEffect.type == ValueOf.ElementsAniType.write ||
                sprite is GifSprite && transformEffect.type == ValueOf.ElementsAniType.write ||
                sprite is VideoSprite && transformEffect.type == ValueOf.ElementsAniType.write)
    }

    /**
     * Rotating by −rotate about the sprite centre, mirroring on x, then rotating back mirrors
     * along the sprite's own axis. With rotate 30, a direct screen mirror would turn it into −30.
     * The centre is the half-viewbox point mapped through tempMatrix.
     */
    private fun handleFlip(rotate: Float) {
        if (sprite.outward.isFlipped) {
            val viewbox = sprite.localData.viewbox
            val pointF = MatrixUtils.getPointByMatrix(
                    tempMatrix,
                    (viewbox.width() / 2).toFloat(),
                    (viewbox.height() / 2).toFloat())
            tempMatrix.postRotate(-rotate, pointF.x, pointF.y)
            tempMatrix.postScale(-1f, 1f, pointF.x, pointF.y)
            tempMatrix.postRotate(rotate, pointF.x, pointF.y)
        }
    }

    /**
     * Scales by localData.ratio about the mapped centre only while the sprite is marked for
     * deletion.
     */
    private fun handleScale() {
        if (sprite.localData.isDelete) {
            val viewbox = sprite.localData.viewbox
            val pointF = MatrixUtils.getPointByMatrix(
                    tempMatrix,
                    (viewbox.width() / 2).toFloat(),
                    (viewbox.height() / 2).toFloat())
            tempMatrix.postScale(sprite.localData.ratio, sprite.localData.ratio, pointF.x, pointF.y)
        }
    }

    /**
     * Drawables that implement this report where the gesture renderer should draw.
     */
    interface HandDraw {
        fun updatePoint(point: PointF)
    }

    fun updateInfo() {
        println("updateInfo")
        // The text drawable is refreshed before RenderInfo is rebuilt from it.
        if (drawable is TextDrawable) {
            drawable.updateInfo(true)
        }
        info = RenderInfo(sprite, drawable)
        gestureRendererPair = GestureRendererFactory.createGestureRenderer(sprite)
        enterGestureRenderer = gestureRendererPair.first
        exitGestureRenderer = gestureRendererPair.second
        // Transforms are cleared first so that an effect removed from the sprite does not leave
        // its old transform in place.
        exitTransform = null
        enterTransform = null

        if (sprite.enterEffect != null) {
            enterTransform =
                    TransformFactory
                            .providerTransform(sprite.enterEffect!!.type,
                                    sprite.enterEffect!!,
                                    sprite,
                                    resolution,
                                    RenderType.Enter)
        }

        stayTransform = null
        val attachAnim = sprite.stayEffect?.getAttachAnim()
        if (attachAnim != null) {
            stayTransform = TransformFactory.providerTransform(
                    attachAnim.type,
                    sprite.stayEffect!!,
                    sprite,
                    resolution,
                    RenderType.Stay
            )
        }

        // Runs after the attachAnim branch, so a graph-based stay transform overrides an attached
        // one when both exist.
        if (!sprite.stayEffect?.animationGraphs.isNullOrEmpty()) {
            val animation = sprite.stayEffect?.animationGraphs!![0]
            stayTransform = TransformFactory.providerTransform(
                    animation.type,
                    sprite.stayEffect!!,
                    sprite,
                    resolution,
                    RenderType.Stay
            )
        }

        if (sprite.exitEffect != null) {
            exitTransform =
                    TransformFactory
                            .providerTransform(sprite.exitEffect!!.type, sprite.exitEffect!!, sprite, resolution, RenderType.Exit)
        }
    }

    fun release() {
        JalvetecLogger.i("", "======渲染结束，释放资源")
        // Only video, GIF and SVG photo-frame drawables get an explicit release here.
        when (drawable) {
            is VideoDrawable -> drawable.release()
            is GifDrawable -> drawable.release()
            is SvgPhotoFrameDrawable -> drawable.release()
        }
    }

    fun getAnimator(renderType: RenderType): BaseAnimator {
        return AnimatorFactory.createAnimator(info, renderType)
    }

    /**
     * mIsTryLoading blocks a nested call while a load attempt runs, and is cleared on exit. The
     * fade animation starts only if this attempt switches the status to Drawing; callback runs
     * after every attempt that was not blocked.
     */
    fun tryLoadResource(callback: () -> Unit, animationCallback: () -> Unit) {
        if (!mIsTryLoading) {
            mIsTryLoading = true
            if (drawable.renderStatus != SpriteRenderStatus.Drawing) {
                drawable.tryLoadMaterialResource()
                if (drawable.renderStatus == SpriteRenderStatus.Drawing) {
                    startLoadAnimation(animationCallback)
                }
            }
            callback()
        }
        mIsTryLoading = false
    }


    /**
     * Runs at most once per renderer because mIsLoadingAnimation is never cleared. During the 500
     * ms fade the status is Animating, each frame lowers the paint alpha and calls callback to
     * redraw, and the end or a cancel switches the status to Drawing.
     */
    private fun startLoadAnimation(callback: () -> Unit) {
        if (!mIsLoadingAnimation) {
            mIsLoadingAnimation = true
            drawable.renderStatus = SpriteRenderStatus.Animating
            mFinishAnimation.duration = 500
            mFinishAnimation.interpolator = AccelerateInterpolator()
            mFinishAnimation.addUpdateListener {
                mLoadingPaint.alpha = it.animatedValue as Int
                callback()
            }
            mFinishAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    drawable.renderStatus = SpriteRenderStatus.Drawing
                    callback()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    drawable.renderStatus = SpriteRenderStatus.Drawing
                    callback()
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            mFinishAnimation.start()
        }
    }

    fun notifySourceChange() {
        drawable.onSourceChange()
    }

    fun getMaterialResourceUrl(): String = drawable.getMaterialResourceUrl()

    fun getMaterialRenderStatus() = drawable.renderStatus

    /**
     * Writes the drawable's status directly, which changes the branch render takes on the next
     * frame.
     */
    fun setMaterialRenderStatus(status: SpriteRenderStatus) {
        drawable.renderStatus = status
    }
}
