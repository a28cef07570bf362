/*
 * Describes an emoji entry; the secondary constructors build partial entries, setting unset
 * nullable fields to null and unset strings to empty.
 */
package com.jalvetec.kt.module.entity.http.meta

data class MetaEmoji(
    val id: String?,
    val url: String?,
    val title: String?,
    val emojiUrl: String?,
    val thumbnailUrl: String,
    val createTime:String,
    val isEmpty:Boolean
) {
    constructor(thumbnailUrl: String, url: String? = null): this(null, url, null, null, thumbnailUrl,"",false)

    /**
     * Sets only isEmpty; every other field is null or an empty string.
     */
    constructor(isEmpty:Boolean): this(null, null, null, null, "","",isEmpty)
}
