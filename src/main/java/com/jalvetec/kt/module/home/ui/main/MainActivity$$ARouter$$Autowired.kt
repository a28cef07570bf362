/*
 * Fills MainActivity's nav from a MainNav passed as the "main_nav" intent extra, when ARouter
 * calls inject on the activity.
 */
package com.jalvetec.kt.module.home.ui.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.router.home.MainNav

// ARouter resolves this injector by its class name, so the name must stay as is
class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given anything other than a
        // MainActivity.
        val activity = `object` as MainActivity
        val serializableExtra = activity.intent.getSerializableExtra("main_nav")
        // If the extra is missing or is not a MainNav, nav keeps its current value.
        if (serializableExtra != null && serializableExtra is MainNav) activity.nav =
            serializableExtra
    }
}
