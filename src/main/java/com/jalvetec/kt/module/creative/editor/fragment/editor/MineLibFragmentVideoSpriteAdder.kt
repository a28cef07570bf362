/*
 * Builds a video sprite from a URL and adds it to the editor as a user-added element. The sprite
 * is built on the IO dispatcher, using SceneEntitySetMgr's current scene and template resolution
 * and the VIDEO file and material types. The add runs after withContext returns, back on the
 * caller's context.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MineLibFragmentVideoSpriteAdder(
    private val url: String,
    private val resId: String,
    private val fragment: MineLibFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var sprite: Sprite? = null
        // Build the sprite off the main thread, then add it to the editor
        withContext(Dispatchers.IO) {
            // Any Exception, including the NullPointerException from mCurrScene!! when no scene is
            // current, is logged and toasted, and sprite stays null.
            try {
                sprite = providerSprite(
                    url,
                    ElementFileType.VIDEO.type,
                    resId,
                    ElementFileType.VIDEO.materialType,
                    true,
                    SceneEntitySetMgr.mTemplateModel.resolution,
                    SceneEntitySetMgr.mCurrScene!!
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            }
        }
        // A null sprite or a null editorProxy means the element is never added.
        sprite?.run {
            fragment.editorProxy?.addElement(this, isFromUser = true)
        }
    }
}
