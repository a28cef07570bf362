/*
 * Holds an editable template: its scenes, root-level sounds, subtitle, canvas resolution and
 * platform fields, plus helpers that unlock sprites, enable sounds and work out timing. Root
 * sounds are told apart by their type string, "Common" being looked up as the recording and
 * "Background" as the music, and the first match in list order wins. Scene timing is summed from
 * each scene's duration in list order, which both the total time and per-scene offsets rely on.
 * equals and hashCode are written by hand so that a field which throws while being compared or
 * hashed does not propagate the exception.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.music.WebMusicBean

data class TemplateModel(
    var id: String,                             //根目录id,  模板id
    var title: String,                          //根目录名称
    var sound: ArrayList<Sound>? = arrayListOf(),//根目录音乐
    val scenes: ArrayList<Scene> = ArrayList(10),//分镜列表
    val optimized: String,
    var resolution: Resolution,                 //编辑的画布分辨率
    var subtitle: Subtitle? = null,              //字幕
    var version: String = ValueOf.TemplateDefault.version,//数据格式
    var productionPlatform: String = ValueOf.Platform.android,    //根目录制作平台
    var targetPlatform: String? = ValueOf.Platform.android,       //根目录目标平台
    var templateId: String? = null,             //网络模板id
    var teamDraftUpdateId: String? = null,      //团队草稿更新id
    var useCustomCover: Boolean = false,        //是否使用自定义封面
    var music: WebMusicBean? = null
) {
    /**
     * Only sprites inside scenes are touched, since the model keeps no sprites at root level.
     */
    fun setSpriteCanEdit() {
        scenes.forEach { scene ->
            scene.sprites.forEach {
                it.isLock = false
            }
        }
    }

    /**
     * Covers both levels of sound: the root list, which may be null, and each scene's own list,
     * which may also be null.
     */
    fun setSoundEnable() {
        sound?.forEach {
            it.enableSound = true
        }
        scenes.forEach {
            it.sound?.forEach {
                it.enableSound = true
            }
        }
    }

    /**
     * Returns 0 when there are no scenes; for durations 2, 3 and 5 it returns 10.
     */
    fun getTotalTime(): Float {
        var time = 0f
        scenes.forEach {
            time += it.duration
        }
        return time
    }

    /**
     * Only root sounds are searched; sounds inside scenes never count as a recording here.
     */
    fun hasRecord(): Boolean {
        sound?.forEach {
            if (it.type == "Common") {
                return true
            }
        }
        return false
    }

    fun hasMusic(): Boolean {
        sound?.forEach {
            if (it.type == "Background") {
                return true
            }
        }
        return false
    }

    fun getMusicSound(): Sound? {
        sound?.forEach {
            if (it.type == "Background") {
                return it
            }
        }
        return null
    }

    fun getRecordSound(): Sound? {
        sound?.forEach {
            if (it.type == "Common") {
                return it
            }
        }
        return null
    }

    /**
     * Matches with ==, so the first scene equal to the argument is used, not necessarily the same
     * instance. For durations 2, 3 and 5, passing the third scene returns 5 (2 + 3).
     */
    fun getSceneTimeOffset(scene: Scene): Float {
        var duration = 0f
        scenes.forEach { item ->
            if (scene == item) {
                return duration
            }
            duration += item.duration
        }
        // Reached when no scene matches, including when the scene list is empty.
        throw IllegalArgumentException()
    }

    /**
     * Does nothing unless a root sound of type Common exists and subtitle is non-null; otherwise
     * every subtitle content gets the same playStartTime as its timeOffset.
     */
    fun updateSubtitleTimeOffSet() {
        val recoreSound = getRecordSound()
        recoreSound?.run {
            subtitle?.run {
                contents.forEach {
                    it.timeOffset = playStartTime
                }
            }
        }
    }

    // 逐字段计算哈希, 出错的字段按0计
    override fun hashCode(): Int {
        // A field whose hash throws counts as 0, but the multiply by 31 still runs, so field order
        // still matters. If every field hashes cleanly, models that are equal also give equal
        // hashes.
        var result = runCatching { id.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { title.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { sound?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { scenes.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { optimized.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { resolution.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { subtitle?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { version.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { productionPlatform.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { targetPlatform?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { templateId?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { teamDraftUpdateId?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { useCustomCover.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { music?.hashCode() ?: 0 }.getOrDefault(0)
        return result
    }

    // 比较出错时视为不相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance is never equal to a plain TemplateModel.
        if (javaClass != other?.javaClass) return false
        other as TemplateModel
        try {
            if (id != other.id) return false
            if (title != other.title) return false
            if (sound != other.sound) return false
            if (scenes != other.scenes) return false
            if (optimized != other.optimized) return false
            if (resolution != other.resolution) return false
            if (subtitle != other.subtitle) return false
            if (version != other.version) return false
            if (productionPlatform != other.productionPlatform) return false
            if (targetPlatform != other.targetPlatform) return false
            if (templateId != other.templateId) return false
            if (teamDraftUpdateId != other.teamDraftUpdateId) return false
            if (useCustomCover != other.useCustomCover) return false
            if (music != other.music) return false
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is printed and passed on. If throwDevelopmentExceptionWhenDebug
            // returns, the two models are treated as unequal.
            throwDevelopmentExceptionWhenDebug(e)
            return false
        }
        return true
    }
}
