/*
 * Makes a new draft business object each time it is invoked, by asking CreativeRouter.service for
 * one.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness

internal object CreationDraftViewModelDraftBusinessFactory: () -> IAnimDraftBusiness by { CreativeRouter.service.newDraftBusiness() }
