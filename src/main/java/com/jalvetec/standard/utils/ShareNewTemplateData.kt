/*
 * A video share that only adds template metadata fields; link and mini-program path building are
 * inherited from ShareVideoData unchanged.
 */
package com.jalvetec.standard.utils

class ShareNewTemplateData(
        var duration: Long = 0, var purpose: String? = "",
        var templateType: String = "", var templateStyle: String = "", var publishTime: Int = 0, var priceType: String = "", var price: String = "") : ShareVideoData()
