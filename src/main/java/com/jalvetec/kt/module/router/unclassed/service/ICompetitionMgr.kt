/*
 * Exposes read-only competition flags, the competition id and its details URL, plus a call that
 * requests competition info.
 */
package com.jalvetec.kt.module.router.unclassed.service

interface ICompetitionMgr {

    val isDebug: Boolean

    val isBannerShow:Boolean

    val competitionId:Int

    val competitionDetailsUrl:String

    fun requestCompetitionInfo()

}
