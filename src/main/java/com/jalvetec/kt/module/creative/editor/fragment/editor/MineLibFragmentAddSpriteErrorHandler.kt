/*
 * Reports any failure to add a sprite by showing the material-add-failure toast; the throwable
 * itself is ignored.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R

internal object MineLibFragmentAddSpriteErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ToastUtils.show(R.string.material_add_failure)
    }
}
