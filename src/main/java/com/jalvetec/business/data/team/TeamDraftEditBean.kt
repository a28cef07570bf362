/*
 * Pairs an optional team draft update id, which may be null, with a required isDev flag; equality
 * compares both fields.
 */
package com.jalvetec.business.data.team

data class TeamDraftEditBean(
    val teamDraftUpdateId: String?,
    val isDev: Boolean
)
