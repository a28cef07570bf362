/*
 * Builds text render data from the latest style and effect held in shared atomic references and
 * hands it to a callback; the instance itself is the suspending function, so callers launch it
 * with a scope.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.element.factory.NewRenderDataFactory
import com.jalvetec.design.editor.common.bean.TextEffectBean
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * 艺术字数据通知器：构建ArtText数据并回调
 */
internal class NewApiMaterialDataHelperArtTextDataBuilder(
        private val textSid: String,
        private val helper: NewApiMaterialDataHelper,
        private val textStyle: AtomicReference<TextStyle?>,
        private val textEffect: AtomicReference<TextEffectBean?>,
        private val onGetData: (ElementRenderData<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both references are read at invocation time, so the latest values are used. A null style
        // ends the call with no callback at all, while a null effect is passed on to the factory
        // as is.
        val art = NewRenderDataFactory.createTextData(textSid, helper.getDefaultText(), textStyle.get() ?: return, textEffect.get(), helper.canvasSize, helper.scalePx)
        onGetData(art)
    }
}
