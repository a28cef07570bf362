package com.jalvetec.standard.ui.play.card

/**
 * Forwards a download error to the owner, which stops the save chain.
 */
internal class ShareCenterBottomViewSaveToGalleryDClosure1x3(
    private val consumer: ShareCenterBottomViewSaveToGalleryDClosure
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        consumer.owner.handleFailure(it)
    }
}
