/*
 * Click action for one layout-adjust item. Clicks on disabled beans are ignored, and enabled beans
 * pass their tag and list position to EditLayoutView.click.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.view.View

internal class LayoutAdjustClickHandler(
    private val bean: EditLayoutView.LayoutAdjustBean,
    private val editLayoutView: EditLayoutView,
    private val position:Int
):(View)->Unit {

    override fun invoke(v: View) {
        if (!bean.isEnable){
            return
        }
        editLayoutView.click(
            bean.tag,
            position
        )
    }
}
