/*
 * Copies the "competitionId" string extra from the launching intent into MineCompetitionActivity
 * when inject is given that activity, keeping the field's current value when the intent has no
 * extras or no such key.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineCompetitionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineCompetitionActivity
        substitute.competitionId = if (substitute.intent.extras == null) substitute.competitionId
                else substitute.intent.extras!!.getString("competitionId", substitute.competitionId)
    }
}
