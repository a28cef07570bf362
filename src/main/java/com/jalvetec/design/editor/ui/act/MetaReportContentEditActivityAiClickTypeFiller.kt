/*
 * Puts the constructor's event type into a tracking event JSON object under the "click_type" key.
 */
package com.jalvetec.design.editor.ui.act

import org.json.JSONObject

/**
 * 一键成文点击事件追踪.
 */
internal class MetaReportContentEditActivityAiClickTypeFiller(
    private val eventType: String
) : (JSONObject) -> Unit {

    override fun invoke(trackEvent: JSONObject) {
        trackEvent.put("click_type", eventType)
    }
}
