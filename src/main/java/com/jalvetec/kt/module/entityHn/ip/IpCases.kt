/*
 * Holds one case record, with its tag and its type as nested records of the same shape, and tells
 * from its nullable status whether the case awaits an update.
 */
package com.jalvetec.kt.module.entityHn.ip

data class IpCases(
    val __v: Int,
    val _id: String?,
    val appImgUrl: String,
    val createdAt: String,
    val creatorId: String,
    val designConcept: String,
    val industry: String,
    val sort: Int,
    val status: Int?,//5待更新
    val subTitle: String,
    val tagId: TagId,
    val thumbnail: String,
    val title: String,
    val typeId: TagId,
    val updatedAt: String,
    val updatorId: String,
    val webImgUrl: String
) {
    /**
     * A null status compares unequal to 5, so it gives false.
     */
    fun waitUpdate(): Boolean = status == 5

    data class TagId(
        val __v: Int,
        val _id: String,
        val createdAt: String,
        val creatorId: String,
        val enName: String,
        val sort: Int,
        val status: Int,
        val typeId: String,
        val updatedAt: String,
        val updatorId: String,
        val zhName: String
    )
}
