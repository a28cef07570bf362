/*
 * Opens the static emoji screen for a model only when its P0 state check passes; otherwise a short
 * toast tells the user materials are still generating.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal class MetaEmojiActivityStaticEmojiOpener(
    private val model: MetaModel,
    private val activity: MetaEmojiActivity
) : () -> Unit {
    override fun invoke() {
        if (model.isStateReady(MetaModel.SSState.P0)) {
            activity.startStaticEmojiActivity(model)
        } else {
            Toast.makeText(Utils.getApplication(), "当前模型物料生成中，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }

}
