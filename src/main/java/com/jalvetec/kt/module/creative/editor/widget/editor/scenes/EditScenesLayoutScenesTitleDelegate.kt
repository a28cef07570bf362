/*
 * Property delegate that, after each assignment of the scene title, writes it to the name label,
 * refreshes the bracketed total seconds from the scene set manager, and stores it as the draft
 * title.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EditScenesLayoutScenesTitleDelegate(
    initialValue: String,
    private val layout: EditScenesLayout
) : ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        layout.binding.tvScenesName.text = newValue
        layout.binding.tvScenesTotalTime.text = "[${SceneEntitySetMgr.getTotalTime()}s]"
        //将标题更新到草稿实现
        SceneEntitySetMgr.draftTitle = newValue
    }
}
