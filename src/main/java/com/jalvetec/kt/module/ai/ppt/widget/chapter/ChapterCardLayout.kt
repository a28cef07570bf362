/*
 * Shows one chapter as a card: a title line, a more button and a list of sub-title views in
 * chapterCardLayoutContend that is kept in step with the chapter's child titles. setData stores
 * the chapter and refreshes the header through onlyUpdateTitle. It then grows or shrinks the
 * ChapterTitleLayout children to the needed count and binds each one to its title in order. Click
 * and edit callbacks are handed to the sub-title views when they are created.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter

import com.jalvetec.framework.utils.ext.dpInt
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.get
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiChapterCardLayoutBinding
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterContent
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterData
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle
import kotlin.math.abs

class ChapterCardLayout : FrameLayout {

    private val chapterCardLayoutBinding: KtAiChapterCardLayoutBinding

    /**
     * These listeners are copied into each ChapterTitleLayout only when setData creates it, so
     * assigning them later does not reach title views that already exist.
     */
    var clickTitleMoreListener: ((ChapterTitleLayout, ChapterTitle) -> Unit)? = null
    var clickTitleListener: ((ChapterTitleLayout, ChapterTitle) -> Unit)? = null
    var clickCardTitleListener: ((ChapterData) -> Unit)? = null
    var clickCardMoreListener: ((ChapterData) -> Unit)? = null
    var editContentAction: ((TitleContentLayout, ChapterContent) -> Unit)? = null

    /**
     * Last chapter passed to setData; onlyUpdateTitle reads it and does nothing while it is null.
     */
    var currentChapterData: ChapterData? = null
    /**
     * Each constructor must inflate the layout and assign the binding itself, since the binding is
     * a val with no initializer.
     */
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        inflate(context, R.layout.kt_ai_chapter_card_layout, this)
        chapterCardLayoutBinding = KtAiChapterCardLayoutBinding.bind(this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.kt_ai_chapter_card_layout, this)
        chapterCardLayoutBinding = KtAiChapterCardLayoutBinding.bind(this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.kt_ai_chapter_card_layout, this)
        chapterCardLayoutBinding = KtAiChapterCardLayoutBinding.bind(this)
    }


    fun setData(chapterData: ChapterData) {
        currentChapterData = chapterData
        onlyUpdateTitle()
        val subTitles = chapterData.childTitles()
        val currentSubTitle =
            chapterCardLayoutBinding.chapterCardLayoutContend.children.count { it is ChapterTitleLayout }
        // Only ChapterTitleLayout children are counted and changed; any other views in the
        // container stay where they are.
        val addCount = subTitles.size - currentSubTitle
        if (addCount > 0) {
            // 添加
            for (i in 0 until addCount) {
                val chapterTitleLayout = ChapterTitleLayout(context)
                val params = MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.topMargin = 12f.dpInt
                chapterTitleLayout.layoutParams = params
                chapterTitleLayout.clickMoreListener = (clickTitleMoreListener)
                chapterTitleLayout.clickTitleListener = (clickTitleListener)
                chapterTitleLayout.editContentAction = (editContentAction)
                chapterCardLayoutBinding.chapterCardLayoutContend.addView(chapterTitleLayout)
            }
        } else if (addCount < 0) {
            // 移除
            val removeCount = abs(addCount)
            for (i in 0 until removeCount) {
                // 从末尾找到最后一个标题并移除
                for (index in chapterCardLayoutBinding.chapterCardLayoutContend.childCount - 1 downTo 0) {
                    if (chapterCardLayoutBinding.chapterCardLayoutContend[index] is ChapterTitleLayout) {
                        chapterCardLayoutBinding.chapterCardLayoutContend.removeViewAt(index)
                        break
                    }
                }
            }
        }
        val childTitles =
            chapterCardLayoutBinding.chapterCardLayoutContend.children.filter { it is ChapterTitleLayout }
        // Throws IllegalStateException if the title views and the sub-titles differ in number
        // after the add or remove step.
        check(childTitles.count() == subTitles.size) {
            "数据不一致"
        }
        var titleIndex = 0
        // Views and sub-titles are paired by order, so the n-th title view in the container shows
        // the n-th sub-title.
        childTitles.forEach {
            val title = subTitles[titleIndex]
            (it as ChapterTitleLayout).setTitleData(title)
            titleIndex++
        }
        // Re-registered on each call, so the more button reports the chapter from the latest
        // setData.
        chapterCardLayoutBinding.chapterCardLayoutMore.setOnClickListener {
            clickCardMoreListener?.invoke(chapterData)
        }
    }

    fun onlyUpdateTitle() {
        val data = currentChapterData ?: return
        // A title that passes isValid is shown in the normal colour; otherwise a red placeholder
        // prompt replaces it.
        if (data.title.isValid()) {
            chapterCardLayoutBinding.chapterCardLayoutTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_333333)
            chapterCardLayoutBinding.chapterCardLayoutTitle.text = data.title ?: ""
        } else {
            chapterCardLayoutBinding.chapterCardLayoutTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FE3545)
            chapterCardLayoutBinding.chapterCardLayoutTitle.text = "请输入标题名称"
        }
        chapterCardLayoutBinding.chapterCardLayoutTitle.setOnClickListener {
            clickCardTitleListener?.invoke(data)
        }
    }
}
