/*
 * Describes a chosen audio file by path, user title and duration. It counts as valid only when its
 * path is non-empty and the file exists. Equality and hashing use all three fields, and clone
 * copies them into a new instance.
 */
package com.jalvetec.design.editor.common.bean.report

import com.jalvetec.laihuapublic.ext.fileExist

class AudioSource(
    val path: String,
    //用户输入的名称
    val title: String,
    //选取的音频时长
    override val durationMs: Long
) : IInputSource {
    /**
     * The empty check runs first, so fileExist is never called on an empty path.
     */
    override fun isValid(): Boolean = path.isNotEmpty() && path.fileExist()

    public override fun clone(): AudioSource {
        return AudioSource(path, title, durationMs)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioSource

        if (path != other.path) return false
        if (title != other.title) return false
        if (durationMs != other.durationMs) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal sources hash alike.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + durationMs.hashCode()
        return result
    }
}
