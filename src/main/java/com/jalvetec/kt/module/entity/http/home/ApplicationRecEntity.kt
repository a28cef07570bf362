/*
 * Holds one recommended application record. Its companion factory builds a placeholder with zero
 * ids and flags, null links and text, and the current time.
 */
package com.jalvetec.kt.module.entity.http.home

data class ApplicationRecEntity(
        val id: Int,
        val createTime: Long,
        val type: Int,
        val isPass: Int,
        val state: Int,
        val linkUrl: String?,
        val iconUrl: String?,
        val name: String?,
        val introduce: String?,
        val platform: String?,
        val sort: Int
) {

    companion object {
        fun createApplicationRecEntity(): ApplicationRecEntity {
            // name is a string of spaces rather than null, so callers reading it get a blank
            // non-null value; createTime comes from System.currentTimeMillis().
            return ApplicationRecEntity(
                    0,
                    System.currentTimeMillis(),
                    0,
                    0,
                    0,
                    null,
                    null,
                    "          ",
                    null,
                    null,
                    0
            )
        }
    }

}
