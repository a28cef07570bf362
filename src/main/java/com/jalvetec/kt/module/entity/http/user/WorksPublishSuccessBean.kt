package com.jalvetec.kt.module.entity.http.user

/**
 * The answer to publishing a work: the id of the video the server made.
 */
data class WorksPublishSuccessBean(val id: String)
