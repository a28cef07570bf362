package com.jalvetec.framework.utils

/**
 * No-op progress consumer; the integer passed to it is ignored.
 */
internal object RxExtMargeProgressMapClosure1x1x6 : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
