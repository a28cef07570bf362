/*
 * Positive callback of the out-of-quota dialog: ignores its flag and opens the VIP page.
 */
package com.jalvetec.design.matting.ui.activity

import com.jalvetec.laihuacommon.ext.navigationToVip

object IdPhotoEditActivityRequestMattingTimesClosure1x2 :
    (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        navigationToVip("编辑器抠图")
    }
}
