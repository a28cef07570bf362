/*
 * Models a subtitle track: outward, style, font, timed text items and a transient position matrix,
 * plus a lock flag read as locked when unset. Extensions test for content, copy another track into
 * this one, and deep-copy it.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import android.graphics.Matrix
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import java.io.Serializable
import com.jalvetec.kt.module.entity.local.creative.sprite.deepCopy
import com.jalvetec.kt.module.entity.local.creative.sprite.set

data class Subtitle(
    val outward: Outward,
    var style: String?,
    var font: Font,
    val contents: ArrayList<SubtitleItemData>,
    @Transient
    var matrix: Matrix = Matrix()
) : Serializable {
    // Not serialized; recreated on access when missing
    @Transient
    var localData: SubtitleLocalData = SubtitleLocalData()
        get() {
            if (field == null) {
                field = SubtitleLocalData()
            }
            return field
        }

    private var isLock: Boolean? = true

    fun setLock(lock: Boolean?) {
        isLock = lock
    }

    fun isLock(): Boolean? = isLock ?: true

    /**
     * 未设置时默认为锁定
     */
    fun isLockSubtitle() = isLock() ?: true


}

fun Subtitle?.hasSubtitle(): Boolean {
    // A null receiver or empty contents gives false.
    return this?.run { outward != null && font != null && contents != null && contents.isNotEmpty() }
            ?: false
}

fun Subtitle.set(subtitle: Subtitle, setMode: SetContentMode) {
    this.style = subtitle.style
    this.outward.set(subtitle.outward)
    this.font.set(subtitle.font)
    when (setMode) {
        // Adds the source's item objects, so both tracks then share them.
        SetContentMode.ALL_REPLACE -> {
            this.contents.apply {
                clear()
                addAll(subtitle.contents)
            }
        }
        SetContentMode.MERGE -> {
            // Keeps the existing items, updating only matching texts.
            replaceSomeContent(subtitle)
        }
    }

    //matrix 为空表示不处理位置信息
    subtitle.matrix?.let {
        // Shares the source's Matrix object rather than copying it.
        this.matrix = subtitle.matrix
    }
}

fun Subtitle.replaceSomeContent(subtitle: Subtitle) {
    // Only items with equal start and end times get the text; e.g. local 0–1000 "a" becomes "b",
    // and unmatched items are neither added nor removed.
    subtitle.contents.forEach { item ->
        contents.forEach { child ->
            if (child.startTime == item.startTime && child.endTime == item.endTime) {
                child.text = item.text
            }
        }
    }
}

fun Subtitle.deepCopy(): Subtitle {
    val cos = arrayListOf<SubtitleItemData>()
    contents.forEach { cos += it.deepCopy() }
    val ln = Subtitle(
            font = font.deepCopy(), outward = outward.deepCopy(),
            style = style, contents = cos, matrix = Matrix(matrix)
    )
    ln.localData = localData.deepCopy()
    // isLock() turns a null flag into true for the copy.
    ln.setLock(isLock())
    return ln
}
