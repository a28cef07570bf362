package com.jalvetec.standard.ui.share

/** No operation on destroy. */
internal object ShareCenterActivityEmptyUploadSuccessCallback : Function0<Unit> {

    /**
     * Empty on purpose; invoking it on destroy has no effect.
     */
    override fun invoke() {

    }
}
