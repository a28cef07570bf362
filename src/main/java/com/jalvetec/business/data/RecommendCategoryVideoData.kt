/*
 * Only timesOfBrowse is mutable; id, thumbnailUrl and timesOfBrowse may be null, and changing
 * timesOfBrowse changes equality.
 */
package com.jalvetec.business.data

data class RecommendCategoryVideoData(
    val createTime : Int,val description: String,val direction : Int,val id : String?,val lessonCategory: LessonCategory,
    val name: String,val overview: String,val screen: String,val sort : Int,val thumbnailUrl : String?,var timesOfBrowse : Long?,
  val  userId: Int,val videoUrl : String)
