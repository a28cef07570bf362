/*
 * Copies launch arguments from the Intent into a PPTPrecisActivity's fields when ARouter injects
 * it. Each field passes its current value as the default, so a missing extra leaves that field
 * unchanged.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PPTPrecisActivity$$ARouter$$Autowired` : ISyringe{

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any target other than a PPTPrecisActivity.
        val substitute = target as PPTPrecisActivity
        // The current createType is the fallback for getIntExtra; a NullPointerException while
        // reading it is logged and the fallback becomes 0.
        val createType = try {
            substitute.createType
        } catch (e: NullPointerException) {
            e.printStackTrace()
            0
        }
        // Example: with no "type" extra and createType already 3, the field stays 3.
        substitute.createType = substitute.intent.getIntExtra("type", createType)
        // Bundle.getString with a default returns that default when the key is absent. A null
        // extras bundle skips the lookup entirely, so each string field changes only when its key
        // is present.
        substitute.markdownText = if (null == substitute.intent.extras) {
            substitute.markdownText
        } else {
            substitute.intent.extras!!.getString("markDownText", substitute.markdownText)
        }
        substitute.precisFormType = if (null == substitute.intent.extras) {
            substitute.precisFormType
        } else {
            substitute.intent.extras!!.getString("PPTPrecisCreateType", substitute.precisFormType)
        }
        substitute.precisFormValue = if (null == substitute.intent.extras) {
            substitute.precisFormValue
        } else {
            substitute.intent.extras!!.getString("PPTPrecisValue", substitute.precisFormValue)
        }
        substitute.aiGenerateType = if (null == substitute.intent.extras) {
            substitute.aiGenerateType
        } else {
            substitute.intent.extras!!.getString("PPTPrecisAiGenerateType", substitute.aiGenerateType)
        }
        substitute.templateId = if (null == substitute.intent.extras) {
            substitute.templateId
        } else {
            substitute.intent.extras!!.getString("templateId", substitute.templateId)
        }
    }
}
