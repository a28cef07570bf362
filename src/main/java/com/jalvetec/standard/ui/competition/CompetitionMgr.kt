/*
 * Keeps the last competition config fetched from the server in a process-wide singleton and
 * answers UI questions from it. requestCompetitionInfo() runs the request on an IO thread and
 * stores the result and a success flag in two volatile fields. The getters read those fields
 * directly. When no info has been stored, or a field in it is null or empty, each getter returns a
 * fallback: DEFAUTL_URL, DEBUG, -1, an empty string or a string resource. Until a request
 * succeeds, callers get only those fallbacks.
 */
package com.jalvetec.standard.ui.competition

import android.annotation.SuppressLint
import com.jalvetec.business.data.CompetitionInfo
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.schedulers.Schedulers

object CompetitionMgr {
    private val TAG = "CompetitionMgr"
    /**
     * Marked volatile because it is written on an IO scheduler thread and read from UI code on
     * other threads.
     */
    @Volatile
    var mCompetitionInfo: CompetitionInfo? = null
    @Volatile
    var sIsSuccess: Boolean = false
    // Fallback used while no competition info has been loaded
    val DEFAUTL_URL = "https://www.webapp.example/"
    /**
     * Fallback for canVote() and canSubmit() when the info or its field is null, so both return
     * false in that case.
     */
    val DEBUG = false

    /**
     * The Disposable returned by subscribe is dropped, so the request cannot be cancelled; this
     * annotation silences the lint check for that.
     */
    @SuppressLint("CheckResult")
    fun requestCompetitionInfo() {
        JalvetecLogger.d("开始请求大赛")
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java).getCompetitionInfo()
            .build()
            .subscribeOn(Schedulers.io())
            .subscribe({ success ->
                if (success.isSuccess()) {
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("请求大赛成功")
                    // Set after mCompetitionInfo is stored, and nothing here ever clears the
                    // info, so a later failed request leaves the old info readable while
                    // isConfigValidate() returns false.
                    mCompetitionInfo = success.data
                    sIsSuccess = true
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("替换后${getApplyUrl()}")
                }
            }, {
                // Only the error callback clears the flag; the stored info is left as it was.
                sIsSuccess = false
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("获取大赛信息失败")
            })
    }

    fun isConfigValidate(): Boolean {
        return sIsSuccess
    }

    fun canVote(): Boolean {
        // The field is converted with toInt(), so only a value of 1 allows voting and any other
        // number forbids it.
        return mCompetitionInfo?.vote?.let { it.toInt() == 1 } ?: DEBUG
    }

    fun canSubmit() = mCompetitionInfo?.submit?.let { it.toInt() == 1 } ?: DEBUG

    fun getCompetitionId() = mCompetitionInfo?.promotionId ?: -1

    fun getCanvassUrl() = mCompetitionInfo?.canvassUrl ?: DEFAUTL_URL

    fun getCompetitionDetailsUrl() = mCompetitionInfo?.promDetailLinkto ?: DEFAUTL_URL

    /**
     * With no info the safe call yields null, and null == 1 is false.
     */
    fun isEnd() = mCompetitionInfo?.end?.toInt() == 1

    fun getVoteStartTime() = mCompetitionInfo?.voteStartTime ?: ""

    /**
     * A dialogType of 0 hides the dialog; any other value shows it.
     */
    fun isDialogShow() = mCompetitionInfo != null && mCompetitionInfo!!.dialogType != 0

    fun isBannerShow() = mCompetitionInfo != null && mCompetitionInfo!!.bannerType != 0

    fun isNeedSignup() = mCompetitionInfo?.hasApply?.toInt() == 1

    fun getApplyUrl(): String {
        return mCompetitionInfo?.let {
            // The apply URL is derived from the details link rather than read from its own field;
            // DEFAUTL_URL is used only when the let block yields null.
            LhStringUtils.replaceApplyUrl(it.promDetailLinkto, "/", "main", "information")
        } ?: DEFAUTL_URL
    }

    fun getShareTitle(): String {
        val titleOfShare = mCompetitionInfo?.titleOfShare
        return if (titleOfShare == null || LhStringUtils.isEmpty(titleOfShare)) {
            getS(R.string.share_competition_title)
        } else {
            titleOfShare
        }
    }

    fun getShareDescription(): String {
        val descriptionOfShare = mCompetitionInfo?.descriptionOfShare
        return if (descriptionOfShare == null || LhStringUtils.isEmpty(descriptionOfShare)) {
            getS(R.string.share_competition_desc)
        } else {
            descriptionOfShare
        }
    }

    fun getShareCanvassTitle(nickName: String): String {
        val titleOfCanvass = mCompetitionInfo?.titleOfCanvass
        return if (titleOfCanvass == null || LhStringUtils.isEmpty(titleOfCanvass)) {
            R.string.get_vote_title.getS(nickName)
        } else {
            titleOfCanvass
                    .run {
                        // The nickname is prepended with no separator, so nickName "Ann" and title
                        // " needs votes" give "Ann needs votes".
                        nickName + this
                    }
        }
    }

    fun getShareCanvassDesc(): String {
        val descriptionOfCanvass = mCompetitionInfo?.descriptionOfCanvass
        return if (descriptionOfCanvass == null || LhStringUtils.isEmpty(descriptionOfCanvass)) {
            getS(R.string.get_vote_desc)
        } else {
            descriptionOfCanvass
        }
    }
}
