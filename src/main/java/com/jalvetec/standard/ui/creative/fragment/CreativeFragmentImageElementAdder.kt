/*
 * Suspending function object that turns the URL in an ImgUrlEvent into a sprite and adds it,
 * selected, to the fragment's editor. It shows the loading dialog first, builds the sprite on the
 * IO dispatcher, then adds the sprite back in the caller's context.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.rxevent.ImgUrlEvent
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.standard.R
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 添加图片元素到编辑区域
 */
internal class CreativeFragmentImageElementAdder(
    private val fragment: CreativeFragment,
    private val urlEvent: ImgUrlEvent
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showLoadingDialog()
        // Any exception from providerSprite is printed and toasted and yields null, so the add
        // step is skipped instead of the coroutine failing.
        val sprite = withContext(Dispatchers.IO) {
            try {
                urlEvent.url.providerSprite(
                    fragment.editorProxy.materialType,
                    UUID.randomUUID().toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
                return@withContext null
            }
        }
        if (sprite != null) {
            val editorLayout = fragment.getCurrEditorLayout()
            // With no current editor layout the sprite is dropped; otherwise that layout's
            // isReplace flag is passed on.
            if (editorLayout != null) {
                fragment.editorProxy.addElement(
                    sprite,
                    isSelected = true,
                    isReplace = editorLayout.isReplace,
                    notifyChanged = true
                )
            }
        }
        // 无论是否添加成功都关闭加载框
        fragment.hideLoadingDialog()
    }
}
