/*
 * Provides shared helpers for AI voice synthesis: a lazily fetched list of voice sources, an
 * in-memory cache of synthesis responses, cache file paths and a list of temporary files to delete
 * later. All of this state lives in the companion object, so every view model instance shares it
 * for the life of the process. getMatchAudioSource fills audioSources on first use before
 * matching. createAudioRequestRx builds a form body, derives a key from it and serves a cached
 * response or calls the API. Each new instance removes several stored preference keys.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.AudioBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.suspendCoroutineGet
import com.jalvetec.laihuacommon.base.RxViewModel
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody

open class BaseAIReportViewModel : RxViewModel() {

    companion object {

        /**
         * Holds only responses that succeeded and carry a non-null filename, under keys built in
         * createAudioRequestRx.
         */
        internal val cacheMap = mutableMapOf<String, BaseResultData<AudioBean>>()
        /**
         * Stays empty when the fetch fails or returns null data, so the next lookup fetches again.
         */
        internal val audioSources = arrayListOf<AudioAiSource>()

        // Looks up a source by id, falling back to the first source of the given sex
        fun getMatchAudioSource(
            sourceID: String?,
            sex: Int?
        ): AudioAiSource? {
            // Blocks the calling thread until the network fetch and the lookup finish.
            return runBlocking {
                try {
                    if (audioSources.isEmpty()) {
                        val body =
                            UnclassedRouter.getService().getCommonRetrofit().create(MetaApi::class.java)
                        val response = body.getAudioAiSource()
                        audioSources.addAll(response.data ?: arrayListOf())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed fetch returns null at once, so the sex fallback is never tried.
                    return@runBlocking null
                }
                try {
                    // A null sourceID matches only a source whose sourceId is also null.
                    val findAudio = audioSources.firstOrNull { sourceID == it.sourceId }
                    if (findAudio != null) {
                        return@runBlocking findAudio
                    }
                    // For example, an unknown id with sex 1 returns the first source whose sex is
                    // 1. With a null sex the result is null.
                    if (sex != null) {
                        return@runBlocking audioSources.firstOrNull { sex == it.sex }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
        }

        fun getCacheAudioPath(key: String, aiSource: AudioAiSource): String {
            // The parts are joined with no separator, so key "k" with source "s1", sex 1 and
            // provider 2 gives "ks112".
            val cacheKey =
                key + aiSource.sourceId + aiSource.sex.toString() + aiSource.provider.toString()
            return CacheManager.getCacheFilePath(cacheKey, "mp3").apply {
                JalvetecLogger.d("缓存本地文件 $this")
            }
        }

        suspend fun createAudioRequest(
            isPreview: Boolean,
            text: String,
            bean: AudioAiSource,
        ): BaseResultData<AudioBean> {
            return createAudioRequestRx(
                isPreview,
                text,
                bean
            ).suspendCoroutineGet()
        }

        fun createAudioRequestRx(
            isPreview: Boolean,
            text: String,
            bean: AudioAiSource,
        ): Single<BaseResultData<AudioBean>> {
            val selectSourceID = bean.sourceId
            val selectGroup = bean.provider.toString()
            val gender = bean.sex.toString()
            // Speed and type are fixed values. The order of the add calls sets the field order
            // that the cache-key loop walks.
            val param = FormBody.Builder()
                .add("text", text)
                .add("speed", "5")
                .add("speaker", selectSourceID)
                .add("provider", selectGroup)
                .add("type", "1")
                .add("gender", gender)
                .build()

            // Cache key built from every form field name and its value
            val md5sb = StringBuffer()
            // Each name is appended with its value itself, so different texts get different entries.
            for (i in 0 until param.size) {
                val name = param.name(i)
                md5sb.append(name)
                md5sb.append("-")
                val value = param.value(i)
                md5sb.append(value)
                md5sb.append("-")
            }
            // isPreview is appended last so a preview and a full request for the same form never
            // share an entry. Example: "text-hello-speed-5-...-false".
            val cacheKey = "$md5sb$isPreview"
            // A cache hit returns the stored response without any network call.
            return cacheMap[cacheKey]?.let {
                JalvetecLogger.d("有缓存，当前状态${it.data}")
                Single.just(it)
            } ?: kotlin.run {
                val omd5 = UnclassedRouter.getService().getCommonRetrofit().create(MetaApi::class.java)
                // The cache is written only when the returned Single is subscribed and succeeds.
                // Error codes and responses without a filename are not stored, so they are
                // requested again next time.
                omd5.getAduioAI(param).doOnSuccess {
                    JalvetecLogger.d("保存缓存 $cacheKey - ${it.code}")
                    if (it.isSuccess()) {
                        if (it.data?.filename != null) {
                            cacheMap[cacheKey] = it
                        }
                    }
                }
            }
        }

        private val mTempResourcesList  = arrayListOf<String>()

        /**
         * Adds are synchronized on the list so they do not interleave with cleanupTempResources.
         */
        fun addTempResources(resource: String){
            synchronized(mTempResourcesList){
                mTempResourcesList.add(resource)
            }
        }

        fun cleanupTempResources(){
            synchronized(mTempResourcesList){
                // Logs the result of each delete. The list is cleared even when a delete returns
                // false, so failed paths are not retried.
                mTempResourcesList.forEach {
                    JalvetecLogger.d("清理资源${it}结果${File(it).delete()}")
                }
                mTempResourcesList.clear()
            }
        }
    }

    /**
     * Runs on every construction, so the keys are removed each time an instance is created.
     */
    init {
        removeOldConfig()
    }

    private fun removeOldConfig() {
        SPUtils.remove("META_SELECT_AI_DUBBING")
        SPUtils.remove("META_SELECT_AI_SEX")
        SPUtils.remove("META_SELECT_AI_PROVIDER")
        SPUtils.remove("META_SELECT_AI_CATE")
        SPUtils.remove("META_SELECT_AI_DUBBING_BEAN")
    }
}
