/*
 * Builds an image or GIF sprite for a local path and adds it to the editor as a user-added
 * element. The sprite is built on the IO dispatcher from the current scene and template resolution
 * held in SceneEntitySetMgr. The add then runs after withContext returns, back on the caller's
 * context.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MineLibFragmentImageSpriteAdder(
    private val path: String,
    private val resId: String,
    private val fragment: MineLibFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var sprite: Sprite? = null
        // Build the sprite off the main thread, then add it to the editor
        withContext(Dispatchers.IO) {
            // The GIF type is chosen only when isGif matches the path; any other path is treated
            // as a plain image.
            val elementFileType = if (path.isGif()) ElementFileType.GIF else ElementFileType.IMAGE_IMAGE
            // Any Exception, including the NullPointerException from mCurrScene!! when no scene is
            // current, is caught here and leaves sprite null.
            try {
                sprite = providerSprite(
                    path,
                    elementFileType.type,
                    resId,
                    elementFileType.materialType,
                    true,
                    SceneEntitySetMgr.mTemplateModel.resolution,
                    SceneEntitySetMgr.mCurrScene!!
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            }
        }
        // Nothing is added when building failed or when editorProxy is null.
        sprite?.run {
            fragment.editorProxy?.addElement(this, isFromUser = true)
        }
    }
}
