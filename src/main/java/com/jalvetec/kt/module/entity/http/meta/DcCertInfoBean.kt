package com.jalvetec.kt.module.entity.http.meta

/**
 *
 * @param cert_no 存证号
 * @param pdf_url pdf url
 */
data class DcCertInfoBean(
        val cert_no: String,
        val pdf_url: String,
        var chartletId:Int
)
