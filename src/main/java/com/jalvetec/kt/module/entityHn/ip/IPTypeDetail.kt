/*
 * Models case details: a case list plus two tag records, with each case reporting from its status
 * whether it awaits update.
 */
package com.jalvetec.kt.module.entityHn.ip

/**
 * 行业案例详情
 */
data class IPTypeDetail(
    val cases: List<Case>,
    val tagId: TagId,
    val typeId: TagId
) {

    data class Case(
        val _id: String?,
        val appImgUrl: String,
        val designConcept: String,
        val industry: String,
        val sort: Int,
        val status: Int?,
        val subTitle: String,
        val thumbnail: String,
        val title: String,
        val typeId: String,
        val webImgUrl: String
    ) {
        /**
         * False for a null status; true only when status equals 5.
         */
        fun waitUpdate() = status != null && status == 5

    }

    data class TagId(
        val _id: String,
        val enName: String?,
        val zhName: String?
    )
}
