package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness

/**
 * Each call asks CreativeRouter.service for a new draft business.
 */
internal object CreationDraftViewModelMBusinessClosure2: () -> IAnimDraftBusiness by { CreativeRouter.service.newDraftBusiness() }
