/*
 * Holds a nullable team draft id together with a development-mode flag.
 */
package com.jalvetec.laihuabase.model.team

data class TeamDraftEditBean(val teamDraftUpdateId: String?,val isDev:Boolean)//草稿id,是否在开发中
