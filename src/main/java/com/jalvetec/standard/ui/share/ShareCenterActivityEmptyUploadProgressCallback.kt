package com.jalvetec.standard.ui.share

/** No operation on destroy. */
internal object ShareCenterActivityEmptyUploadProgressCallback : Function2<Int, Int, Unit> {

    /**
     * Empty on purpose; both arguments are ignored when invoked on destroy.
     */
    override fun invoke(p1: Int, p2: Int) {

    }
}
