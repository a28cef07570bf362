/*
 * Holds the competition configuration in a singleton and fetches it with requestCompetitionInfo.
 * The request runs on the io scheduler. A success response stores the data and sets sIsSuccess. A
 * failed request clears the flag but keeps any earlier info. Every getter reads the volatile
 * mCompetitionInfo and falls back when it is null: DEFAUTL_URL for links, -1 for the id, DEBUG for
 * vote and submit, and string resources for share texts. isConfigValidate reports whether the last
 * request succeeded.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.promotion.CompetitionInfo
import com.jalvetec.kt.module.router.unclassed.service.ICompetitionMgr
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.schedulers.Schedulers

object CompetitionMgr : ICompetitionMgr {
    val DEBUG = false
    private val TAG = "CompetitionMgr"
    /**
     * Volatile because both fields are written on an io thread and read from other threads.
     */
    @Volatile
    var sIsSuccess = false
    val DEFAUTL_URL = "https://www.home.example/"

    @Volatile
    var mCompetitionInfo : CompetitionInfo ? = null

    override fun requestCompetitionInfo(){
        JalvetecLogger.d( "开始请求大赛")
        DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.CompetitionApi::class.java).getCompetitionInfo()).build()
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->
                if(data.isSuccess()){
                    JalvetecLogger.d( "请求大赛成功")
                    mCompetitionInfo  = data.data
                    sIsSuccess  = true
                    JalvetecLogger.d("替换后${getApplyUrl()}")
                }
            }, {
                // Only the flag is reset, so getters still return values from an earlier
                // successful request.
                sIsSuccess  = false
                JalvetecLogger.d("获取大赛信息失败")
            })
    }

    fun isConfigValidate() = sIsSuccess

    /**
     * The vote value counts only when it converts to 1. A null info or null vote gives DEBUG,
     * which is false.
     */
    fun canVote() = mCompetitionInfo?.vote?.let { it.toInt() == 1 } ?: DEBUG
    fun canSubmit() = mCompetitionInfo?.submit?.let { it.toInt() == 1 } ?: DEBUG
    override val isDebug
        get() = DEBUG
    override val competitionId
        get() = mCompetitionInfo?.promotionId ?: -1
    fun getCanvassUrl() = mCompetitionInfo?.canvassUrl ?: DEFAUTL_URL
    override val competitionDetailsUrl
        get() = mCompetitionInfo?.promDetailLinkto ?: DEFAUTL_URL
    /**
     * A null info or a null field compares as null == 1, so it gives false.
     */
    fun isEnd() = mCompetitionInfo?.end?.toInt() == 1
    fun getVoteStartTime() = mCompetitionInfo?.voteStartTime ?: ""
    fun isDialogShow() =  mCompetitionInfo?.let { it.dialogType != 0 } ?: false
    override val isBannerShow
        get() =  mCompetitionInfo?.let { it.bannerType != 0 } ?: false
    fun isNeedSignup() = mCompetitionInfo?.hasApply?.toInt() == 1
    fun getApplyUrl() = mCompetitionInfo?.let { LhStringUtils.replaceApplyUrl(it.promDetailLinkto, "/", "main", "information") } ?: DEFAUTL_URL
    /**
     * An empty share title falls back to the resource string, the same as a missing one.
     */
    fun getShareTitle() = mCompetitionInfo?.titleOfShare?.takeIf { !LhStringUtils.isEmpty(it) } ?: getS(R.string.share_competition_title)
    fun getShareDescription() = mCompetitionInfo?.descriptionOfShare?.takeIf { !LhStringUtils.isEmpty(it) } ?: getS(R.string.share_competition_desc)
    /**
     * A custom title is prefixed with the nickname, so "Ann" and "'s work" give "Ann's work".
     * Otherwise the nickname fills the resource format.
     */
    fun getShareCanvassTitle(nickName : String) = mCompetitionInfo?.titleOfCanvass?.takeIf { !LhStringUtils.isEmpty(it) }?.let {
        nickName + it
    } ?: getS(R.string.get_vote_title, nickName)
    fun getShareCanvassDesc() = mCompetitionInfo?.descriptionOfCanvass?.takeIf { !LhStringUtils.isEmpty(it) }?: getS(R.string.get_vote_desc)
}
