/*
 * Carries only a selection flag, marked transient so Java serialization skips it, and deepCopy
 * carries that flag into a new instance.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

class SubtitleLocalData {
    @Transient
    var isSelect: Boolean = false

    fun deepCopy(): SubtitleLocalData {
        val localData = SubtitleLocalData()
        localData.isSelect = isSelect
        return localData
    }

}
