/*
 * Injects the activity's two ARouter @Autowired fields from the launching intent, keeping each
 * field's current value when its extra is absent. viewFrom also keeps its value when the bundle or
 * string is null.
 */
package com.jalvetec.kt.module.media_selector.dub

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class DubSearchActivityARouterAutowired : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: DubSearchActivity = target as DubSearchActivity
    substitute.viewFrom = substitute.intent.getExtras()?.getString("dubSelectFrom",
        substitute.viewFrom) ?: substitute.viewFrom
    // The field's own value is the fallback; if reading it throws NullPointerException, false is
    // used instead.
    substitute.onlyFree = substitute.intent.getBooleanExtra("dubSelectOnlyFree",
        try {
          substitute.onlyFree
        } catch (ex: NullPointerException) {
          ex.printStackTrace()
          false
        })
  }
}
