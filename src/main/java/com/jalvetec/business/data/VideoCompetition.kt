/*
 * Data class wrapping one nullable id, so two instances are equal exactly when their ids are.
 */
package com.jalvetec.business.data

data class VideoCompetition(
        val id: String?
)
