/*
 * Keeps the repeat count label and its +/- buttons in step with an Int property on every
 * assignment; the initial value updates no views.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 循环次数
 */
class AnimViewRepeatCountProperty(
    initialValue: Int,
    private val animView: AnimView,
    private val page: AnimView.OtherAnimPage
) : ObservableProperty<Int>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        animView.bindingSetting.tvAnimRepeatCount.text = "${newValue}次"
        // While looping, the buttons keep the state the loop property set; otherwise + works below
        // 10 and - above 1, so the buttons hold the count within 1 to 10.
        if (!page.isLooper) {
            animView.bindingSetting.ivAnimAdd.isEnabled = newValue < 10
            animView.bindingSetting.ivAnimSub.isEnabled = newValue > 1
        }
    }
}
