/*
 * Shows a chapter cover title in an inflated layout and reports taps on it. Each constructor
 * inflates the layout into this view before binding it, so the binding finds its child views.
 * setCoverName fills in the text, picks its color and wires the click to onClickCoverName.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiChapterCoverLayoutBinding

class ChapterCoverLayout : ConstraintLayout {

    private val coverLayoutBinding: KtAiChapterCoverLayoutBinding

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(getContext(), R.layout.kt_ai_chapter_cover_layout, this)
        coverLayoutBinding = KtAiChapterCoverLayoutBinding.bind(this)
    }

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.kt_ai_chapter_cover_layout, this)
        coverLayoutBinding = KtAiChapterCoverLayoutBinding.bind(this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.kt_ai_chapter_cover_layout, this)
        coverLayoutBinding = KtAiChapterCoverLayoutBinding.bind(this)
    }

    /**
     * This is read when the text is tapped, not when setCoverName runs, so it can be assigned
     * before or after the name is set.
     */
    var onClickCoverName: ((String) -> Unit)? = null

    /**
     * The click always hands back the name passed in. When that name fails isValid, the
     * placeholder prompt is shown in the C_FE3545 color, but the listener still gets the original
     * name.
     */
    fun setCoverName(name: String) {
        coverLayoutBinding.tvCoverName.text = name
        coverLayoutBinding.tvCoverName.setOnClickListener { onClickCoverName?.invoke(name) }
        if (name.isValid()) {
            coverLayoutBinding.tvCoverName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_333333)
            coverLayoutBinding.tvCoverName.text = name
        } else {
            coverLayoutBinding.tvCoverName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FE3545)
            coverLayoutBinding.tvCoverName.text = "请输入封面标题"
        }
    }
}
