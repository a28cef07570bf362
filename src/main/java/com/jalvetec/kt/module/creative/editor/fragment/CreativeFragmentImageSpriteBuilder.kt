/*
 * Builds one image sprite from a picked URL, as a suspend function that takes a CoroutineScope. It
 * hands the result back through a shared AtomicReference, so the caller can read it after invoke
 * returns. On any exception, including a missing current scene, it prints the trace, shows a
 * failure toast and leaves the reference untouched.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.utils.ImgUrlEvent
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

internal class CreativeFragmentImageSpriteBuilder(
        private val sprite: AtomicReference<Sprite?>,
        private val urlEvent: ImgUrlEvent,
        private val editorProxy: EditorProxy
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val url = urlEvent.url
            // The event's own file type wins; the editor's current material type is used only when
            // the event's is null.
            val fileType = urlEvent.fileType ?: editorProxy.getMaterialType()
            sprite.set(providerSprite(
                    url,
                    fileType,
                    UUID.randomUUID().toString(),
                    templateResolution = SceneEntitySetMgr.mTemplateModel.resolution,
                    scene = SceneEntitySetMgr.mCurrScene!!
            ))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show(R.string.material_add_failure)
        }
    }
}
