/*
 * Creates a sprite from the selected template data with providerSprite, reading the resolution and
 * the current scene from SceneEntitySetMgr, and stores it in the AtomicReference the caller holds.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.person

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds a sprite from the template data and publishes it through the shared AtomicReference; any
 * failure leaves the reference unset.
 */
internal class PersonElementFragmentRoleSpriteBuilder(
    private val sprite: AtomicReference<Sprite?>,
    private val data: TemplateData,
    private val fragment: PersonElementFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // set runs only after providerSprite returns, so a reader of the reference never sees
            // a partly built sprite.
            sprite.set(
                providerSprite(
                    /*url = */     data.url,
                    /*type = */    data.fileType!!,
                    /*materialId = */   data.id,
                    /*matType = */ fragment.fileType.materialType,
                    templateResolution = SceneEntitySetMgr.mTemplateModel.resolution,
                    scene = SceneEntitySetMgr.mCurrScene!!
                )
            )
        } catch (e: Exception) {
            // Catching Exception also covers the NullPointerException from either of the two !!
            // operators; the error is logged and not rethrown.
            e.printStackTrace()
            ToastUtils.show(R.string.material_add_failure)
        }
    }
}
