/*
 * Holds optional text fields such as company and position, and any of them may be null.
 */
package com.jalvetec.design.editor.template.templatebean

data class Tags(
    val address: String?,
    val company: String?, //公司
    val email: String?,
    val logo: String?,
    val name: String?,
    val phone: String?,
    val position: String? //职位
)
