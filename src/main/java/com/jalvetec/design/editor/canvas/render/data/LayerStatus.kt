/*
 * Tracks an item's place in a layer stack of maxSize entries, clamping each move into
 * 0..maxSize-1, and writes both ints to a Parcel so it can pass between Android components.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcel
import android.os.Parcelable

data class LayerStatus(
        var currentIndex: Int,
        var maxSize: Int
) : Parcelable {
    /**
     * With maxSize 5, any index of 4 or more counts as top.
     */
    val isTopLayer get() = currentIndex >= maxSize - 1
    val isBottomLayer get() = currentIndex <= 0

    /**
     * With maxSize 0, an index of 0 passes the low check and then becomes -1.
     */
    private fun adjustCurrentIndex() {
        if (currentIndex < 0) {
            currentIndex = 0
        } else if (currentIndex > maxSize - 1) {
            currentIndex = maxSize - 1
        }
    }

    fun increaseLayer() {
        currentIndex++
        adjustCurrentIndex()
    }

    fun decreaseLayer() {
        currentIndex--
        adjustCurrentIndex()
    }

    fun toBottomLayer() {
        currentIndex = 0
        adjustCurrentIndex()
    }

    fun toTopLayer() {
        currentIndex = maxSize - 1
        adjustCurrentIndex()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentIndex)
        parcel.writeInt(maxSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LayerStatus> {
        override fun createFromParcel(parcel: Parcel): LayerStatus {
            // Reads currentIndex then maxSize, the order writeToParcel wrote them.
            return LayerStatus(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LayerStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayerStatus> = Creator()
    }
}
