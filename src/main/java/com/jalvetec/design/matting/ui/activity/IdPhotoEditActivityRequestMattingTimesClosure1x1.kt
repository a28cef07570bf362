/*
 * Cancel callback of the out-of-quota dialog; it does nothing.
 */
package com.jalvetec.design.matting.ui.activity

object IdPhotoEditActivityRequestMattingTimesClosure1x1 : () -> Unit {
    override fun invoke() {
    }
}
