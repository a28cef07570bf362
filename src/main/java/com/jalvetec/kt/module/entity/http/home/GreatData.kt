package com.jalvetec.kt.module.entity.http.home

import java.io.Serializable

/**
 * The user's like of a template; its id is present once liked.
 */
data class GreatData(val id: String) : Serializable
