package com.jalvetec.video.module.entity.creative

/**
 * A file that a draft's visuals point at by id; url is local until the draft is uploaded, then
 * the uploaded address.
 */
data class Assets(val id: String, val name: String, var url: String)
