/*
 * Copies the "markDownText" and "type" intent extras into a PPTTemplateActivity's mkData and
 * createType fields, keeping each field's current value when its extra is missing, and looks up
 * the router's SerializationService first.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.annotation.SuppressLint
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PPTTemplateActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    @SuppressLint("WrongConstant")
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PPTTemplateActivity


        // Fields
        val bundle = substitute.intent.extras
        // A null extras bundle leaves mkData untouched, and getString returns the current mkData
        // when the key is absent.
        substitute.mkData = if (null == bundle) substitute.mkData else bundle.getString("markDownText", substitute.mkData)

        var createType = 0
        try {
            createType = substitute.createType
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        // The field's current value, 0 unless set earlier, is the fallback when no "type" extra
        // was passed.
        substitute.createType = substitute.intent.getIntExtra("type", createType)

    }

}
