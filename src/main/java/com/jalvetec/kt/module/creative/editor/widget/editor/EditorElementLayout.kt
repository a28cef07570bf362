/*
 * Builds the editor canvas for the current scene and wires it to the gesture layer at
 * construction: the controller view receives the scale and material layouts and an inner listener.
 * Gestures from the controller reach that inner listener, which updates the material layout's
 * selection or the drag-to-delete state before forwarding to the single outside EditorListener.
 * Adding, replacing and deleting first change the sprite list held by SceneEntitySetMgr, then
 * refresh the material layout and the controller. The replace and path masks disable the
 * controller while shown and re-enable it from their dismiss listeners. One main-thread handler
 * runs the font tip timeout and the background preview start, and detaching clears it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeLayoutEditorBinding
import com.jalvetec.kt.module.creative.editor.inf.EditorListener
import com.jalvetec.kt.module.creative.editor.widget.MaterialScaleLayout
import com.jalvetec.kt.module.creative.editor.widget.PathAnimView
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import io.reactivex.Observable
import kotlin.math.sqrt

/**
 * The canvas of one scene in the editor: the scene's background, filter, sprites and subtitle
 * ([MaterialLayout]) under the selection and gesture layer ([ElementControllerView]), inside the
 * zoomable [MaterialScaleLayout], with the path-animation and replace masks and the drag-to-delete
 * icon on top.
 */
class EditorElementLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout; the getters below read them from the binding on each access.
     */
    private val binding = KtCreativeLayoutEditorBinding.inflate(context.layoutInflater, this, true)
    private val scaleLayout: MaterialScaleLayout get() = binding.scaleLayout
    private val materialLayout: MaterialLayout get() = binding.creativeMaterialLayout
    private val controller: ElementControllerView get() = binding.elementControllerView
    private val replaceMaskView: ReplaceMaskView get() = binding.replaceMaskView
    private val pathMaskView: PathMaskView get() = binding.pathMaskView
    private val deleteIcon get() = binding.icDelete

    /**
     * Shared by the font-size tip timeout and the background preview start; onDetachedFromWindow
     * removes every pending callback on it.
     */
    private val mainHandler by lazy(EditorElementLayoutMainHandlerFactory)

    /**
     * Only one outside listener is kept: addEditorListener replaces it, and null turns forwarding
     * off.
     */
    private var editorListener: EditorListener? = null
    private var replaceDismissListener: (() -> Unit)? = null
    private var pathDismissListener: ((Boolean) -> Unit)? = null
    /**
     * The running preview animator and the posted task that will create it; both are null when no
     * background preview is active.
     */
    private var bgScaleAnimator: ValueAnimator? = null
    private var bgScaleStartTask: Runnable? = null

    /** The time (seconds from the scene's start) the canvas shows; -1 when none was set. */
    var currentCanvasTime: Float = -1f
        /**
         * Changed only by setCurrentTime; stopBgScalePreview returns the material layout to this
         * time, clamped to 0 while it is still -1.
         */
        private set

    /** The controller's mode (0 the full editor; 3 the simple editor's drafts). */
    var mode: Int = 0
        set(value) {
            field = value
            // Every assignment is pushed to the controller, even when the value is unchanged.
            controller.setMode(value)
        }

    val controllerAction: Int get() = controller.currentAction

    val isPlayingAnim: Boolean get() = materialLayout.isChildPlayingAnim()

    /**
     * Centre of the delete area in this view's coordinates, recomputed by seekDeletePosition at
     * each drag start; the radius is 60dp converted to pixels.
     */
    private var deleteCenterX = 0f
    private var deleteCenterY = 0f
    private val deleteRadius = ViewUtils.dip2px(60f)

    /**
     * Registered on the controller in init. Selection callbacks update the material layout before
     * forwarding, drag callbacks manage the delete icon, and the rest only forward.
     */
    private val innerListener = object : EditorListener {
        override fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean) {
            materialLayout.onSelectedElement(sprite, index, isChanged)
            editorListener?.onSelectedElement(sprite, index, isChanged)
        }

        override fun cancelSelected() {
            materialLayout.cancelSelected()
            editorListener?.cancelSelected()
        }

        override fun doubleSelected(sprite: Sprite, index: Int) {
            editorListener?.doubleSelected(sprite, index)
        }

        override fun doubleTap(sprite: Sprite, index: Int) {
            editorListener?.doubleTap(sprite, index)
        }

        override fun editSingleTap(sprite: Sprite, index: Int) {
            editorListener?.editSingleTap(sprite, index)
        }

        override fun notifyElementUpdate(sprite: Sprite, index: Int) {
            editorListener?.notifyElementUpdate(sprite, index)
        }

        override fun onSceneMoved(dstPos: Int) {
            editorListener?.onSceneMoved(dstPos)
        }

        override fun onScaleElement(sprite: Sprite, factor: Float) {
            editorListener?.onScaleElement(sprite, factor)
        }

        override fun onSelectedSubtitle() {
            editorListener?.onSelectedSubtitle()
        }

        override fun onStartDragSubtitle() {
            editorListener?.onStartDragSubtitle()
        }

        override fun onStartScaleSubtitle() {
            editorListener?.onStartScaleSubtitle()
        }

        override fun onStopScaleSubtitle() {
            editorListener?.onStopScaleSubtitle()
        }

        override fun onStopDragSubtitle() {
            editorListener?.onStopDragSubtitle()
        }

        override fun doubleTapSubtitle() {
            editorListener?.doubleTapSubtitle()
        }

        override fun onStartDrag() {
            // The position is computed before the icon is shown, so it follows the scale layout's
            // current bounds.
            seekDeletePosition()
            deleteIcon.visibility = View.VISIBLE
            editorListener?.onStartDrag()
        }

        override fun onDragging(width: Int, height: Int, touchX: Float, touchY: Float) {
            // Marks the dragged sprite's local data: inside the circle isDelete is true and ratio
            // is the distance fraction (30dp from the centre gives 0.5); outside, isDelete is
            // false and ratio is 1.
            SceneEntitySetMgr.getCurrentSprite()?.localData?.let {
                val ratio = deleteRatio(touchX, touchY)
                it.isDelete = ratio != null
                it.ratio = ratio ?: 1f
                deleteIcon.setImageResource(if (ratio != null) R.drawable.ic_delete_open else R.drawable.ic_delete_close)
            }
            editorListener?.onDragging(width, height, touchX, touchY)
        }

        override fun onStopDrag(touchX: Float, touchY: Float, isDelete: Boolean) {
            deleteIcon.visibility = View.GONE
            // The drop counts as a delete when the controller says so or when the release point
            // lies inside the delete circle.
            editorListener?.onStopDrag(touchX, touchY, isDelete || deleteRatio(touchX, touchY) != null)
        }

        override fun onImageCropModelChanged(isImageCropModel: Boolean) {
            editorListener?.onImageCropModelChanged(isImageCropModel)
        }

        override fun onStartScaleLayout() {
            editorListener?.onStartScaleLayout()
        }

        override fun onStopScaleLayout() {
            editorListener?.onStopScaleLayout()
        }

        override fun onStartScaleAndRotate() {
            editorListener?.onStartScaleAndRotate()
        }

        override fun onStopScaleAndRotate() {
            editorListener?.onStopScaleAndRotate()
        }

        override fun onPreviewPlay(isPlay: Boolean) {
            editorListener?.onPreviewPlay(isPlay)
        }

        override fun onPreviewTimeProgress(time: Float) {
            editorListener?.onPreviewTimeProgress(time)
        }
    }

    init {
        // The resolution is applied only once the manager holds a template; otherwise the scale
        // layout keeps its own until notifyDataChange.
        if (SceneEntitySetMgr.isInitialized()) {
            scaleLayout.setResolution(SceneEntitySetMgr.mTemplateModel.resolution)
        }
        // The controller gets its layouts before the listener is added and before any gesture can
        // arrive.
        controller.initLayout(scaleLayout, materialLayout)
        controller.addEditorListener(innerListener)
        // The icon stays hidden until a drag starts.
        deleteIcon.visibility = View.GONE
    }

    /** The delete icon sits at the middle of the wider margin around the scene. */
    private fun seekDeletePosition() {
        val bounds = scaleLayout.bounds
        val lp = deleteIcon.layoutParams as LayoutParams
        // The left bound is the side margin and the top bound the upper margin; with a pillarboxed
        // scene (left 200, top 0) the icon sits on the left edge at mid height, otherwise it sits
        // centred on the top edge, and equal margins choose the top.
        if (bounds.left > bounds.top) {
            lp.leftMargin = 0
            lp.topMargin = (bounds.centerY() - deleteIcon.height / 2).toInt()
            deleteCenterX = 0f
            deleteCenterY = bounds.centerY()
        } else {
            lp.leftMargin = (bounds.centerX() - deleteIcon.width / 2).toInt()
            lp.topMargin = 0
            deleteCenterX = bounds.centerX()
            deleteCenterY = 0f
        }
        deleteIcon.layoutParams = lp
    }

    /** How far (0 at the centre, 1 at the edge) a touch is inside the delete area; null outside. */
    private fun deleteRatio(touchX: Float, touchY: Float): Float? {
        // Plain Euclidean distance to the icon centre; with a radius of 180px, a touch 90px away
        // gives 0.5, exactly on the edge gives 1, and anything farther gives null.
        val dx = touchX - deleteCenterX
        val dy = touchY - deleteCenterY
        val dc = sqrt(dx * dx + dy * dy)
        return if (dc <= deleteRadius) dc / deleteRadius else null
    }

    fun addEditorListener(editorListener: EditorListener?) {
        this.editorListener = editorListener
    }

    /** Loads the current scene (background, filter, sprites, subtitle) into the canvas. */
    fun notifyDataChange() {
        // Same resolution refresh as in init, since the template may have been loaded after
        // construction.
        if (SceneEntitySetMgr.isInitialized()) {
            scaleLayout.setResolution(SceneEntitySetMgr.mTemplateModel.resolution)
        }
        materialLayout.notifyDataChange()
        controller.invalidate()
    }

    fun notifySubtitleChange() {
        materialLayout.updateSubtitle()
        controller.invalidate()
    }

    /** Redraws the canvas after a change of the scene's background or subtitle settings. */
    fun updateDraftPreview() {
        materialLayout.setBackground()
        materialLayout.updateSubtitle()
        materialLayout.invalidate()
    }

    fun setImageCropMode(isImageCropModel: Boolean, callback: Boolean) {
        controller.setImageCropMode(isImageCropModel, callback)
    }

    fun setSpriteVisible(sprite: Sprite, visible: Boolean) {
        materialLayout.setSpriteVisible(sprite, visible)
    }

    fun getSpriteRenderMatrix(sprite: Sprite): Matrix? = materialLayout.getSpriteRenderMatrix(sprite)

    /** Hands the matrix that maps the scene onto this view to [callback], once the view is laid out. */
    fun getCanvasParentMatrix(callback: (Matrix) -> Unit) {
        // Posting waits for the pending layout pass so childMatrix is current, and the copy keeps
        // later zooming from changing the matrix the caller holds.
        scaleLayout.post { callback(Matrix(scaleLayout.childMatrix)) }
    }

    fun setCurrentTime(time: Float) {
        currentCanvasTime = time
        // The material layout and the controller are both moved to the same time so drawing and
        // hit areas agree.
        materialLayout.setCurrentTime(time)
        controller.setCurrentTime(time)
    }

    /** Selects [sprite] (or the subtitle when [sprite] is null) as it stands at [time]. */
    fun setSelectedSprite(sprite: Sprite?, subtitle: Subtitle?, time: Float) {
        // The time is applied first so the selection reflects the sprite's state at that time.
        setCurrentTime(time)
        if (sprite != null) {
            materialLayout.onSelectedElement(sprite, time)
            controller.setSelectSubtitle(false)
            // State 1 is the one addElement sets for a selected sprite; cancelSelected, reset and
            // deleteElementAt set 0.
            controller.setState(1)
        } else if (subtitle != null) {
            // Selecting the subtitle leaves the controller's state unchanged; when both arguments
            // are null only the time changes.
            controller.setSelectSubtitle(true)
        }
    }

    fun cancelSelected() {
        controller.setState(0)
        materialLayout.cancelSelected()
    }

    fun reset() {
        controller.setState(0)
    }

    /** Answers whether an animation was playing (and is now cancelled). */
    fun cancelAnim(): Boolean {
        // Read before cancelling, since cancelling would make it false.
        val playing = isPlayingAnim
        if (playing) materialLayout.cancelAllAnim()
        return playing
    }

    fun addElement(isFromUser: Boolean, sprite: Sprite, index: Int = -1) {
        // The manager's list is updated before the view, so the material layout adds a sprite the
        // scene already holds; the default index -1 is passed on unchanged.
        SceneEntitySetMgr.addSprite(sprite, index)
        materialLayout.addElement(isFromUser, sprite)
        // The controller state follows the new sprite's own isSelect flag.
        controller.setState(if (sprite.localData.isSelect) 1 else 0)
    }

    /**
     * Replaces the selected sprite by [sprite] at its layer, taking over its place and size when
     * [isCopyAttribute] (or [needCorrect]) is set.
     */
    fun replaceElement(
        sprite: Sprite,
        autoPlay: Boolean = false,
        isCopyAttribute: Boolean = true,
        needCorrect: Boolean = isCopyAttribute,
        enableHistory: Boolean = false
    ) {
        // Does nothing when no sprite is current.
        val old = SceneEntitySetMgr.getCurrentSprite() ?: return
        // needCorrect defaults to isCopyAttribute; the outward data is deep-copied and the matrix
        // copied into a new Matrix, so the new sprite does not share them with the old one.
        if (needCorrect) {
            sprite.outward = old.outward.deepCopy()
            sprite.localData.matrix = Matrix(old.localData.matrix)
            sprite.localData.rotate = old.localData.rotate
        }
        if (enableHistory) {
            // With history enabled the new sprite takes over the old one's selection flag.
            sprite.localData.isSelect = old.localData.isSelect
        }
        // If the mask is showing, its dismiss listener re-enables the controller and sets state 0
        // here, before the state set below.
        replaceMaskView.dismiss()
        // The returned observable is scheduled and subscribed, with errors only printed; when the
        // old sprite is no longer in the scene it is null and nothing is replaced.
        replaceElement(old, sprite, autoPlay)?.schedule()?.subscribe({}, { it.printStackTrace() })
        controller.setState(if (sprite is TextSprite) 1 else 0)
    }

    /** Puts [newSprite] in the place of [oldSprite] in the scene and on the canvas; null when [oldSprite] is not in the scene. */
    fun replaceElement(oldSprite: Sprite, newSprite: Sprite, autoPlay: Boolean): Observable<ProgressInfo>? {
        val sprites = SceneEntitySetMgr.mCurrScene?.sprites ?: return null
        val index = sprites.indexOf(oldSprite)
        // Found by equality; a sprite missing from the scene leaves both the list and the canvas
        // untouched.
        if (index < 0) return null
        // The slot is overwritten in place, so the sprite keeps its layer position.
        sprites[index] = newSprite
        return materialLayout.replaceElement(oldSprite, newSprite, autoPlay)
    }

    fun updateElement(sprite: Sprite, localData: SpriteLocalData? = null, textSpriteReMeasure: Boolean = true) {
        // Ignored when there is no current scene or the sprite is not in it.
        if (SceneEntitySetMgr.mCurrScene?.sprites?.contains(sprite) != true) return
        localData?.let { sprite.localData = it }
        // Only text sprites are re-measured, and callers can skip it by passing false.
        if (textSpriteReMeasure && sprite is TextSprite) {
            sprite.reMeasure()
        }
        // The controller takes the sprite's new data before it redraws its handles.
        controller.setData(sprite)
        controller.invalidate()
        materialLayout.updateElement(sprite, false)
    }

    fun notifyElementBySprite() {
        materialLayout.invalidateElementView()
        controller.invalidate()
    }

    fun updateLockStatus() {
        controller.invalidate()
    }

    fun updateSpriteTime(sprite: Sprite) {
        materialLayout.updateSpriteTime(sprite)
    }

    fun onlyUpdateElementAnim() {
        materialLayout.onlyUpdateRenderInfo()
    }

    fun playElementAnim(renderType: RenderType) {
        materialLayout.playElementAnim(renderType)
    }

    fun setLayer(sprite: Sprite, layer: Int): Int = materialLayout.setLayer(sprite, layer)

    fun swapElementLayer(from: Int, to: Int) {
        materialLayout.swapElementLayer(from, to)
    }

    fun deleteElementAt(index: Int) {
        // An index of -1 is ignored; the material layout is updated only when the manager actually
        // removed a sprite.
        if (index == -1) return
        SceneEntitySetMgr.removeSpriteAt(index)?.let { materialLayout.deleteMaterialAtIndex(it) }
        // The controller returns to state 0 whether or not anything was removed.
        controller.setState(0)
    }

    fun setBackground() {
        materialLayout.setBackground()
    }

    fun setFilter() {
        materialLayout.setFilter()
    }

    fun setRotate(rotate: Int) {
        controller.setRotate(rotate)
    }

    fun midPointInView() {
        controller.midPointInView()
    }

    fun enableTouch(enable: Boolean) {
        // Disabling the controller blocks canvas gestures; the masks use the same flag while they
        // are shown.
        controller.isEnabled = enable
    }

    fun transformVertexs(matrix: Matrix, rectF: RectF): FloatArray = scaleLayout.transformVertexs(matrix, rectF)

    fun isLeftEdge(offsetX: Float) = scaleLayout.isLeftEdge(offsetX)

    fun isRightEdge(offsetX: Float) = scaleLayout.isRightEdge(offsetX)

    /** Shows the font size tip over the canvas for a few seconds; answers whether it was shown. */
    fun showFontSizeTip(): Boolean {
        val stub = binding.layoutEditorFontSizeTip
        // A ViewStub has a parent only until it is inflated; after that it is gone from the
        // hierarchy and the inflated tip is found by its id.
        val tip = if (stub.parent != null) {
            stub.layoutResource = R.layout.layout_font_size_tip
            stub.inflate()
        } else {
            findViewById(R.id.layout_editor_font_size_tip)
        } ?: return false
        tip.visibility = View.VISIBLE
        // Hidden again after 3000 ms; each call queues its own hide, and detaching drops any
        // pending one.
        mainHandler.postDelayed({ tip.visibility = View.GONE }, 3000)
        return true
    }

    // replace mask ---------------------------------------------------------------------------

    fun isReplace(): Boolean = replaceMaskView.isShow()

    fun isReplaceViewShowing(): Boolean = replaceMaskView.isShow()

    fun showReplaceView(sprite: Sprite) {
        // Gestures stay off while the mask is shown; on dismiss the outside listener runs first,
        // then the controller is re-enabled and reset to state 0.
        controller.isEnabled = false
        // The mask gets a copy of the current scene-to-view matrix to place the sprite.
        replaceMaskView.updateSprite(sprite, Matrix(scaleLayout.childMatrix))
        replaceMaskView.addDismissListener {
            replaceDismissListener?.invoke()
            controller.isEnabled = true
            controller.setState(0)
        }
        replaceMaskView.show()
    }

    fun hideReplaceView() {
        replaceMaskView.dismiss()
    }

    fun setOnReplaceDismissListener(listener: (() -> Unit)?) {
        replaceDismissListener = listener
    }

    // path animation mask --------------------------------------------------------------------

    fun isShowPathView(): Boolean = pathMaskView.isShow()

    fun showPathMaskView(isPlay: Boolean) {
        // Returns early when the mask is already shown or no sprite is current.
        if (isShowPathView()) return
        val sprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        controller.isEnabled = false
        // The sprite is hidden on the canvas while the mask shows it, and the dismiss listener
        // makes it visible again.
        materialLayout.setSpriteVisible(sprite, false)
        pathMaskView.setScaleLayout(scaleLayout)
        pathMaskView.addRotateListener(object : PathAnimView.RotateListener {
            override fun onRotateStart() {}
            override fun onRotating(rotate: Float) {
                // Rotation done in the mask is mirrored to the controller so its handles match.
                controller.currentRotateDegree = rotate
            }
            override fun onRotateStop() {}
        })
        pathMaskView.addDissmissListener { isQuitEdit, _ ->
            controller.isEnabled = true
            // Quitting the edit also clears the selection in the controller and for the outside
            // listener; otherwise the selection stays.
            if (isQuitEdit) {
                controller.setState(0)
                editorListener?.cancelSelected()
            }
            materialLayout.setSpriteVisible(sprite, true)
            pathDismissListener?.invoke(isQuitEdit)
        }
        pathMaskView.updateSprite(SceneEntitySetMgr.mTemplateModel.resolution, sprite)
        if (isPlay) pathMaskView.playAnim()
    }

    fun playPathAnimation() {
        pathMaskView.playAnim()
    }

    fun hidePathMaskView(isQuitEdit: Boolean, fromDelete: Boolean = false) {
        // Dismiss is called only while the mask is shown.
        if (pathMaskView.isShow()) pathMaskView.dismiss(isQuitEdit, fromDelete)
    }

    fun setOnPathDismissListener(listener: ((Boolean) -> Unit)?) {
        pathDismissListener = listener
    }

    // background effect preview --------------------------------------------------------------

    /** Plays the scene's background effect once over the scene's length, after its background loads. */
    fun startBGScalePreview(scene: Scene) {
        // Any earlier preview is stopped first, which also restores the canvas time.
        stopBgScalePreview()
        materialLayout.setBackground()
        // Posted after setBackground, so the animator starts on a later pass of the main loop; a
        // scene of 4.5 s gives a 4500 ms linear run whose values 0 to 4.5 are fed to the material
        // layout as scene time.
        val task = Runnable {
            // The task clears its own reference so a later stop does not try to remove a task that
            // has already run.
            bgScaleStartTask = null
            bgScaleAnimator = ValueAnimator.ofFloat(0f, scene.duration).apply {
                duration = (scene.duration * 1000).toLong()
                interpolator = LinearInterpolator()
                addUpdateListener { materialLayout.setCurrentTime(it.animatedValue as Float) }
                start()
            }
        }
        bgScaleStartTask = task
        mainHandler.post(task)
    }

    fun stopBgScalePreview() {
        bgScaleStartTask?.let { mainHandler.removeCallbacks(it) }
        bgScaleStartTask = null
        bgScaleAnimator?.cancel()
        bgScaleAnimator = null
        // Returns the canvas to the editor's time, so -1 (never set) shows time 0.
        materialLayout.setCurrentTime(currentCanvasTime.coerceAtLeast(0f))
    }

    override fun onDetachedFromWindow() {
        // The preview is stopped before the handler is cleared, and the superclass is called last.
        stopBgScalePreview()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
