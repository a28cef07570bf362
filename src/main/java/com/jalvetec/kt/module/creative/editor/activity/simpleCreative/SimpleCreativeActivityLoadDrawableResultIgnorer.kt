/*
 * Ignores the boolean result reported after a drawable load.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

//无需处理该回调
internal object SimpleCreativeActivityLoadDrawableResultIgnorer : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
    }
}
