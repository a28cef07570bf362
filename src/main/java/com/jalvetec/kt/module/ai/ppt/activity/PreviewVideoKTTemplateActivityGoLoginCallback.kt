package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid

/** After the login check of the go button: the typed theme is checked and exported. */
internal class PreviewVideoKTTemplateActivityGoLoginCallback(private val text: String, private val activity: PreviewVideoKTTemplateActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (!text.isValid()) {
            Toast.makeText(Utils.application, "请输入动画主题", Toast.LENGTH_SHORT).show()
            return
        }
        if (it) {
            activity.checkSensitiveAndExport("PPTPrecisFromTypeTitle", text)
        }
    }
}
