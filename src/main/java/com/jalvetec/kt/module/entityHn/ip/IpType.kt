/*
 * Immutable record of a category entry with English and Chinese names, app and web image URLs, a
 * sort key and a nullable status, plus a fixed sample instance for use without server data.
 */
package com.jalvetec.kt.module.entityHn.ip

data class IpType(
    val __v: Int,
    val _id: String,
    val createdAt: String,
    val creatorId: String,
    val enName: String,
    val appImgUrl: String,
    val webImgUrl: String,
    val sort: Int,
    val status: Int?,
    val updatedAt: String,
    val updatorId: String,
    val zhName: String,
) {
    companion object {
        /**
         * Builds a sample with empty ids and timestamps and status 0, so waitUpdate() returns
         * false for it.
         */
        fun createDebug(): IpType {
            return IpType(
                0,
                "",
                "",
                "",
                "test",
                "https://resources.example/ideas/b16f36ea-00bc-41f4-b754-32b0ac499cc6.jpg",
                "https://resources.example/ideas/b16f36ea-00bc-41f4-b754-32b0ac499cc6.jpg",
                0,
                0,
                "",
                "",
                "测试",
            )
        }
    }

    /**
     * Only status 5 counts. A null status compares unequal, so it yields false.
     */
    fun waitUpdate(): Boolean = status == 5
}
