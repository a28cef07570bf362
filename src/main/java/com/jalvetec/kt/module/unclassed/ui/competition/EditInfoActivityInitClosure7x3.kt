package com.jalvetec.kt.module.unclassed.ui.competition

internal object EditInfoActivityInitClosure7x3: (Int, Long) -> Unit {
    /**
     * Upload progress is accepted but ignored.
     */
    override fun invoke(progress: Int, length: Long) {}
}
