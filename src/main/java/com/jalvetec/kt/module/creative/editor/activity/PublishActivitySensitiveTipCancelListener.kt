/*
 * The cancel action for the sensitive tip, which does nothing when invoked.
 */
package com.jalvetec.kt.module.creative.editor.activity

/*函数余位*/
internal object PublishActivitySensitiveTipCancelListener: () -> Unit {
    override fun invoke() {

    }
}
