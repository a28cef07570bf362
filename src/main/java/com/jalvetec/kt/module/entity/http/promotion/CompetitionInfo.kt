/*
 * Holds a competition promotion's data: banner and dialog images with their link targets, share
 * and canvass texts, and voting details.
 */
package com.jalvetec.kt.module.entity.http.promotion

/**
 * Only the Int? and String? properties accept null; every other property needs a value when an
 * instance is built.
 */
data class CompetitionInfo(
    val id: Int,
    val title: String,
    val bannerUrl: String,
    val dialogUrl: String,
    val bannerType: Int,
    val dialogType: Int,
    val dialogThumbnailUrl: String,
    val bannerLinkto: String,
    val dialogLinkto: String,
    val promotionType: Int,
    val promotionId: Int,
    val promDetailLinkto: String,
    val finishSubLinkto: String,
    val submit: Int?,
    val vote: Int?,
    val canvassUrl: String,
    val end: Int?,
    val voteStartTime: String,
    val hasApply: Int?,
    val titleOfShare: String?,
    val descriptionOfShare: String?,
    val titleOfCanvass: String?,
    val descriptionOfCanvass: String?
)
