/*
 * Holds one subtitle's comment and optional url, parcels both, and derives display text, typeface
 * and color from whether the comment has content.
 */
package com.jalvetec.kt.module.entity.http.ppt

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable

data class PPTSubtitle(
    var comment: String,
    var url: String? = null
) : Parcelable {
    /**
     * A null comment is read back as empty, while a null url stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString()
    ) {
    }

    /**
     * Whitespace-only comments count as absent, so they show the placeholder.
     */
    val isHasComment: Boolean get() = comment.isNotBlank()

    val defaultComment get() = "请输入台本"

    val displayComment get() = if (comment.isNotBlank()) comment else defaultComment

    /**
     * A missing comment shows the placeholder in italics; a real comment uses the normal style.
     */
    val typeFace: Int get() = if (isHasComment) Typeface.NORMAL else Typeface.ITALIC
    val textColor: Int
        get() {
            // Real text is drawn darker than the placeholder.
            return if (isHasComment) {
                Color.parseColor("#333333")
            } else {
                Color.parseColor("#666666")
            }
        }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(comment)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PPTSubtitle> {
        override fun createFromParcel(parcel: Parcel): PPTSubtitle {
            return PPTSubtitle(parcel)
        }

        override fun newArray(size: Int): Array<PPTSubtitle?> {
            return arrayOfNulls(size)
        }
    }
}
