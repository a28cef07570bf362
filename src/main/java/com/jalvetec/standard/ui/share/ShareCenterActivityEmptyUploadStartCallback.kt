package com.jalvetec.standard.ui.share

/** No operation on destroy. */
internal object ShareCenterActivityEmptyUploadStartCallback : Function1<Int, Unit> {

    /**
     * Empty on purpose; the argument is ignored when invoked on destroy.
     */
    override fun invoke(p1: Int) {

    }
}
