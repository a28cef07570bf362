/*
 * Progress listener for PDF downloads that discards every progress update.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.downloader.ProgressInfo

/**
 * 区块链pdf下载监听
 */
internal object DcCertificationViewModelPdfProgressIgnorer : (ProgressInfo) -> Unit {
    override fun invoke(info: ProgressInfo) {
    }
}
