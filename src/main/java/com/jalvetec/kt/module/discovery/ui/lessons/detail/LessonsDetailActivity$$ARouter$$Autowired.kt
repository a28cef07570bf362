/*
 * Copies the id extra from a LessonsDetailActivity's launch intent into its id field. The current
 * id stays when the intent has no extras or the key is missing. The object passed in must be a
 * LessonsDetailActivity, or the cast throws.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LessonsDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = o as LessonsDetailActivity
        if (target.intent.extras == null) {
            target.id = target.id
        } else {
            target.id = target.intent.extras!!.getString("id", target.id)
        }
    }

}
