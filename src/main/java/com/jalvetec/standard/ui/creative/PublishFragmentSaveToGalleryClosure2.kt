package com.jalvetec.standard.ui.creative

/**
 * Progress callback that deliberately does nothing with either value.
 */
object PublishFragmentSaveToGalleryClosure2 : Function2<Long, Long, Unit> {
    override operator fun invoke(p1: Long, p2: Long) {
    }
}
