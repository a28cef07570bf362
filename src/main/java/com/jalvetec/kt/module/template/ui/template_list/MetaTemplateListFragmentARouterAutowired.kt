/*
 * Copies the "TEMPLATE_LIST_ORIENTATION" argument into a MetaTemplateListFragment's mOrientation.
 * When the key is absent, the field keeps its current value.
 */
package com.jalvetec.kt.module.template.ui.template_list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 *  ARouter代码生成类
 */
class `MetaTemplateListFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MetaTemplateListFragment

        val defaultTemplateListOrientation = try {
            substitute.mOrientation
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        // Arguments must be present, or !! throws. With getInstance(1) the field becomes 1; with
        // no key it keeps its current value, which is 2 by default.
        substitute.mOrientation = substitute.arguments!!.getInt("TEMPLATE_LIST_ORIENTATION", defaultTemplateListOrientation)
    }

}
