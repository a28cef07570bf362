/*
 * A RecyclerView that also holds a mutable list of AiSpeakerBean entries and a category id as
 * public state.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

class RoleDubRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleId: Int = 0
) : RecyclerView(context, attributeSet, styleId) {

    val dataList = mutableListOf<AiSpeakerBean>()

    /**
     * Starts empty until a caller assigns it.
     */
    var categoryId = ""
}
