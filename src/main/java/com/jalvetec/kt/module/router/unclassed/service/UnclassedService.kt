/*
 * Declares an ARouter IProvider that hands out managers for competition, file access, push, video,
 * share and sensitive words, plus a common Retrofit, SharedPreferences and activity launchers.
 */
package com.jalvetec.kt.module.router.unclassed.service

import android.content.Context
import android.content.SharedPreferences

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.router.unclassed.service.share.IShare

import retrofit2.Retrofit

interface UnclassedService : IProvider {

    val competitionMgr: ICompetitionMgr

    val accessAllFileHelp: AccessAllFileHelp

    val push: IPush

    val video: IVideo

    val share: IShare

    val sensitiveWordMgr:ISensitiveWordMgr

    fun getCommonRetrofit(): Retrofit

    /** The same Retrofit read as a property (the form most callers use). */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val commonRetrofit: Retrofit
        /**
         * On the JVM this getter would be named getCommonRetrofit and clash with the function
         * above, so JvmName renames it. The Suppress lets JvmName sit on an interface member.
         */
        @JvmName("commonRetrofit") get() = getCommonRetrofit()

    fun getSharedPreferences(): SharedPreferences

    fun notifyCompetitionHomeMineVideoUpdate()

    /**
     * 启动客服（不带参数）
     */
    fun startNoParamsMQActivity(context: Context, agentId: String? = null)

    /*
    * 启动客服（带参数）
    * */
    fun startMQActivity(context:Context,agentId:String? = null)

    fun startComVideoActivityByTemplateId(context:Context,id:String,viewFrom:Int,source:String)

}
