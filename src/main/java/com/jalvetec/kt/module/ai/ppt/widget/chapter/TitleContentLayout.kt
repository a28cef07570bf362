/*
 * Shows one chapter body text that collapses to two lines ending in dots, with an expand/collapse
 * control and a tap-to-edit callback. setChapterContentData stores the ChapterContent and calls
 * updateContendView. After a post, updateContendView asks calcShowText for the collapsed text.
 * calcShowText grows the text one character at a time through getStaticLayout until the text would
 * need a third line. The expanded flag lives on the ChapterContent, so toggling it and rendering
 * again keeps the state with the data. Empty content shows a placeholder instead and hides the
 * control.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptTitleContendLayoutBinding
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterContent
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.xlog.LogUtils

class TitleContentLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val chapterCardLayoutBinding: KtAiPptTitleContendLayoutBinding = KtAiPptTitleContendLayoutBinding.bind(inflate(context, R.layout.kt_ai_ppt_title_contend_layout, this))
    /**
     * Suffix for the collapsed text; calcShowText reserves its measured width on the second line.
     */
    private val dotText = "......"
    var currentContentData: ChapterContent? = null
    /**
     * Called with this view and the shown data when the text is tapped, for both empty and
     * non-empty content.
     */
    var editContentAction: ((mIv: TitleContentLayout, ChapterContent) -> Unit)? = null
    fun setChapterContentData(chapterTitle: ChapterContent) {
        currentContentData = chapterTitle
        LogUtils.i("增加一个正文数据 ${chapterTitle.content}")
        updateContendView(chapterTitle)
    }

    private fun updateContendView(chapterTitle: ChapterContent) {
        if (chapterTitle.content.isValid()) {
            // Posted so the text view and the more control have been laid out and carry real
            // measured widths before calcShowText reads them.
            chapterCardLayoutBinding.root.post {
                calcShowText(chapterCardLayoutBinding.chapterTitleContendTv, chapterTitle.content!!).apply {
                    if (first) {
                        chapterCardLayoutBinding.chapterTitleContendMore.setVisible(true)
                    } else {
                        chapterCardLayoutBinding.chapterTitleContendMore.setVisible(false)
                    }
                    chapterCardLayoutBinding.chapterTitleContendTv.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_666666)
                    // When expanded, the full content is shown with a trailing newline; when
                    // collapsed, the view shows the trimmed text from calcShowText.
                    if (chapterTitle.expandContent) {
                        chapterCardLayoutBinding.chapterTitleContendTv.text = "${chapterTitle.content}\n"
                        chapterCardLayoutBinding.chapterTitleContendMoreTv.text = "收起"
                        chapterCardLayoutBinding.chapterTitleContendMoreIv.rotation = 180f
                    } else {
                        chapterCardLayoutBinding.chapterTitleContendMoreTv.text = "展开"
                        chapterCardLayoutBinding.chapterTitleContendMoreIv.rotation = 0f
                        chapterCardLayoutBinding.chapterTitleContendTv.text = second
                    }


                }
            }
            // The toggle flips the flag on the data object itself and renders again, so the choice
            // holds if the same object is bound again later.
            chapterCardLayoutBinding.chapterTitleContendMore.setOnClickListener {
                chapterTitle.expandContent = !chapterTitle.expandContent
                updateContendView(chapterTitle)
            }
        } else {
            chapterCardLayoutBinding.chapterTitleContendMore.setVisible(false)
            chapterCardLayoutBinding.chapterTitleContendTv.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FE3545)
            chapterCardLayoutBinding.chapterTitleContendTv.text = "请输入正文"

        }

        // Set outside the branch so that tapping also opens editing from the placeholder.
        chapterCardLayoutBinding.chapterTitleContendTv.setOnClickListener {
            editContentAction?.invoke(
                this,
                chapterTitle
            )
        }
    }

    /**
     * first 标识本字符串是否超过2行
     * 本功能是计算 在 某行显示省略号的策略方法，
     */
    private fun calcShowText(textView: TextView, content: String): Pair<Boolean, String> {
        val dotTextWidth = textView.paint.measureText(dotText)
        var viewWidth = textView.measuredWidth.toFloat()
        if (viewWidth == 0f) { // 有时候 不到宽度
            textView.measureManually()
            viewWidth = textView.measuredWidth.toFloat()
            JalvetecLogger.i("手动测量的宽度为 1 :$viewWidth")
        }
        var moreIvWidth = chapterCardLayoutBinding.chapterTitleContendMore.measuredWidth
        if (moreIvWidth == 0) {
            chapterCardLayoutBinding.chapterTitleContendMore.measureManually()
            moreIvWidth = chapterCardLayoutBinding.chapterTitleContendMore.measuredWidth
            JalvetecLogger.i("手动测量的宽度为 2 :$moreIvWidth")
        }
        // Room left on the second line for text before the dots and the more control; for example,
        // width 600, dots 40 and control 100 give 460.
        val lastLineMaxWidth = viewWidth - dotTextWidth - moreIvWidth
        var currentLineContentText = ""
        var s = StringBuilder()
        // Each character is appended and the whole prefix is laid out again. Once a third line
        // appears, the longest earlier prefix whose last line stayed under lastLineMaxWidth is
        // returned with the dots.
        content.forEachIndexed { _, c ->
            s.append(c)
            val layout = getStaticLayout(s.toString(), textView.paint, textView.measuredWidth)
            if (layout.lineCount > 2) { // 字符串超过2行 本行需要 添加 "..."
                // 应该添加省略号
                return true to currentLineContentText + dotText
            } else {
                val textWidth = layout.getLineWidth(layout.lineCount - 1);
                // A prefix whose last line runs past the limit is not kept, so the returned text
                // leaves space for the dots and the control.
                if (textWidth < lastLineMaxWidth) {
                    currentLineContentText = s.toString()
                }
            }
        }
        // The whole text fits in two lines, so it is returned unchanged and the more control is
        // hidden.
        return false to s.toString()
    }

    private fun getStaticLayout(
        source: String,
        paint: TextPaint,
        width: Int,
        align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
        lineSpaceAdd: Float = 0f,
        lineSpaceMult: Float = 1f
    ): StaticLayout {
        // calcShowText reads only lineCount and line widths from this layout, which wraps the full
        // string at the given width.
        val builder = StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
        builder.setLineSpacing(lineSpaceAdd, lineSpaceMult)
        builder.setIncludePad(true)
        builder.setAlignment(align)
        return builder.build()
    }

}
