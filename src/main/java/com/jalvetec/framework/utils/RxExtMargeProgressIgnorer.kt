/*
 * Progress callback that discards every value it receives, doing nothing.
 */
package com.jalvetec.framework.utils

internal object RxExtMargeProgressIgnorer : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
