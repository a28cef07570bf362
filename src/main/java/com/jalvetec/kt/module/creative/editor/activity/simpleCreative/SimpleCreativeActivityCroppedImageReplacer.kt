/*
 * Swaps the selected sprite for one built from a cropped image file. The new sprite is built on
 * the IO dispatcher from the path, file type, template resolution and current scene. Then, back on
 * the calling context, it inherits crop data from the selected sprite and replaces it with history
 * recorded. After that the selection clears, the toolbar hides and the current scene's cached view
 * reloads. Nothing is replaced if building fails or no sprite is selected.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ItemSimpleCreativeSceneThumb1Binding
import com.jalvetec.kt.module.creative.editor.utils.ImageCropDataAdapterUtil
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SimpleCreativeActivityCroppedImageReplacer(val path: String, val fileType:ElementFileType, val activity:SimpleCreativeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        var sprite: Sprite? = null
        // 在IO线程中生成新的元素
        withContext(Dispatchers.IO){
            // A null current scene also ends up in the catch, since the !! throws
            // NullPointerException, which is an Exception; the sprite then stays null.
            try {
                sprite = providerSprite(path, fileType.type, UUID.randomUUID().toString(), fileType.materialType, true, SceneEntitySetMgr.mTemplateModel.resolution, SceneEntitySetMgr.mCurrScene!!)
            }catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            }
        }
        sprite?.let {
            SceneEntitySetMgr.getCurrentSprite()?.let { currentSprite ->
                ImageCropDataAdapterUtil.adapterCropData(it, currentSprite)
                activity.layout.simpleEditorElementLayout.replaceElement(it,needCorrect = false,enableHistory = true)
                activity.layout.simpleEditorElementLayout.cancelSelected()
                activity.layout.editorToolbar.setVisible(false)
                activity.viewCaches[activity.mCurrSceneIndex]?.let { item ->
                    activity.loaderScene(activity.mCurrSceneIndex, item)
                }
            }
        }
    }
}
