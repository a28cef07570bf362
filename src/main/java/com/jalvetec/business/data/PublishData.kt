/*
 * Wraps a single non-null id string in an immutable data class.
 */
package com.jalvetec.business.data

data class PublishData(
    val id : String
)
