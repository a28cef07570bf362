/*
 * Holds an element's placement: translation, rotation, flip flags and a view box whose size stays
 * centred on the origin. The width and height setters write symmetric half-extents, and the
 * getters report at least 1. setFormJson fills the fields from template struct arrays, and set
 * copies them from another Position. The Parcel constructor reads values in writeToParcel's order.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.design.editor.template.templatebean.StructData

data class Position(
    var transX: Float = 0f,
    var transY: Float = 0f,
    var rotate: Float = 0f,
    var flipHorizontal: Boolean = false,
    var flipVertical: Boolean = false,
    val viewBox: RectF = RectF(0f, 0f, 0f, 0f)
) :Parcelable{
    /**
     * True maps to 1f. The setter treats only exactly 1f as true, so 0.5f gives false.
     */
    var flipHFloat get() = if (flipHorizontal) 1f else 0f
        set(value) { flipHorizontal = value == 1f }
    var flipVFloat get() = if (flipVertical) 1f else 0f
        set(value) { flipVertical = value == 1f }

    /**
     * For example, setting 10 gives left -5 and right 5. A 0.4-wide box reads back as 1.
     */
    var width
        get() = viewBox.width().maxSize()
        set(value) {
            // A NaN input collapses the edges to 0 rather than writing NaN edges.
            val half = if (value.isNaN()) 0f else value * 0.5f
            viewBox.left  = -half
            viewBox.right = half
        }

    var height
        get() = viewBox.height().maxSize()
        set(value) {
            val half = if (value.isNaN()) 0f else value * 0.5f
            viewBox.top    = -half
            viewBox.bottom = half
        }

    /**
     * Passing setFlip false keeps this instance's own flip flags. viewBox is a val, so its edges
     * are copied into the existing RectF.
     */
    fun set(position: Position, setFlip: Boolean = true) {
        transX = position.transX
        transY = position.transY
        rotate = position.rotate
        if (setFlip) {
            flipVertical = position.flipVertical
            flipHorizontal = position.flipHorizontal
        }
        viewBox.set(position.viewBox)
    }

    /**
     * Expected layout: surface[0] holds width and height, surface[1] holds the horizontal and
     * vertical flips, transform[0] holds the translation, and transform[2][3] holds the rotation.
     * A short array or a non-number throws, and the exception is only printed, so fields assigned
     * before the failure keep their new values.
     */
    fun setFormJson(structData: StructData?) {
        try {
            if (structData != null) {
                val surface = structData.surface
                val surfaceW = surface[0]
                val surfaceHV = surface[1]
                val transformV = structData.transform
                val scalV = transformV[0]
                val flipV = transformV[1]
                val rotateV = transformV[2]
                width = (surfaceW[0] as Number).toFloat()
                height = (surfaceW[1] as Number).toFloat()

                transX = (scalV[0] as Number).toFloat()
                transY = (scalV[1] as Number).toFloat()
                rotate = (rotateV[3] as Number).toFloat()
                flipHFloat = (surfaceHV[0] as Number).toFloat()
                flipVFloat = (surfaceHV[1] as Number).toFloat()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clamps any size below 1, including 0 and negative values, up to 1.
     */
    private fun Float.maxSize() = if (this < 1f) 1f else this

    /**
     * The box is compared by its edge values through RectF equality, matching the fields hashed
     * below.
     */
    override fun equals(other: Any?): Boolean {
        return other is Position &&
                transX == other.transX &&
                transY == other.transY &&
                rotate == other.rotate &&
                flipVertical == other.flipVertical &&
                flipHorizontal == other.flipHorizontal &&
                viewBox == other.viewBox
    }

    override fun hashCode(): Int {
        var result = transX.hashCode()
        result = 31 * result + transY.hashCode()
        result = 31 * result + rotate.hashCode()
        result = 31 * result + flipHorizontal.hashCode()
        result = 31 * result + flipVertical.hashCode()
        result = 31 * result + viewBox.hashCode()
        return result
    }

    /**
     * Flip flags are not included in this text.
     */
    override fun toString(): String {
        return "Translation($transX, $transY) Rotate($rotate) ViewBox($viewBox)"
    }

    /**
     * The view box is restored with readParcelable, using this class's loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(Position::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(transX)
        parcel.writeFloat(transY)
        parcel.writeFloat(rotate)
        parcel.writeInt(if (flipHorizontal) 1 else 0)
        parcel.writeInt(if (flipVertical) 1 else 0)
        parcel.writeParcelable(viewBox, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
