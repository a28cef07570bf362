/*
 * A callable that takes no arguments and does nothing when invoked.
 */
package com.jalvetec.kt.module.media_selector.dub

object DubSearchActivityShowEndIgnorer : ()->Unit{
    override fun invoke() {
    }
}
