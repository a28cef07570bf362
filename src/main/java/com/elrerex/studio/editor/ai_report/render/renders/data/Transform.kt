/*
 * Holds an element's placement: the pixel bounds of its content, a reference rectangle, and scale,
 * rotation and center position, which applyTransformChanged combines into one matrix. The matrix
 * moves the content center to the origin, scales it, rotates it, then translates it to (x, y), so
 * x and y are where the center lands. viewBox and vertices are computed from that matrix into
 * reused scratch objects, so a caller must copy a result before reading either property again.
 * Transient fields are skipped by Java serialization. width and height carry old-draft sizes from
 * a Location until handleCompatibilityForDraftDone clears them.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.jalvetec.framework.utils.ext.RectVertices
import com.jalvetec.framework.utils.ext.setBounds
import java.io.Serializable

class Transform() : Serializable, Cloneable {

    val physicalBounds = Rect()
    val referBounds = Rect()

    /**
     * 矩阵作用范围为中心点缩放 因此没有中点位移
     */
    var scale: Float = 1f
        private set

    //不做为中点位移 为运用矩阵坐标位移
    @Transient
    private val _viewBox = RectF()

    @Transient
    internal val matrix = Matrix()

    @Transient
    private val _physicalBounds = RectF()

    @Transient
    private val _vertices = RectVertices()

    //兼容旧草稿
    @Transient
    private var width: Float = -1f

    @Transient
    private var height: Float = -1f

    //用于坐标转换到旧版本用
    var x: Float = 0F
        private set
    var y: Float = 0F
        private set
    var rotation: Float = 0F
        private set


    constructor(initBounds: Rect) : this() {
        referBounds.setBounds(initBounds)
    }

    constructor(location: ReportTemplate.Location) : this() {
        x = location.centerX
        y = location.centerY
        rotation = location.rotation
        width = location.width
        height = location.height
    }


    /**
     * 没有兼容数据
     */
    fun noCompatibility() = height == -1f && width == -1f


    //--兼容旧版本
    fun handleCompatibilityForDraft(
        physicalWidth: Int, physicalHeight: Int
    ) {
        // Returns while both stored sizes are still -1, meaning the data did not come from a
        // Location or has already been handled.
        if (noCompatibility()) return
        if (physicalWidth <= 0 || physicalHeight <= 0) return
        // Scale is the stored width divided by the current pixel width. For example, a stored
        // width of 300 with physicalWidth 600 gives a scale of 0.5, and the matrix is then
        // rebuilt.
        scale = width / physicalWidth
        applyTransformChanged()
    }

    fun handleCompatibilityForDraftDone() {
        width = -1f
        height = -1f
    }

    /**
     * Width and height are the scaled pixel size, so 200x100 bounds at scale 1.5 give 300x150.
     * Rotation and center are passed through unchanged.
     */
    fun toLocation(zIndex: Int): ReportTemplate.Location {
        return ReportTemplate.Location(
            zIndex, physicalBounds.width() * scale, physicalBounds.height() * scale,
            rotation, x, y
        )
    }

    val viewBox: RectF
        get() {
            _physicalBounds.setBounds(physicalBounds)
            matrix.mapRect(_viewBox, _physicalBounds)
            return _viewBox
        }

    val vertices: RectVertices
        get() {
            _vertices.set(matrix, physicalBounds.width().toFloat(), physicalBounds.height().toFloat())
            return _vertices
        }

    public override fun clone(): Transform {
        val newMarker = Transform()
        newMarker.physicalBounds.set(physicalBounds)
        newMarker.referBounds.set(referBounds)
        newMarker.scale = scale
        newMarker.rotation = rotation
        newMarker.x = x
        newMarker.y = y
        // The matrix is not copied, so the clone rebuilds it from the copied fields. The clone's
        // compatibility width and height stay at -1.
        newMarker.applyTransformChanged()
        return newMarker
    }

    /**
     * Rotation is left as it is, and the matrix is only reset here, not rebuilt, until the next
     * applyTransformChanged call.
     */
    fun reset() {
        matrix.reset()
        physicalBounds.setEmpty()
        referBounds.setEmpty()
        scale = 1f
        x = 0F
        y = 0F
    }


    fun applyTransformChanged(
        rotation: Float = this.rotation,
        scale: Float = this.scale,
        x: Float = this.x,
        y: Float = this.y
    ) {
        this.rotation = rotation
        this.scale = scale
        this.x = x
        this.y = y
        matrix.reset()
        //计算中心点
        val centerX = physicalBounds.centerX().toFloat()
        val centerY = physicalBounds.centerY().toFloat()
        //校准中心点到原点位置
        matrix.postTranslate(-centerX, -centerY)
        //缩放
        matrix.postScale(scale, scale)
        //旋转
        matrix.postRotate(rotation)
        //坐标转换
        matrix.postTranslate(this.x, this.y)
    }


    /**
     * The matrix is rebuilt because its centering step uses the center of physicalBounds.
     */
    fun resizePhysicalBounds(newWidth: Int, newHeight: Int) {
        physicalBounds.setBounds(newWidth, newHeight)
        applyTransformChanged()
    }
}
