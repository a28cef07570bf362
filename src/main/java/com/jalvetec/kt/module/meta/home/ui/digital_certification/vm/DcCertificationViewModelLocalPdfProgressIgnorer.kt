/*
 * Progress listener for local PDF viewing downloads that ignores every update.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.downloader.ProgressInfo

/**
 * 区块链pdf浏览下载监听
 */
internal object DcCertificationViewModelLocalPdfProgressIgnorer : (ProgressInfo) -> Unit {
    override fun invoke(info: ProgressInfo) {
    }
}
