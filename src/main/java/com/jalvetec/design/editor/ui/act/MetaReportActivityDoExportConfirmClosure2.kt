/*
 * Fills an export tracking event with the current source and the template role id.
 */
package com.jalvetec.design.editor.ui.act

import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

internal class MetaReportActivityDoExportConfirmClosure2(private val source: AtomicReference<String?>, private val activity: MetaReportActivity) : (JSONObject) -> Unit {

  override fun invoke(trackEvent: JSONObject) {
    trackEvent.put("source", source.get())
    // A null role id is written as an empty string, so the key is always present.
    trackEvent.put("avatar_id", activity.mTemplateRoleID ?: "")
  }
}
