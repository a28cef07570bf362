/*
 * Helpers that map a template's first scene onto a two-party AI talk. They pick the sprites that
 * pass isValidateAITalk and order them left to right by outward x. They copy voice settings (tone,
 * language, category) between sprites or from a speaker bean. They also convert stored Chat
 * records to ChatItem rows and back, binding left rows to the leftmost sprite and right rows to
 * the second.
 */
@file:JvmName("AiTalkTemplateExtKt")

package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.core.model.sprite.SpriteSpeakAble
import com.jalvetec.kt.module.creative.editor.fragment.talk.ChatItem
import com.jalvetec.kt.module.creative.editor.fragment.talk.ChatType
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.entity.local.creative.tempalte.talk.Chat

// 取第一个场景中按x坐标从左到右排序的前两个对话人物
fun TemplateModel.getTone(): Pair<Sprite, Sprite>? {
    if (!scenes.isValid()) {
        toastS("该模板找不到场景")
        return null
    }
    val scene = scenes[0]
    val list = scene.sprites.filter {
        it.isValidateAITalk()
    }
    // With more than two valid sprites, only the two leftmost are used; for x values 300, 50 and
    // 120, the pair is the sprites at 50 and 120.
    if (list.size >= 2) {
        val sortedList = list.sortedWith({
            it1, it2 ->
            it1.outward.x.compareTo(it2.outward.x)
        })
        return Pair(first = sortedList[0], second = sortedList[1])
    } else {
        toastS("场景中人物数量不足")
        return null
    }
}

fun Sprite.getTone(): String? {
    // Sprites that are not SpriteSpeakAble have no voice, so they yield null.
    return when (this) {
        is SpriteSpeakAble -> tone
        else -> null
    }
}

fun Sprite.setTone(originSprite: Sprite) {
    // Both sprites must be speakable; otherwise nothing is copied and no error is raised.
    if (this is SpriteSpeakAble && originSprite is SpriteSpeakAble) {
        tone = originSprite.tone
        languageCode = originSprite.languageCode
        categoryCode = originSprite.categoryCode
    }
}

fun Sprite.setTone(aiSpeakerBean: AiSpeakerBean) {
    if (this is SpriteSpeakAble) {
        // The bean's sourceId becomes the sprite's tone.
        tone = aiSpeakerBean.sourceId
        languageCode = aiSpeakerBean.languageCode
        categoryCode = aiSpeakerBean.category
    }
}

fun TemplateModel.aiTalkSprites(): List<Sprite>? {
    // This uses the same filter and ordering as getTone but has no count check and no toast. It
    // can therefore return fewer than two sprites.
    return scenes.getSafeNull(0)?.sprites?.filter { it.isValidateAITalk() }
        ?.sortedBy { it.outward.x }
}

fun TemplateModel.aiTalkBackground(): Background? {
    // Only the first scene's background is used, and it is null when scenes fails isValid.
    return scenes.takeIf { it.isValid() }?.let { it[0].background }
}

fun MetaModel.getTalkAction(): MetaModel.Action? {
    return actions?.getSafeNull(0)
}

// 左侧对话对应第一个人物，右侧对话对应第二个人物
fun TemplateModel.aiTalkChatList(): MutableList<ChatItem> {
    val chatList = mutableListOf<ChatItem>()
    val sprites = aiTalkSprites()
    if (scenes.isValid()) {
        scenes.getSafeNull(0)?.chatLists?.let {
            chats ->
            val list = chats.map {
                it.convertChatItem().apply {
                    // Every non-LEFT row takes the second sprite. Missing sprites leave resourceId
                    // and url null.
                    val sprite = if (type == ChatType.LEFT) {
                        sprites?.getSafeNull(0)
                    } else {
                        sprites?.getSafeNull(1)
                    }
                    resourceId = sprite?.resourceId
                    url = sprite?.url
                    // The flip setting falls back to false when no sprite matches the row.
                    isFlip = sprite?.outward?.isFlipped ?: false
                }
            }
            chatList.addAll(list)
        }
    }
    return chatList
}

private fun Chat.convertChatItem(): ChatItem {
    // Position 0 maps to LEFT and any other value to RIGHT, so a stored position of 2 is written
    // back as 1 by convertChat.
    val type = if (position == 0) ChatType.LEFT else ChatType.RIGHT
    return ChatItem(type, title).apply {
        tone = this@convertChatItem.speaker
    }
}

fun ChatItem.convertChat(): Chat {
    return Chat().also {
        it.title = content
        it.position = if (type == ChatType.LEFT) 0 else 1
        // A null tone is saved as an empty speaker string.
        it.speaker = tone ?: ""
    }
}
