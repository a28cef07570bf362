/*
 * Supplies a fresh draft business object from the creative router service on each call, instead of
 * reusing one instance.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness

internal object WorksPublishServiceDraftBusinessCreator : () -> IAnimDraftBusiness {
    override fun invoke(): IAnimDraftBusiness {
        return CreativeRouter.getService().newDraftBusiness()
    }

}
