/*
 * Models one speech speaker: the values the server sends, plus a local loading flag and a custom
 * marker, and it can be passed between Android components as a Parcelable. The yes/no helpers read
 * nullable integer fields, and a null value counts as false. supportLanguage compares the detected
 * language of a text with languageCode. In precise mode, if languageCode is null, it falls back to
 * a code mapped from the language field. writeToParcel and Creator.createFromParcel must keep the
 * same field order. feature, language, id, style and settings are never written to the parcel, so
 * they come back as their defaults.
 */
package com.jalvetec.kt.module.entity.http.user

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.framework.utils.ext.language

/**
 * 广播员管理实体类
 */
open class AiSpeakerBean constructor(
    /**广播员分类,1为女性,2为男性,3为英文*/
    val category: String,
    /**广播员描述*/
    val description: String,
    /**是否支持停顿*/
    val hasPause: Int,
    /**广播员图片*/
    val iconUrl: String,
    /**最大音量*/
    val maxSize: Int,
    /**最大语速*/
    val maxSpeed: Int,
    /**最小语速*/
    val minSpeed: Int,
    /**广播员提供方*/
    val provider: Int,
    /**广播员性别，0=女，1=男*/
    val sex: Int,
    /**广播员ID*/
    val sourceId: String,
    /**广播员名称*/
    var sourceName: String,
    /**广播员试听连接*/
    val preview: String,
    /**本地加载变量*/
    var isLoading: Boolean,
    /**本地判断属性*/
    val isCustom: Boolean = false,
    /**广播员权限，0=免费，1=vip*/
    val broadcastPower: Int?,
    /**广播支持的语言*/
    val languageCode: String? = null,
    /**数字人id*/
    val digitalId: String? = null,
    /**是否即将下线*/
    val isCome: Int? = 0
) : Parcelable {

    /**广播员特征*/
    var feature: String? = null
        private set

    /**广播员语言 zh-CN,en*/
    var language: String? = null

    var id: Int = 0
        private set

    /**广播员风格*/
    var style: String? = null
        private set

    var settings: String? = null
        private set

    /**
     * A null broadcastPower, or any value other than 0 or 1, counts as neither VIP nor free.
     */
    fun isVIP(): Boolean {
        return broadcastPower != null && broadcastPower == 1
    }

    fun isFree(): Boolean {
        return broadcastPower != null && broadcastPower == 0
    }

    /**
     * Only isCome == 1 is true; both the default 0 and null give false.
     */
    fun isComingOffline(): Boolean {
        return isCome != null && isCome == 1
    }

    fun isTencent(): Boolean {
        return provider == 5
    }

    /**
     * Matches keywords in order and returns the first code found, so "中英文" maps to "zh-en" because
     * the bilingual entry is checked first. Returns null when
     * no language is set or nothing matches.
     */
    private fun mapLanguageToCode(): String? {
        // Lowercasing only changes Latin letters, and every keyword here is Chinese, so a value
        // such as "English" matches nothing and the result is null.
        val mapping = listOf(
            listOf("中英文") to "zh-en",
            listOf("中文", "普通话", "汉语", "台湾", "方言", "东北", "河南") to "zh",
            listOf("英语", "英文") to "en",
            listOf("日文", "日语") to "ja",
            listOf("意大利语") to "it",
            listOf("德语") to "de",
            listOf("法语") to "fr",
            listOf("阿拉伯语") to "ar",
            listOf("俄语") to "ru",
            listOf("西班牙语") to "es",
        )
        language?.lowercase()?.let { lowerCasedLanguage ->
            val language = lowerCasedLanguage
            for ((keywords, code) in mapping) {
                if (keywords.any { language.contains(it) }) {
                    return code
                }
            }
        }
        return null
    }

    /**
     * Blank or null content is always accepted. Content detected as Chinese is always rejected for
     * category "3". An unknown speaker or content language is accepted. Otherwise the detected
     * language must contain the code, or one of its parts split at "-", case-insensitively.
     */
    fun supportLanguage(context: Context, content: String?, precision: Boolean = false): Boolean {
        if (content.isNullOrBlank()) {
            return true
        }
        val contentLanguage = content.language(context)
        // When precision is false, only the server languageCode counts. When precision is true, a
        // null languageCode falls back to the keyword mapping, so language "日语" gives "ja".
        val languageCode = if (precision) {
            languageCode ?: mapLanguageToCode()
        } else languageCode
        println("检测到的语言为 $contentLanguage,TTS语言 $languageCode")
        // This check runs before the null checks, so category "3" rejects Chinese text even when
        // languageCode is blank. It uses exact equality, so a category of "1,3" does not trigger
        // it.
        if (category == ENGLISH_SPEAKER && contentLanguage?.contains("zh", true) == true) {
            return false
        }
        if (languageCode.isNullOrBlank() || contentLanguage == null) {
            return true
        }
        // A code that contains "other" accepts any detected language.
        if (languageCode.contains("other", true)) return true
        // For example, "zh-en" splits into "zh" and "en", so a detected "en-US" matches because it
        // contains "en".
        return languageCode.split("-").any { contentLanguage.contains(it, true) }
    }

    fun belongCategory(category: Int): Boolean {
        // category is a comma-separated list; for example, "1,3" belongs to both 1 and 3. Items
        // that are not numbers, including empty ones, throw when parsed, print a stack trace and
        // are skipped, so "1,x" still matches 1.
        val arrayList = this.category.split(",")
        for (item in arrayList) {
            try {
                if (item.toInt() == category) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 只用sourceId和sourceName来判断是否为同一广播员
     */
    fun same(speaker: AiSpeakerBean): Boolean {
        // All other fields are ignored, so two speakers with different language or provider data
        // still count as the same.
        return this.sourceId == speaker.sourceId && this.sourceName == speaker.sourceName
    }

    fun supportTextDriving(): Boolean {
        // All three conditions must hold: provider must be 5, the speaker must not be custom, and
        // digitalId must not be blank.
        return isTencent() && !isCustom && digitalId.isNullOrBlank().not()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0. Each nullable Int is written as a presence flag, 0 for null
     * and 1 followed by the value. Any change here must be made in Creator in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeString(description)
        dest.writeInt(hasPause)
        dest.writeString(iconUrl)
        dest.writeInt(maxSize)
        dest.writeInt(maxSpeed)
        dest.writeInt(minSpeed)
        dest.writeInt(provider)
        dest.writeInt(sex)
        dest.writeString(sourceId)
        dest.writeString(sourceName)
        dest.writeString(preview)
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeInt(if (isCustom) 1 else 0)
        if (broadcastPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(broadcastPower)
        }
        dest.writeString(languageCode)
        dest.writeString(digitalId)
        if (isCome == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isCome)
        }
    }

    companion object {
        /**英文男生*/
        const val ENGLISH_SPEAKER = "3"
        const val PROVIDER_TYPE_KDXF = 0
        const val PROVIDER_TYPE_TENCENT = 1
        const val PROVIDER_TYPE_BIAOBEI = 2
        const val PROVIDER_TYPE_MICROSOFT = 3
        const val PROVIDER_TYPE_QIWU = 4

        @JvmField
        val CREATOR: Parcelable.Creator<AiSpeakerBean> = Creator()

        /**
         * Builds a fixed sample with provider 6 and broadcastPower 0, so isFree is true and
         * isTencent is false. languageCode and digitalId stay null and isCome stays 0.
         */
        fun createDebugBean(): AiSpeakerBean {
            return AiSpeakerBean(
                "1",
                "真实自然，朗朗动听",
                1,
                "2023-5-24/d0f9a85e-eff4-419e-b812-8f99be17774c.png",
                400,
                10,
                1,
                6,
                0,
                "huazai_meet_24k",
                "百变华帅",
                "https://media.example/2022-9-29/50a74d5a-77b0-4878-8128-8b9558103f6c.mp3",
                false,
                false,
                0
            )
        }
    }

    class Creator : Parcelable.Creator<AiSpeakerBean> {
        override fun createFromParcel(parcel: Parcel): AiSpeakerBean {
            // Values are read in exactly the order writeToParcel writes them. The !! throws
            // NullPointerException if a required string was written as null. Each presence flag
            // decides whether the next int is read or the value becomes null.
            return AiSpeakerBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<AiSpeakerBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parcels its single platform integer as one int, in both directions.
     */
    data class AudioPlatforms(
        val platform: Int
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(platform)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioPlatforms> = Creator()
        }

        class Creator : Parcelable.Creator<AudioPlatforms> {
            override fun createFromParcel(parcel: Parcel): AudioPlatforms {
                return AudioPlatforms(parcel.readInt())
            }

            override fun newArray(size: Int): Array<AudioPlatforms?> {
                return arrayOfNulls(size)
            }
        }
    }
}
