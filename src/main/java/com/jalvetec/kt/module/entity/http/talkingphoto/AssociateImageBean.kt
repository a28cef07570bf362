/*
 * Pairs an id with a photo id that may be null, as an immutable value.
 */
package com.jalvetec.kt.module.entity.http.talkingphoto

data class AssociateImageBean(
    val photoId: String?,
    val id: String
)
