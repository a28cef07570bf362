package com.jalvetec.kt.module.entity.http.user

/**
 * The answer to publishing a video: the id of the published video.
 */
data class PublishData(val id: String)
