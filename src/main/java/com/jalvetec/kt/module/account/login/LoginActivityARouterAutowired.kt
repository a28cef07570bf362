/*
 * Injects the "showGuestLogin" intent extra into LoginActivity, keeping the field's current value
 * when the extra is absent.
 */
package com.jalvetec.kt.module.account.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target that is not a LoginActivity throws ClassCastException here.
        val substitute = target as LoginActivity
        substitute.showGuestLogin = substitute.intent.getBooleanExtra(
            "showGuestLogin",
            substitute.showGuestLogin
        )
    }
}
