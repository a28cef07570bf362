/*
 * Handles a pair of a string and a draft entity by sending event code 24579 on the default RxBus.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.database.entity.VideoDraftEntity

internal object IllustrateBaseEditActivityDraftChangeNotifier: (Pair<String, VideoDraftEntity>) -> Unit {
    override fun invoke(p1: Pair<String, VideoDraftEntity>) {
        // The event carries only the code, so receivers get neither the pair's string nor its
        // entity.
        RxBus.getDefault().send(24579)
        val entity = p1.second
    }
}
