package com.jalvetec.recordedit.activity

import android.content.Intent

/**
 * Callers get a handler that accepts any result flag and intent and does nothing.
 */
internal object RecordEditActivityOnVipCenterClosure1x1x1 : Function2<Boolean, Intent?, Unit> {
    // The result of the VIP center is ignored
    override fun invoke(p1: Boolean, p2: Intent?) {}
}
