/*
 * Remembers the last audio source and the last text source, plus which one is active. getSource
 * picks between them by lastSourceType. clone copies each held source through its own clone, so
 * changes to the copy's sources leave the original untouched.
 */
package com.jalvetec.design.editor.common.bean.report

import java.io.Serializable

class InputSource : Serializable, Cloneable {
    //最后合成输入源的类型
    var lastSourceType = SourceType.TEXT
    //最后使用的语音源
    var lastAudioSource: AudioSource? = null
    //最后使用的文字源
    var lastTextSource: TextSource? = null

    /**
     * Returns null when the active kind has no source set, even if the other kind does.
     */
    fun getSource(): IInputSource? {
        return when (lastSourceType) {
            SourceType.AUDIO -> lastAudioSource
            SourceType.TEXT -> lastTextSource
        }
    }

    /**
     * Source fields are compared through AudioSource and TextSource equals, which check field
     * values rather than identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InputSource

        if (lastSourceType != other.lastSourceType) return false
        if (lastAudioSource != other.lastAudioSource) return false
        if (lastTextSource != other.lastTextSource) return false

        return true
    }

    /**
     * Null sources contribute 0, matching equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = lastSourceType.hashCode()
        result = 31 * result + (lastAudioSource?.hashCode() ?: 0)
        result = 31 * result + (lastTextSource?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): InputSource {
        val source = InputSource()
        source.lastSourceType = lastSourceType
        source.lastAudioSource = lastAudioSource?.clone()
        source.lastTextSource = lastTextSource?.clone()
        return source
    }

}
