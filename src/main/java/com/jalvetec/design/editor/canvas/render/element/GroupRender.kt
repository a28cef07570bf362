/*
 * GroupRender treats a list of child element renders as one element. It keeps the children in the
 * order left by RendersManager.sortRenderByZIndex, each paired with a Position snapshot. Nearly
 * every lifecycle, drawing, export and release call is forwarded to the children through
 * walkChildren. When loaded from a resource, the group first sizes itself around its children and
 * then moves to the resource's placement or to the canvas defaults. Before an editor drag, each
 * child's position is saved into its snapshot, and the later update reads those snapshots.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.defaultRenderSize
import com.jalvetec.design.editor.canvas.render.defaultTransX
import com.jalvetec.design.editor.canvas.render.defaultTransY
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.GroupRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import java.io.File

class GroupRender constructor(
    val groupRenderData: GroupRenderData,
    children: List<ElementRender<*>>
) : ElementRender<GroupRenderData.GroupPrivData>(groupRenderData) {

    override var canvasContext: CanvasRender? = null
        set(value) {
            field = value
            // Every child gets the same canvas context as the group whenever it is assigned.
            walkChildren { render, position ->
                render.canvasContext = value
            }
        }

    /**
     * The second value of each pair stays an empty Position until onSaveOriginalProperty copies
     * the child's position into it.
     */
    private val children = mutableListOf<Pair<ElementRender<*>, Position>>()
    var focusChild: ElementRender<*>? = null

    init {
        // The sort works on a copy, so the caller's list keeps its order.
        val cl = ArrayList(children)
        RendersManager.sortRenderByZIndex(cl)
        cl.forEach { render ->
            // lottie 和 gif 需要提前设置画布
            if (render is LottieRender || render is GifRender) {
                render.canvasContext = canvasContext
            }
            this.children.add(render to Position())
        }
        // The group's matrix is built once all children are stored, so the child matrix update in
        // updateMatrix reaches each child.
        updateMatrix()
    }

    override fun preInitResourceInternal() {
        super.preInitResourceInternal()
        walkChildren { render, _ -> render.preInitResourceInternal() }
    }

    override fun initResourceInternal(config: RenderInitConfig) {
        super.initResourceInternal(config)
        // Children always get RenderInitConfig(false), so only the group itself takes the resource
        // placement below and children keep their stored positions.
        walkChildren { render, _ ->
            render.initResourceInternal(RenderInitConfig(false))
        }
        val resConfig = config.resConfig
        if (config.fromRes) {
            initGroupViewBox()
            val position = Position()
            position.set(this.position)
            if (resConfig != null) {
                position.transX = resConfig.dx
                position.transY = resConfig.dy
                position.width = resConfig.width
                position.height = resConfig.width * position.height / position.width
                position.rotate = resConfig.rotate
            } else {
                val defaultTransX = canvasContext.defaultTransX()
                val defaultTransY = canvasContext.defaultTransY()
                val defaultRenderSize = canvasContext.defaultRenderSize()
                position.transX = defaultTransX
                position.transY = defaultTransY
                position.width = defaultRenderSize
                position.height = defaultRenderSize * position.height / position.width
                position.rotate = 0f
            }
            // The changes go into a copy, and Render.transformTo applies that copy rather than
            // this.position being edited in place.
            Render.transformTo(this, position)
        }
    }

    override fun postInitResourceInternal() {
        super.postInitResourceInternal()
        walkChildren { render, _ -> render.postInitResourceInternal() }
    }

    /**
     * The group's box is measured in its own unrotated frame. Each child's center is turned back
     * by the group rotation about the group's center. The child's viewBox is moved to that point
     * and turned by the difference in rotation, so a child at 45 degrees in a group at 30 counts
     * as 15. The union of these boxes gives the new center and size, and the rotation is kept.
     */
    fun initGroupViewBox() {
        val rotateMatrix = Matrix()
        val groupMatrix = Matrix()
        val childRect = RectF()
        val groupRect = RectF(0f, 0f, 0f, 0f)
        val groupRotate = position.rotate
        rotateMatrix.postRotate(position.rotate, position.transX, position.transY)
        // Inverting in place turns the matrix into a rotation by minus the group angle.
        rotateMatrix.invert(rotateMatrix)
        val point = floatArrayOf(0f, 0f)
        var init = false
        children.forEach {
            val childPosition = it.first.renderData.position
            childRect.set(childPosition.viewBox)
            point[0] = childPosition.transX
            point[1] = childPosition.transY
            rotateMatrix.mapPoints(point)
            groupMatrix.reset()
            groupMatrix.postTranslate(point[0], point[1])
            groupMatrix.postRotate(childPosition.rotate - groupRotate, point[0], point[1])
            groupMatrix.mapRect(childRect)
            // The first child's box seeds the union, so the starting zero rect never widens the
            // bounds.
            if (!init) {
                groupRect.set(childRect)
                init = true
            } else {
                groupRect.union(childRect)
            }
        }
        // With no children the position is left untouched.
        if (init) {
            position.transX = groupRect.centerX()
            position.transY = groupRect.centerY()
            position.width = groupRect.width()
            position.height = groupRect.height()
            position.rotate = groupRotate
        }
    }

    fun walkChildren(dealChild: (render: ElementRender<*>, position: Position) -> Unit) {
        children.forEach {
            dealChild(it.first, it.second)
        }
    }

    /**
     * Each call also gets the total count, so a callback can tell, for example, when index equals
     * size minus one.
     */
    fun walkChildrenIndexed(dealChild: (index: Int, size: Int, render: ElementRender<*>) -> Unit) {
        val size = children.size
        children.forEachIndexed { index, pair ->
            dealChild(index, size, pair.first)
        }
    }

    override fun renderInternalWithOutMatrix(canvas: Canvas) {
        walkChildren(GroupRenderChildRenderer(canvas))
    }

    /**
     * Drawing happens only in renderInternalWithOutMatrix, so this stays empty.
     */
    override fun renderInternal(canvas: Canvas) {
    }

    override fun renderAtTimeInternalWithOutMatrix(canvas: Canvas, timeMs: Long) {
        walkChildren { render, _ ->
            render.renderAtTime(canvas, timeMs)
        }
    }

    override fun onSaveOriginalProperty() {
        super.onSaveOriginalProperty()
        // The snapshot is taken before the child saves its own properties, and the position
        // updater later receives it with the group's old and new positions.
        walkChildren { render, position ->
            position.set(render.renderData.position)
            render.onSaveOriginalProperty()
        }
    }

    override fun updatePropertyByEditor(origPosition: Position, position: Position, isScale: Boolean) {
        super.updatePropertyByEditor(origPosition, position, isScale)
        walkChildren(GroupRenderChildPositionUpdater(origPosition, position, isScale))
    }

    /**
     * Returns the longest child duration, or 0 for an empty group.
     */
    override fun getResourceDurationMs(): Long {
        var maxTimeUs = 0L
        walkChildren { render, _ ->
            val durationUs = render.getResourceDurationMs()
            if (durationUs > maxTimeUs) {
                maxTimeUs = durationUs
            }
        }
        return maxTimeUs
    }

    override fun updateMatrix() {
        super.updateMatrix()
        walkChildren(GroupRenderChildMatrixUpdater)
    }

    /**
     * A later match overwrites an earlier one, so the result is the last matching child in list
     * order.
     */
    inline fun <reified T : Render> findChildRenderAt(x: Float, y: Float): T? {
        var r: T? = null
        walkChildren { render, _ ->
            if (render is T && render.isOnLocation(x, y)) {
                r = render
            }
        }
        return r
    }

    /**
     * Export start and end go only to the children, not to super.
     */
    override fun onStartExportVideo(tempFileDir: File) {
        walkChildren { render, _ -> render.onStartExportVideo(tempFileDir) }
    }

    override fun onEndExportVideo() {
        walkChildren { render, _ -> render.onEndExportVideo() }
    }

    override fun release() {
        super.release()
        walkChildren { render, _ -> render.release() }
    }

    /**
     * True if any child is dynamic, and false for an empty group; the walk does not stop at the
     * first hit.
     */
    override fun isDynamic(): Boolean {
        var result = false
        walkChildren { render, _ ->
            if (render.isDynamic()) {
                result = true
            }
        }
        return result
    }
}
