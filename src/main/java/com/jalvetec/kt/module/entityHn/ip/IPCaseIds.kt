package com.jalvetec.kt.module.entityHn.ip

/**
 * The case that an IP's details belong to, as the details answer carries it.
 */
data class IPCaseIds(val _id: String?, val title: String)
