/*
 * When invoked, posts the held string on the UPLOAD_DESIGN_DRAFT LiveEventBus channel to that
 * key's subscribers.
 */
package com.jalvetec.design.editor.ui.act

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig

internal class DesignCanvasActivityDraftUploadedNotifier(private val value: String) : () -> Unit {
    override fun invoke() {
        LiveEventBus.get<String>(LiveEventBusConfig.UPLOAD_DESIGN_DRAFT).post(value)
    }
}
