/*
 * Confirm-dialog callback that ignores its Boolean argument and deletes the given picture through
 * the fragment.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.BgUsageBean

class SubMetaChangeMineBgFragmentDeletePicConfirmListener(private val fragment: SubMetaChangeMineBgFragment, private val picBean: BgUsageBean) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        fragment.deleteUserPic(picBean)
    }

}
