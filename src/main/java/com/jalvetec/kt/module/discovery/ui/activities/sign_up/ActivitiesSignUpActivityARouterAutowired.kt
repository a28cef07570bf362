/*
 * Fills ActivitiesSignUpActivity.data from its launching intent. A non-CollegeItemData extra
 * leaves the field unchanged.
 */
package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData

/**
 * Injects the serializable "data" extra into the activity.
 */
class `ActivitiesSignUpActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if the target is any other class.
        val substitute = target as ActivitiesSignUpActivity
        val serializable = substitute.intent.getSerializableExtra("data")
        if(serializable is CollegeItemData){
            substitute.data = serializable
        }
    }
}
