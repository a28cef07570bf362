/*
 * Pairs an Int total with a DcUserInfoBean list that may be null, so readers must check for null.
 */
package com.jalvetec.kt.module.entity.http.meta

data class DcAllUserInfoBean(
        val result: List<DcUserInfoBean>?,
        val total: Int
)
