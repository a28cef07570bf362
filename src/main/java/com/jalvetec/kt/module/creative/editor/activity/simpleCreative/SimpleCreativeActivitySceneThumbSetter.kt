/*
 * Applies a rendered scene thumbnail to a list item's image view and hides its loading spinner.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.ItemSimpleCreativeSceneThumb1Binding
import com.jalvetec.kt.module.creative.editor.loader.RenderThumbLoader
import com.jalvetec.kt.module.creative.editor.loader.Thumb

internal class SimpleCreativeActivitySceneThumbSetter(val item:ItemSimpleCreativeSceneThumb1Binding): (Thumb<RenderThumbLoader.SceneTask>) -> Unit {
    override fun invoke(p: Thumb<RenderThumbLoader.SceneTask>) {
        val (first, bitmap) = p
        // The bitmap is applied only while the view's tag still equals the task's sceneId, so a
        // late thumbnail for another scene is dropped.
        if(item.swSimpleCreativeScenes.tag == first.sceneId){
            item.swSimpleCreativeScenes.setImageBitmap(bitmap)
            item.pgCreativeSceneThumbLoading.setVisible(false)
        }
    }
}
