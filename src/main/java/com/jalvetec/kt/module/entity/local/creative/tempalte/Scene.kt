/*
 * Holds one template scene: background, sounds, duration, sprites, enter and exit transitions,
 * version, optional filter and a chat list. equals and hashCode both cover the constructor fields
 * but skip chatLists. hashCode folds sprites in through spriteHash.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.talk.Chat

data class Scene(
    val sceneId: String,
    var index: Int,
    var background: Background? = null,
    var sound: ArrayList<Sound>? = null,
    var duration: Float = ValueOf.TemplateDefault.scenesDefaultTime,
    val sprites: ArrayList<Sprite> = ArrayList(),
    var enterEffect: TransformEffect,
    var exitEffect: TransformEffect,
    val version: String? = ValueOf.TemplateDefault.version,
    var specialEffects: FilterLH? = null
) {

    /**
     * 聊天数据
     */
    var chatLists: List<Chat>? = null

    fun setBackGroundKeepEffect(background: Background) {
        // The old background's effect is deep-copied onto the incoming one before the swap; with
        // no current background or effect, the new effect becomes null.
        background.effect = this.background?.effect?.deepCopy()
        this.background = background
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        try {
            other as Scene
            if (sceneId != other.sceneId) return false
            if (index != other.index) return false
            if (background != other.background) return false
            if (sound != other.sound) return false
            if (duration != other.duration) return false
            if (sprites != other.sprites) return false
            if (enterEffect != other.enterEffect) return false
            if (exitEffect != other.exitEffect) return false
            if (version != other.version) return false
            if (specialEffects != other.specialEffects) return false

            return true
        } catch (e: Exception) {
            // An exception thrown while comparing fields makes the scenes unequal.
            return false
        }
    }

    override fun hashCode(): Int {
        // Each field goes through runCatching, so a throwing hashCode adds 0 instead of failing.
        var result = runCatching { sceneId.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { index }.getOrDefault(0)
        result = 31 * result + runCatching { background?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { sound?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { duration.hashCode() }.getOrDefault(0)
        // 精灵使用 spriteHash 参与计算
        result = sprites.fold(result) { acc, sprite -> acc * 31 + sprite.spriteHash() }

        result = 31 * result + runCatching { enterEffect.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { exitEffect.hashCode() }.getOrDefault(0)
        result = 31 * result + runCatching { version?.hashCode() ?: 0 }.getOrDefault(0)
        result = 31 * result + runCatching { specialEffects?.hashCode() ?: 0 }.getOrDefault(0)
        return result
    }

    fun cloneAiTalkChatList(): List<Chat>? {
        // Gives a new list holding the same Chat objects, so adding or removing entries leaves
        // chatLists unchanged.
        val list = chatLists ?: return null
        return ArrayList<Chat>().apply { addAll(list) }
    }
}
