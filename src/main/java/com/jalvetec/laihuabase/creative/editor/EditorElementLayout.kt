/*
 * Hosts the scene editor: it inflates one layout and binds a scaling layer, the element container,
 * a controller view, replace and path mask overlays, a delete icon and a previews widget. Most
 * public calls forward to one of these children. Scene edits change SceneEntitySetMgr first, then
 * the container view, then the controller state. Each constructor binds the children and runs
 * controller.initLayout before registering the inner listener and adding itemView.
 * seekDeletePosition stores the delete icon's centre in centerX and centerY, and dismiss callbacks
 * are held in the two listener fields.
 */
package com.jalvetec.laihuabase.creative.editor

import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import com.android.laihuabase.R
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.editor.controller.ElementControllerView
import com.jalvetec.laihuabase.creative.previews.SinglePreviewsWidget
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.utils.deepCopySpriteAttribute
import com.jalvetec.laihuabase.creative.utils.getMaxLineWidthIndex
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.xlog.JalvetecLogger

import kotlin.math.roundToInt

class EditorElementLayout : FrameLayout {
    val TAG = javaClass.simpleName
    /**
     * Inflated with no parent, so the root's XML layout params are dropped; addView later attaches
     * it with FrameLayout default params.
     */
    internal val itemView = LayoutInflater.from(context).inflate(R.layout.layout_editor, null, false)
    private val scaleLayout: MaterialScaleLayout
    internal val elementContainerLayout: MaterialLayout
    internal val controller: ElementControllerView
    private val replaceMaskView: ReplaceMaskView
    private val pathMaskView: PathMaskView
    internal val deleteIcon: ImageView
    private val previewsView: SinglePreviewsWidget
    private val innerEditorListener: EditorElementLayoutInnerEditorListener
    internal var editorListener: EditorListener? = null
    /**
     * Centre of the delete icon as placed by seekDeletePosition; one of the two coordinates is
     * always 0.
     */
    internal var centerX: Float = 0f
    internal var centerY: Float = 0f

    /**
     * Built by a factory given this view, on first access only.
     */
    internal val vibratorUtils: VibratorUtils by lazy(EditorElementLayoutVibratorFactory(this))

    private var mIsStatic = false

    /**
     * All three constructors run the same binding sequence; a change to one must be made to all of
     * them.
     */
    constructor(ctx: Context): super(ctx) {
        scaleLayout = itemView.findViewById(R.id.scaleLayout)
        elementContainerLayout = itemView.findViewById(R.id.creative_material_layout)
        controller = itemView.findViewById(R.id.elementControllerView)
        replaceMaskView = itemView.findViewById(R.id.replace_mask_view)
        pathMaskView = itemView.findViewById(R.id.path_mask_view)
        deleteIcon = itemView.findViewById(R.id.ic_delete)
        previewsView = itemView.findViewById(R.id.creative_previews_layout)
        innerEditorListener = EditorElementLayoutInnerEditorListener(this)
        // The controller must receive the scale layer and container before it is given listeners
        // or laid out.
        controller.initLayout(scaleLayout, elementContainerLayout)
        controller.addEditorListener(innerEditorListener)
        addView(itemView)
        itemView.viewTreeObserver.addOnGlobalLayoutListener(EditorElementLayoutDeletePositionListener(this))
        // Kotlin runs the field initializer (false) before this constructor body, so delete ends
        // up enabled by default.
        mEnableDelete = true
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        scaleLayout = itemView.findViewById(R.id.scaleLayout)
        elementContainerLayout = itemView.findViewById(R.id.creative_material_layout)
        controller = itemView.findViewById(R.id.elementControllerView)
        replaceMaskView = itemView.findViewById(R.id.replace_mask_view)
        pathMaskView = itemView.findViewById(R.id.path_mask_view)
        deleteIcon = itemView.findViewById(R.id.ic_delete)
        previewsView = itemView.findViewById(R.id.creative_previews_layout)
        innerEditorListener = EditorElementLayoutInnerEditorListener(this)
        controller.initLayout(scaleLayout, elementContainerLayout)
        controller.addEditorListener(innerEditorListener)
        addView(itemView)
        itemView.viewTreeObserver.addOnGlobalLayoutListener(EditorElementLayoutDeletePositionListener(this))
        mEnableDelete = true
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        scaleLayout = itemView.findViewById(R.id.scaleLayout)
        elementContainerLayout = itemView.findViewById(R.id.creative_material_layout)
        controller = itemView.findViewById(R.id.elementControllerView)
        replaceMaskView = itemView.findViewById(R.id.replace_mask_view)
        pathMaskView = itemView.findViewById(R.id.path_mask_view)
        deleteIcon = itemView.findViewById(R.id.ic_delete)
        previewsView = itemView.findViewById(R.id.creative_previews_layout)
        innerEditorListener = EditorElementLayoutInnerEditorListener(this)
        controller.initLayout(scaleLayout, elementContainerLayout)
        controller.addEditorListener(innerEditorListener)
        addView(itemView)
        itemView.viewTreeObserver.addOnGlobalLayoutListener(EditorElementLayoutDeletePositionListener(this))
        mEnableDelete = true
    }

    /**
     * Docks the icon to the narrower margin around the scaled content. For bounds (20, 100, 1060,
     * 1500), left 20 < top 100, so leftMargin is 0. topMargin is then 800 minus half the icon
     * height, and centerY is 800. Otherwise the icon sits at the top edge, centred horizontally.
     */
    internal fun seekDeletePosition() {
        val bounds = scaleLayout.bounds
        if (bounds.left < bounds.top) {
            (deleteIcon.layoutParams as FrameLayout.LayoutParams).let {
                it.leftMargin = 0
                // toInt truncates the fractional part of the centre.
                it.topMargin = ((bounds.top + bounds.bottom) / 2 - deleteIcon.height / 2).toInt()
                deleteIcon.layoutParams = it
                centerX = 0f
                centerY = (bounds.top + bounds.bottom) / 2f
            }
        } else {
            (deleteIcon.layoutParams as FrameLayout.LayoutParams).let {
                it.leftMargin = ((bounds.left + bounds.right) / 2 - deleteIcon.width / 2).toInt()
                it.topMargin = 0
                deleteIcon.layoutParams = it
                centerX = (bounds.left + bounds.right) / 2f
                centerY = 0f
            }
        }
    }

    /**
     * After rescaling, the masks are redrawn only while they are showing, because their drawing
     * follows the scale layer.
     */
    fun scaleScale(scaleHeight: Int) {
        scaleLayout.scaleScale(scaleHeight)
        controller.invalidate()
        if (replaceMaskView.isShow()) {
            replaceMaskView.invalidate()
        }
        if (pathMaskView.isShow()) {
            pathMaskView.invalidate()
        }
    }

    /**
     * The start action makes the icon visible and sets its translationX before the 300 ms
     * animation toward zero translation on both axes. This clears any offset left by
     * hideDeleteView.
     */
    internal fun showDeleteView() {
        deleteIcon.animate()
            .translationX(0f)
            .translationY(0f)
            .withStartAction {
                deleteIcon.visibility = View.VISIBLE
                deleteIcon.translationX = -deleteIcon.width.toFloat()
            }
            .setDuration(300)
            .start()
    }

    fun setIsStatic(mIsStatic: Boolean) {
        this.mIsStatic = mIsStatic
    }

    /**
     * Uses the same left-versus-top test as seekDeletePosition, so the icon leaves through the
     * edge it is docked to. With left 20 and an icon width 60, tx is -40. The icon is set to GONE
     * only when the animation ends.
     */
    internal fun hideDeleteView() {
        val bounds = scaleLayout.bounds
        var tx = 0f
        var ty = 0f
        when {
            bounds.left < bounds.top -> {
                tx = (bounds.left - deleteIcon.width).toFloat()
                ty = 0f
            }
            else -> {
                tx = 0f
                ty = (bounds.top - deleteIcon.height).toFloat()
            }
        }
        deleteIcon.animate()
            .translationX(tx)
            .translationY(ty)
            .withStartAction {
                deleteIcon.translationX = 0f
                deleteIcon.translationY = 0f
            }
            .withEndAction {
                deleteIcon.visibility = View.GONE
            }
            .setDuration(300)
            .start()
    }

    /**
     * Holds a single listener: each call replaces the previous one, and calling it with no
     * argument clears it.
     */
    fun addEditorListener(editorListener: EditorListener? = null) {
        this.editorListener = editorListener
    }

    /**
     * Returns whether an animation was playing before cancelling, so the caller can tell whether
     * the call did anything.
     */
    fun cancelAnim(): Boolean {
        val isPlaying = isPlayingAnim()
        if (isPlaying) {
            elementContainerLayout.cancelAllAnim()
        }
        return isPlaying
    }

    fun isPlayingAnim(): Boolean {
        return elementContainerLayout.isChildPlayingAnim()
    }

    fun notifyDataChange() {
        elementContainerLayout.notifyDataChange()
    }

    fun preloadSceneRender(index: Int) {
        elementContainerLayout.preloadRender(index)
    }

    fun notifySubtitleChnage() {
        elementContainerLayout.updateSubtitle()
    }

    fun reset() {
        controller.setState(0)
    }

    fun hideControllerFrame() {
        controller.isShowFrame = false
    }

    fun showControllerFrame() {
        controller.isShowFrame = true
    }

    fun hidePathMaskView(isQuitEdit: Boolean) {
        pathMaskView.dismiss(isQuitEdit)
    }

    fun playPathAnimation() {
        pathMaskView.playAnim()
    }

    fun setVisiblePathMaskView(visible: Boolean, isPlay: Boolean) {
        if (visible) {
            showPathMaskView(isPlay)
        } else {
            hidePathAnimMask()
        }
    }

    /**
     * Does nothing if the mask is already visible or there is no current sprite. The controller is
     * disabled and the sprite is hidden in the container while the mask shows it.
     */
    fun showPathMaskView(isPlay: Boolean) {
        if (isShowPathView()) return
        SceneEntitySetMgr.getCurrentSprite()?.let {
            controller.isEnabled = false
            elementContainerLayout.setSpriteVisible(it, false)
            pathMaskView.updateSprite(it)
            pathMaskView.addRotateListener(object : PathAnimView.RotateListener{

                override fun onRotateStart() {

                }

                // Mirrors the mask's rotation into the controller so its frame follows the sprite.
                override fun onRotating(rotate: Float) {
                    controller.currentRotateDegree = rotate
                }

                override fun onRotateStop() {

                }
            })
            pathMaskView.setScaleLayout(scaleLayout)
            // A new dismiss listener is built for this sprite on each show, carrying isPlay.
            pathMaskView.addDissmissListener(EditorElementLayoutPathMaskDismissListener(it, this, isPlay))
            if (isPlay)
                pathMaskView.playAnim()
        }
    }

    internal var pathDismissListener : ((Boolean) -> Unit)? = null

    fun setOnPathDismissListener(listener: ((Boolean) -> Unit)?) {
        pathDismissListener = listener
    }

    private fun hidePathAnimMask() {
        hidePathMaskView(false)
    }

    fun swapElementLayer(from: Int, to: Int) {
        elementContainerLayout.swapElementLayer(from, to)
    }

    fun flip() {
        elementContainerLayout.flip()
    }

    /**
     * Returns the container's result unchanged.
     */
    fun setLayer(sprite: Sprite, layer: Int): Int {
        return elementContainerLayout.setLayer(sprite, layer)
    }

    fun setBackground() {
        elementContainerLayout.setBackground()
    }

    fun setFilter() {
        elementContainerLayout.notifyFilter()
    }

    /**
     * Index -1 is passed on to both the scene data and the container. The controller enters state
     * 1 only when the sprite's local data is marked selected; otherwise it enters state 0.
     */
    fun addElement(isFromUser: Boolean, sprite: Sprite, index: Int = -1) {
        SceneEntitySetMgr.addSprite(sprite, index)
        val state = if (sprite.localData.isSelect) {
            1
        } else {
            0
        }
        elementContainerLayout.addElement(isFromUser, sprite, index)
        controller.setState(state)
    }

    /**
     * Visibility is the only record of whether replace mode is active.
     */
    fun isReplace(): Boolean = replaceMaskView.visibility == View.VISIBLE

    fun showReplace() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            showReplaceView(it)
        }
    }

    /**
     * Acts only when there is a current sprite. Its attributes are copied onto the new sprite, and
     * a failed copy is printed but does not stop the replacement. The callback then leaves text
     * sprites in state 1. Other sprites go to state 0 and, if clearSelect is set, have the
     * selection cancelled.
     */
    fun replaceElement(sprite: Sprite, autoPlay: Boolean, isCopyAttribute: Boolean = true, clearSelect : Boolean) {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            if (isCopyAttribute) {
                try {
                    deepCopySpriteAttribute(it, sprite)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            replaceMaskView.dismiss()
            replaceElement(it, sprite, autoPlay) {
                if (sprite is TextSprite) {
                    controller.setState(1)
                } else {
                    controller.setState(0)
                    if (clearSelect) editorListener?.cancelSelected()
                }
            }
        }
    }

    /**
     * If oldSprite is not in the scene, nothing changes and the callback never runs. Removing and
     * then inserting at the same index keeps the layer order: [a, b, c] with b replaced by d
     * becomes [a, d, c].
     */
    fun replaceElement(oldSprite: Sprite, newSprite: Sprite, autoPlay: Boolean, callback: (() -> Unit)? = null) {
        val index = SceneEntitySetMgr.mScene.sprites.indexOf(oldSprite)
        if (index >= 0) {
            SceneEntitySetMgr.mScene.sprites.remove(oldSprite)
            SceneEntitySetMgr.mScene.sprites.add(index, newSprite)
            elementContainerLayout.replaceElement(oldSprite, newSprite, autoPlay, callback)
        }
    }

    /**
     * Ignored for sprites not in the scene. For text sprites the geometry is rebuilt at scale 1,
     * and the controller and container are refreshed for every sprite.
     */
    fun updateElement(sprite: Sprite, localData: SpriteLocalData? = null) {
        if (SceneEntitySetMgr.mScene.sprites.contains(sprite)) {
            localData?.let {
                sprite.localData = localData
            }
            if (sprite is TextSprite) {
                // Re-lay out the text at unit scale, keeping its position and rotation
                val matrix = Matrix()
                // This is the sprite's own matrix, so the postRotate below alters it in place
                // until it is replaced further down.
                val matrix1 = sprite.localData.matrix
                val viewBox = sprite.localData.viewbox
                val maxWidth = viewBox.width()
                val maxHeight = viewBox.height()
                val scaleX = sprite.localData.scaleX
                val scaleY = sprite.localData.scaleY
                val rotate = sprite.localData.rotate
                JalvetecLogger.d("scaleX $scaleX - width $maxWidth")
                // Midpoint of the old viewbox under the old matrix; it serves as the rotation
                // pivot both when removing and when reapplying the rotation.
                val centerPoint = MatrixUtils.getPointByMatrix(sprite.localData.matrix, maxWidth / 2, maxHeight /2f)
                // Undoing the rotation lets the translation be read without the rotation mixed
                // into it.
                matrix1.postRotate(-rotate, centerPoint.x, centerPoint.y)
                val translateX = MatrixUtils.getTransX(matrix1)
                val translateY = MatrixUtils.getTransY(matrix1)
                matrix.reset()
                // The new matrix keeps only the translation and the rotation, which drops any
                // scale; this is why scaleX and scaleY are reset to 1 below.
                matrix.postTranslate(translateX, translateY)
                matrix.postRotate(rotate, centerPoint.x, centerPoint.y)
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                textPaint.textSize = sprite.font.fontSize.toFloat()
                // An invalid typeface name, or a typeface that fails to load, leaves the paint on
                // the default font.
                if (sprite.font.fontTypeFace.isValid()) {
                    getTypeFace(getFontCachePath(sprite.font.fontTypeFace))?.let {
                        textPaint.typeface = it
                    }
                } else {
                    textPaint.typeface = null
                }
                val text = sprite.text
                val align = Layout.Alignment.ALIGN_NORMAL
                // StaticLayout.Builder exists from API 23. Older devices use the constructor with
                // the same settings: spacing multiplier 1, extra spacing 0 and font padding
                // included.
                val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, viewBox.width().roundToInt()).apply {
                        setLineSpacing(0.toFloat(), 1f)
                        setIncludePad(true)
                        setAlignment(align)
                    }.build()
                } else {
                    StaticLayout(text, textPaint, viewBox.width().roundToInt(), align, 1f, 0f, true)
                }
                // StaticLayout reports the width it was given, so this is the old viewbox width
                // rounded. For example, 200.4 becomes 200.
                val textW = layout.width.toFloat()
                val textH = layout.let {
                    layout.getTextTotalHeight()
                }
                val maxLineWidth = layout.getMaxLineWidthIndex()
                val minWidth = layout.getLineWidth(maxLineWidth)
                // Mutates the existing viewbox to the laid-out text size at the origin; the height
                // comes from the layout's total text height.
                viewBox.set(0f, 0f, textW , textH.toFloat())
                JalvetecLogger.d("textW $textW viewBox $viewBox minWidth $minWidth")
                sprite.localData.matrix = matrix
                sprite.localData.viewbox = viewBox
                sprite.localData.scaleX = 1f
                sprite.localData.scaleY = 1f
            }
            controller.setData(sprite)
            controller.invalidate()
            elementContainerLayout.updateElement(sprite)
        }
    }

    fun cancelSelected() {
        controller.setState(0)
    }

    fun getControllerAction() = controller.currentAction

    /**
     * -1 means nothing to delete. The container is updated only if the scene actually removed a
     * sprite, but the controller returns to state 0 in every case.
     */
    fun deleteElementAt(index: Int) {
        if (index == -1) return
        SceneEntitySetMgr.removeSpriteAt(index)?.let {
            elementContainerLayout.deleteMaterialAtIndex(it)
        }
        controller.setState(0)
    }

    internal var replaceDismissListener : (() -> Unit)? = null

    /**
     * Touch is disabled until the mask is dismissed. The dismiss callback calls the external
     * listener first, then re-enables the controller and resets it to state 0.
     */
    fun showReplaceView(sprite: Sprite) {
        controller.isEnabled = false
        val matrix = scaleLayout.getParentMatrix()
        replaceMaskView.updateSprite(sprite, matrix)
        replaceMaskView.addDissmissListener {
            replaceDismissListener?.invoke()
            controller.isEnabled = true
            controller.setState(0)
        }
    }

    fun playElementAnim(renderType: RenderType) {
        elementContainerLayout.playElementAnim(renderType)
    }

    fun setOnReplaceDismissListener(listener: (() -> Unit)?) {
        replaceDismissListener = listener
    }

    fun isShowPathView() = pathMaskView.visibility == View.VISIBLE

    fun setSelectedSprite(sprite: Sprite) {
        controller.setState(1)
    }

    fun notifyElementBySprite(sprite: Sprite) {
        elementContainerLayout.invalidateElementView()
    }

    fun midPointInView() {
        controller.midPointInView()
    }

    fun setRotate(rotate: Int) {
        controller.setRotate(rotate)
    }

    fun enableTouch(enable: Boolean) {
        controller.isEnabled = enable
    }

    /**
     * Initialised to false but set to true by every constructor; toggled afterwards through
     * enableDelete.
     */
    var mEnableDelete = false

    fun enableDelete(enable: Boolean) {
        mEnableDelete = enable
    }

    fun updateLockStatus() {
        controller.invalidate()
    }

    /**
     * True only at full opacity, so it is false while the fade-in from startPreviews is still
     * running and as soon as the fade-out starts.
     */
    fun isPreviewsPlaying() = previewsView.alpha == 1f

    fun updatePreviewsScene() {
        previewsView.updateScenes()
    }

    fun cancelPreviews() {
        previewsView.cancelPreviews()
    }

    fun transformVertexs(matrix: Matrix, rectF: RectF) = scaleLayout.transformVertexs(matrix, rectF)

    /**
     * Both overlays are dismissed first so they do not cover the preview. The preview receives the
     * current content bounds and child matrix, starts when the fade-in begins, and fades in over
     * the given duration.
     */
    fun startPreviews(duration: Long) {
        if (pathMaskView.isShow()) {
            pathMaskView.dismiss(isQuitEdit = true)
        }
        if (replaceMaskView.isShow()) {
            replaceMaskView.dismiss()
        }
        val scaleBounds = scaleLayout.bounds
        previewsView.setLayoutBound(scaleBounds)
        previewsView.setParentMatrix(scaleLayout.childMatrix)
        previewsView.animate()
            .alpha(1f)
            .withStartAction {
                previewsView.start()
            }
            .setDuration(duration)
            .start()
    }

    fun pausePreviews() {
        previewsView.pause()
    }

    /**
     * Only fades the previews out; it does not pause or cancel playback.
     */
    fun showExitPreviewsAni(duration: Long) {
        previewsView.animate()
            .alpha(0f)
            .setDuration(duration)
            .start()
    }

    fun setMode(mode : Int) {
        controller.mode = mode
    }

    fun isLeftEdge(offsetX: Float) = scaleLayout.isLeftEdge(offsetX)

    fun isRightEdge(offsetX: Float) = scaleLayout.isRightEdge(offsetX)

    /**
     * Does nothing at scale 1. Otherwise the reset waits for the next global layout pass, and the
     * listener removes itself so the reset runs once.
     */
    fun resetScale() {
        if (scaleLayout.getScale() != 1f) {
            scaleLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    scaleLayout.reset()
                    scaleLayout.invalidate()

                    scaleLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    fun tryLoadMaterialResource(url: String) {
        elementContainerLayout.tryLoadMaterial(url)
    }

    fun notifyStartDownMaterial(url: String) {
        elementContainerLayout.notifyStartDownloadMaterial(url)
    }

}
