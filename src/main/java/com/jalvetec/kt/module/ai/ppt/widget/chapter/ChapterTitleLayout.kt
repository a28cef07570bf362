/*
 * Renders one node of a chapter outline tree and recursively builds views for its child titles and
 * contents. setTitleData stores the node and refreshes the title through onlyUpdateTitle. It then
 * reconciles the views in the single chapterTitleChild group: nested ChapterTitleLayout views for
 * child titles and TitleContentLayout views for contents. Existing views are reused, and only the
 * difference in count is added or removed. Click and edit callbacks are copied into each newly
 * created child, so events from any depth reach the same handlers.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setMarginSimpleLayout
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiChapterTitleLayoutBinding
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterContent
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle
import com.jalvetec.xlog.LogUtils
import kotlin.math.abs

class ChapterTitleLayout : ConstraintLayout {
    private val chapterCardLayoutBinding: KtAiChapterTitleLayoutBinding

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(getContext(), R.layout.kt_ai_chapter_title_layout, this)
        chapterCardLayoutBinding = KtAiChapterTitleLayoutBinding.bind(this)
    }

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.kt_ai_chapter_title_layout, this)
        chapterCardLayoutBinding = KtAiChapterTitleLayoutBinding.bind(this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.kt_ai_chapter_title_layout, this)
        chapterCardLayoutBinding = KtAiChapterTitleLayoutBinding.bind(this)
    }

    /**
     * This holds the node last passed to setTitleData; onlyUpdateTitle reads it and does nothing
     * while it is null.
     */
    var currentTitleData: ChapterTitle? = null
    //点击标题的事件
    var clickTitleListener: ((ChapterTitleLayout, ChapterTitle) -> Unit)? = null
    //点击更多的事件
    var clickMoreListener: ((ChapterTitleLayout, ChapterTitle) -> Unit)? = null

    /**
     * This view never invokes it; it is handed to every newly created child title view and content
     * view.
     */
    var editContentAction: ((TitleContentLayout, ChapterContent) -> Unit)? = null

    fun setTitleData(chapterTitle: ChapterTitle) {
        currentTitleData = chapterTitle
        onlyUpdateTitle()
        // Listeners are looked up at click time, but the ChapterTitle passed back is the one
        // captured in this call, so rebinding replaces it with the new node.
        chapterCardLayoutBinding.chapterTitleText.setOnClickListener {
            clickTitleListener?.invoke(this@ChapterTitleLayout, chapterTitle)
        }
        chapterCardLayoutBinding.chapterTitleMore.setOnClickListener {
            clickMoreListener?.invoke(this@ChapterTitleLayout, chapterTitle)
        }
        // Builds one space per level to indent the log line; for example, level 2 gives two
        // leading spaces.
        var deep = ""
        for (i in 0 until chapterTitle.level) {
            deep += " "
        }
        LogUtils.i(deep + "增加一个标题 " + chapterTitle.title)

        // 按子标题数据数量增删子标题视图，再逐个绑定数据
        val titleGroup: ViewGroup = chapterCardLayoutBinding.chapterTitleChild
        val childTitles = chapterTitle.childTitles()
        // Only ChapterTitleLayout children are counted because content views share this group. For
        // example, 3 child titles and 5 existing title views give -2, so two title views are
        // removed.
        val titleDiff = childTitles.size - titleGroup.children.count { it is ChapterTitleLayout }
        if (titleDiff > 0) {
            for (n in 0 until titleDiff) {
                val layout = ChapterTitleLayout(context)
                layout.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Listeners are copied only at creation, so reused views keep whatever values
                // these fields held when they were made.
                layout.clickMoreListener = clickMoreListener
                layout.clickTitleListener = clickTitleListener
                layout.editContentAction = editContentAction
                // Inserting right after the last existing title view keeps all title views ahead
                // of the content views, which are appended at the end.
                titleGroup.addView(layout, titleGroup.children.indexOfLast { it is ChapterTitleLayout } + 1)
            }
        } else if (titleDiff < 0) {
            for (n in 0 until abs(titleDiff)) {
                // Scans from the end and removes the last title view it finds, once for each
                // surplus view.
                for (index in titleGroup.childCount - 1 downTo 0) {
                    if (titleGroup[index] is ChapterTitleLayout) {
                        titleGroup.removeViewAt(index)
                        break
                    }
                }
            }
        }
        val titleViews = titleGroup.children.filter { it is ChapterTitleLayout }
        // After reconciliation the number of title views must equal the data size; otherwise an
        // IllegalStateException is thrown before any binding.
        if (titleViews.count() != childTitles.size) {
            throw IllegalStateException("数据不一致")
        }
        // Binding recurses, so each nested view rebuilds its own subtree the same way.
        titleViews.forEachIndexed { i, view ->
            val data = childTitles[i]
            (view as ChapterTitleLayout).setTitleData(data)
        }

        // 按内容数据数量增删内容视图，再逐个绑定数据和间距
        val contents = chapterTitle.contents()
        // This is the same group as titleGroup; the type filters keep the two kinds of children
        // apart.
        val contentGroup: ViewGroup = chapterCardLayoutBinding.chapterTitleChild
        val contentDiff = contents.size - contentGroup.children.count { it is TitleContentLayout }
        if (contentDiff > 0) {
            for (n in 0 until contentDiff) {
                val layout = TitleContentLayout(context)
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // This top margin is only a starting value; the binding loop below sets the
                // margins of every content view again.
                params.topMargin = 8f.dpInt
                layout.layoutParams = params
                layout.editContentAction = editContentAction
                contentGroup.addView(layout)
            }
        } else if (contentDiff < 0) {
            for (n in 0 until abs(contentDiff)) {
                for (index in contentGroup.childCount - 1 downTo 0) {
                    if (contentGroup[index] is TitleContentLayout) {
                        contentGroup.removeViewAt(index)
                        break
                    }
                }
            }
        }
        val contentViews = contentGroup.children.filter { it is TitleContentLayout }
        if (contentViews.count() != contents.size) {
            throw IllegalStateException("数据不一致")
        }
        contentViews.forEachIndexed { i, view ->
            val layout = view as TitleContentLayout
            val data = contents[i]
            when {
                // A single item gets a top margin of 0 and a bottom margin of 8dp. With three
                // items, the first gets 0 and 0, the second gets 8dp and 0, and an item equal to
                // the last gets 8dp and 8dp.
                contents.size == 1 -> layout.setMarginSimpleLayout(top = 0f.dpInt, bottom = 8f.dpInt)
                i == 0 -> layout.setMarginSimpleLayout(top = 0, bottom = 0)
                contents.last() == data -> layout.setMarginSimpleLayout(top = 8f.dpInt, bottom = 8f.dpInt)
                else -> layout.setMarginSimpleLayout(top = 8f.dpInt, bottom = 0)
            }
            layout.setChapterContentData(data)
        }
    }

    /*
    更新标题的状态，
     */
    fun onlyUpdateTitle() {
        // Public, so the title, dot and color can be refreshed without rebuilding child views.
        currentTitleData?.let { data ->
            if (data.level == 0) {
                chapterCardLayoutBinding.chapterTitleText.setBold(true)
                chapterCardLayoutBinding.chapterTitleDot.text = "●"
            } else {
                chapterCardLayoutBinding.chapterTitleText.setBold(false)
                chapterCardLayoutBinding.chapterTitleDot.text = "○"
            }
            // When the title fails isValid, a placeholder prompt in the C_FE3545 color replaces
            // it, with a different prompt for level 0 than for deeper titles.
            if (data.title.isValid()) {
                chapterCardLayoutBinding.chapterTitleText.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_333333)
                chapterCardLayoutBinding.chapterTitleText.text = data.title.orEmpty()
            } else {
                chapterCardLayoutBinding.chapterTitleText.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FE3545)
                if (data.level == 0) {
                    chapterCardLayoutBinding.chapterTitleText.text = "请输入页面标题"
                } else {
                    chapterCardLayoutBinding.chapterTitleText.text = "请输入页面小标题"
                }
            }
        }
    }
}
