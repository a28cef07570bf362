/*
 * Lets implementers expose a company string, checked against a fixed label ignoring case. A null
 * company gives false.
 */
package com.jalvetec.kt.module.entity.http.common

interface CompanyProvideBean {
    var company: String?

    fun isAiGenerate() = company.equals("AI生成", true)
}
