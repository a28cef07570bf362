/*
 * Holds one contest entry and maps its review code ispass onto three flags: 1 is passed, 2 is
 * refused and 3 is under review.
 */
package com.jalvetec.business.data

data class CompetitionData (//大赛数据
    val id : String,//编号
    val title : String?,//标题
    val author : String?,//作者
    val votes : Int,//投票剩余数
    val number : Int,//已被投票的次数
    val ispass : Int,//是否通过审核，1为是，2为不是，3 为在审核中
    val workUrl : String?,//作品地址
    val workThumbnailUrl : String?,//显示的照片缩列图
    val description : String?,//描述
    val video: VideoCompetition?,//视频
    val userInfo: UserInfoCompetition?//用户信息
        ){
    /**
     * Any other ispass value leaves all three flags false.
     */
    val isCompetition: Boolean
        get() {
            return ispass == 1
        }
    val isReview: Boolean
        get() {
            return ispass == 3
        }
    val isRefuse: Boolean
        get() {
            return ispass == 2
        }
}
