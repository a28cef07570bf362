/*
 * Each invocation returns MineRouter's mine service, looked up on every call rather than held
 * here.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.mine.MineService

object MainActivityMineServiceProvider : () -> MineService {
    override fun invoke(): MineService {
        return MineRouter.getMineService()
    }
}
