package com.jalvetec.kt.module.unclassed.service

import android.content.Context
import android.content.SharedPreferences

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.service.AccessAllFileHelp
import com.jalvetec.kt.module.router.unclassed.service.UnclassedService
import com.jalvetec.kt.module.unclassed.mq.MQGlideImageLoader4
import com.jalvetec.kt.module.unclassed.ui.competition.CompetitionHomeActivity
import com.jalvetec.kt.module.unclassed.ui.competition.CompetitionMgr
import com.jalvetec.kt.module.unclassed.utils.AccessAllFileHelpImpl
import com.jalvetec.kt.module.unclassed.utils.SensitiveWordMgr
import com.jalvetec.laihuabase.base.BaseActivity
import com.meiqia.core.MQScheduleRule
import com.meiqia.meiqiasdk.imageloader.MQImage
import com.meiqia.meiqiasdk.util.MQIntentBuilder

import retrofit2.Retrofit

class UnclassedServiceImpl : UnclassedService {

    private val shareService: ShareImpl by lazy { ShareImpl() }
    private val pushService: PushImpl by lazy { PushImpl() }
    private val videoService: VideoImpl by lazy { VideoImpl() }
    private val templateApi: JalveTecApi.TemplateApi by lazy {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.TemplateApi::class.java)
    }
    override fun startMQActivity(context: Context, agentId: String?) {
        // The image loader is set again on every launch, so the chat screen always renders images
        // through Glide.
        MQImage.setImageLoader(MQGlideImageLoader4())
        val builder = MQIntentBuilder(context)
        // A null, empty or blank agent id leaves the default scheduling in place.
        if (!agentId.isNullOrBlank()) {
            //指定客服
            builder.setScheduledAgent(agentId)
            // REDIRECT_NONE keeps the chat with the chosen agent instead of redirecting when that
            // agent is unavailable.
            builder.setScheduleRule(MQScheduleRule.REDIRECT_NONE)
        }

        // With no logged-in account, no client info is sent.
        AccountRouter.accountMgr.getAccountInfo().let {
            builder.setClientInfo(getMeiQiaExtParams(it))
        }
        context.startActivity(builder.build())
    }
    override fun startNoParamsMQActivity(context: Context, agentId: String?) {
        MQImage.setImageLoader(MQGlideImageLoader4())
        val builder = MQIntentBuilder(context)
        if (!agentId.isNullOrBlank()) {
            //指定客服
            builder.setScheduledAgent(agentId)
            builder.setScheduleRule(MQScheduleRule.REDIRECT_NONE)
        }
        context.startActivity(builder.build())
    }

    private fun getMeiQiaExtParams(userEntity: UserEntity): HashMap<String, String> {
        val clientInfo = HashMap<String, String>()

        // Epoch seconds are scaled to milliseconds before formatting, e.g. 1700000000 becomes
        // 1700000000000. Non-VIP users send empty dates.
        val appStartDate = if (userEntity.isVIP()) DateTools.formatTimeDefault(userEntity.appStartDay * 1000L) else ""
        val appEndDate = if (userEntity.isVIP()) DateTools.formatTimeDefault(userEntity.appEndDay * 1000L) else ""

        // Lifetime status is checked only when the user is VIP; otherwise the level is always
        // non-member.
        val level = if (userEntity.isVIP()) {
            if (userEntity.isLifetimeVIP()) "终身会员" else "动画APP个人会员"
        } else "非会员"

        clientInfo["会员开通时间"] = appStartDate
        clientInfo["会员到期时间"] = appEndDate
        clientInfo["用户id"] = userEntity.id.toString()
        clientInfo["会员等级"] = level
        return clientInfo
    }

    override fun notifyCompetitionHomeMineVideoUpdate() {
        CompetitionHomeActivity.sIsVideoUpdate = true
    }

    override val competitionMgr: CompetitionMgr
        get() {
        return CompetitionMgr
    }

    override val sensitiveWordMgr: SensitiveWordMgr
        get() {
        // Every call builds a new SensitiveWordMgr instance.
        return SensitiveWordMgr()
    }

    override fun getCommonRetrofit(): Retrofit {
        return RetrofitMgr.commonRetrofit
    }

    override fun getSharedPreferences(): SharedPreferences {
        return SPUtils.sPre
    }

    override val share
        get() = shareService

    override val push
        get() = pushService

    override val video
        get() = videoService

    override fun startComVideoActivityByTemplateId(context: Context, id: String, viewFrom: Int, source: String) {
        val params = hashMapOf<String, Any>(
                "type" to 8,
                "id" to id
        )

        // A successful response with data shows nothing; a failure code, null data or an error
        // only shows a toast.
        templateApi.loadTemplateDetail(params)
                .schedule()
                .subscribe({ res ->
                    if (!res.isSuccess() || res.data == null) {
                        ToastUtils.show(res.msg)
                    }
                }, { e -> ToastUtils.show(e.message) }).apply { (context as? BaseActivity<*>)?.addDisposable(this) }
    }

    override val accessAllFileHelp: AccessAllFileHelp
        get() {
        // Every call builds a new helper instance.
        return AccessAllFileHelpImpl()
    }

    override fun init(context: Context) {
    }
}
