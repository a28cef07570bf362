/*
 * Two-argument result callback that ignores both the Boolean result and the throwable.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal object CreativeActivitySoundEnableResultIgnorer : Function2<Boolean?, Throwable?, Unit> {
    override fun invoke(p1: Boolean?, p2: Throwable?) {
    }
}
