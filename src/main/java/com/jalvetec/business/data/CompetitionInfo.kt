/*
 * Holds one competition's display and linking settings as an immutable value, pairing banner and
 * dialog URLs with their display types and link targets, plus promotion, voting, canvass and share
 * details.
 */
package com.jalvetec.business.data

/**
 * Only submit, vote, end, hasApply and the share and canvass texts may be null; every other field
 * must be supplied.
 */
data class CompetitionInfo(
    val id:Int,
    val title:String,
    val bannerUrl:String,
    val dialogUrl:String,
    val bannerType:Int,
    val dialogType:Int,
    val dialogThumbnailUrl:String,
    val bannerLinkto:String,
    val dialogLinkto:String,
    val promotionType:Int,
    val promotionId:Int,
    val promDetailLinkto:String,
    val finishSubLinkto:String,
    val submit:Int?,
    val vote:Int?,
    val canvassUrl:String,
    val end:Int?,
    val voteStartTime:String,
    val hasApply:Int?,
    val titleOfShare:String?,//分享的标题
    val descriptionOfShare:String?,//分享描述
    val titleOfCanvass:String?,
    val descriptionOfCanvass:String?

)
