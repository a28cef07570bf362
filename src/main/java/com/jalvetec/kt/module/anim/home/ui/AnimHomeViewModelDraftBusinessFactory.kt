/*
 * Each call asks the creative router's service for a draft business through newDraftBusiness;
 * nothing is cached here.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness

internal object AnimHomeViewModelDraftBusinessFactory : Function0<IAnimDraftBusiness> {
    override fun invoke(): IAnimDraftBusiness = CreativeRouter.getService().newDraftBusiness()
}
