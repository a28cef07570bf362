/*
 * Suspend function run in a coroutine scope that builds a Sprite for one TemplateData item. It
 * uses the fragment's material type and the current template resolution and scene from
 * SceneEntitySetMgr, then stores the result in a shared AtomicReference for the caller to read.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class AbsListElementFragmentSpriteBuilder(
    private val sprite: AtomicReference<Sprite?>,
    private val data: TemplateData,
    private val fragment: AbsListElementFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // On success the built sprite replaces the reference's value; on failure the reference
            // keeps whatever it held before.
            sprite.set(providerSprite(
                data.url,
                data.fileType!!,
                data.id,
                fragment.fileType.materialType,
                false,
                SceneEntitySetMgr.mTemplateModel.resolution,
                SceneEntitySetMgr.mCurrScene!!))
        } catch (e: Exception) {
            // The !! on fileType or mCurrScene throws a NullPointerException inside the try, so a
            // missing value ends here as a failure toast like any other build Exception.
            e.printStackTrace()
            ToastUtils.show(R.string.material_add_failure)
        }
    }
}
