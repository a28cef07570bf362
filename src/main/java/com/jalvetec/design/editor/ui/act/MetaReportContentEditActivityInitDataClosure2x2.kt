/*
 * Tags a tracking event with a fixed "source" value for the insufficient one-click-writing count
 * case.
 */
package com.jalvetec.design.editor.ui.act

import org.json.JSONObject

/**
 * 一键成文次数不足时的埋点来源.
 */
internal object MetaReportContentEditActivityInitDataClosure2x2 : (JSONObject) -> Unit {

    override fun invoke(trackEvent: JSONObject) {
        trackEvent.put("source", "编辑器-一键成文次数不足")
    }
}
