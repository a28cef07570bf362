/*
 * Scene drawable that handles child events. Event 1 removes the sprite given as arg and reapplies
 * the template, and event 2 redraws the view.
 */
package com.jalvetec.kt.module.meta.home.editor.widget

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.Template
import com.jalvetec.kt.module.meta.home.editor.drawable.SceneDrawable

class MetaEmojiDrawableViewTemplateSceneDrawable(private val scene: Scene, private val view: MetaEmojiDrawableView, private val template:Template) : SceneDrawable(scene){


    override fun onReceiveChildEvent(event: Int, arg: Any?): Boolean {
        when (event) {
            1 -> {//删除图层
                // If arg is not in the list, nothing is removed, but the template is still
                // reapplied.
                scene.spriteList?.remove(arg)
                view.setTemplate(template)
            }
            2 -> {
                view.invalidate()
            }
        }
        // The parent handler sees every event, including unmatched ones, and its result is
        // returned.
        return super.onReceiveChildEvent(event, arg)
    }


}
