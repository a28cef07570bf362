/*
 * A String callback that ignores its argument and does nothing.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

internal object AiHomeFragmentLongTextUpdateIgnorer : Function1<String, Unit> {
    override fun invoke(content: String) {
    }
}
