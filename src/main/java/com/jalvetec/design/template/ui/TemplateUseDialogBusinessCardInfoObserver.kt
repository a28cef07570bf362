package com.jalvetec.design.template.ui

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalvetec.design.template.bean.UserBusinessCardBean
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.mode.BaseResultData

// Parses the user's business card data and reports whether it holds saved info
internal class TemplateUseDialogBusinessCardInfoObserver(
    private val callback: (Boolean, String) -> Unit
) : (BaseResultData<String?>) -> Unit {
    override fun invoke(data: BaseResultData<String?>) {
        if (data.isSuccess()) {
            val json = data.data
            // Empty or missing data means no saved card, reported as false with an empty json.
            if (!json.isNullOrEmpty()) {
                try {
                    val profile = Gson().fromJson(json, UserBusinessCardBean::class.java)
                    // The raw json string is forwarded so the editor can reuse it without fetching
                    // again.
                    callback(!profile.isEmptyNoSave(), json)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    // The toast shows the parse error, and the data is treated as no saved card.
                    showToast(e.message ?: e.toString())
                    callback(false, "")
                }
            } else {
                callback(false, "")
            }
        } else {
            // A failed request only shows its message, if any, and never calls the callback.
            data.msg?.let { showToast(it) }
        }
    }
}
