/*
 * Builds a new IllustrateDraftBusiness on every call, so it fits wherever a no-argument function
 * returning one is expected.
 */
package com.jalvetec.video.module.creation.vm

import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness

internal object VideoDraftViewModelBusinessFactory : () -> IllustrateDraftBusiness {

    override operator fun invoke(): IllustrateDraftBusiness = IllustrateDraftBusiness()
}
