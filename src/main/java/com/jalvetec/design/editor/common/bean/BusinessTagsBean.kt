/*
 * Parcelable binding of a tag to a sprite ID with editable content; equality and hashing use all
 * three fields, while the string form leaves out spriteID.
 */
package com.jalvetec.design.editor.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 名片标签绑定
@Parcelize
data class BusinessTagsBean(
    val tag: String,        // 标签名
    val spriteID: String,   // 标签ID
    var content: String     // 标签内容
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return if (other is BusinessTagsBean) {
            tag == other.tag && spriteID == other.spriteID && content == other.content
        } else {
            false
        }
    }

    override fun toString(): String {
        return "tag{$tag, content=$content}"
    }

    /**
     * The seed is tag's hash plus 31, not the data-class default, but equal beans still hash
     * equally because the same three fields feed it.
     */
    override fun hashCode(): Int {
        var result = tag.hashCode() + 31
        result = 31 * result + spriteID.hashCode()
        result = 31 * result + content.hashCode()
        return result.hashCode()
    }
}
