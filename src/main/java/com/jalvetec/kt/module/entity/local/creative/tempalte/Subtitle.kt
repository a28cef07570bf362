package com.jalvetec.kt.module.entity.local.creative.tempalte

import android.graphics.Matrix
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import java.io.Serializable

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
            // Java deserialization skips transient fields and leaves this null despite the
            // non-null type, so it is rebuilt here.
            if (field == null) {
                field = SubtitleLocalData()
            }
            return field
        }

    private var isLock: Boolean? = true

    fun setLock(lock: Boolean?) {
        isLock = lock
    }

    /**
     * A null lock counts as locked, so this never actually returns null.
     */
    fun isLock(): Boolean? = isLock ?: true

    /**
     * 未设置时默认为锁定
     */
    fun isLockSubtitle() = isLock() ?: true


}
