/*
 * Shows first-run coach-mark overlays with the NewbieGuide library, each one dimming the screen
 * and cutting a highlight around a view measured on screen. Every guide has a preferences label.
 * Most public show methods first read that label's count from the "NewbieGuide" preferences file
 * and return early once it is above zero, while the Meta report guides leave that check to the
 * isShow… functions. Inside each guide page's inflate callback the text or image is placed with
 * margins taken from the highlight's edges. autoHide then removes the page after a fixed delay.
 * The home guide reports its end through static callbacks, which must be set before the guide
 * closes.
 */
package com.jalvetec.laihuapublic.manager

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.setVisible
import com.jalvetec.xlog.LogUtils

class GuideViewManager {
    /**
     * All state and methods live in the companion, so the listeners below are process-wide and the
     * last value set replaces earlier ones for every caller.
     */
    companion object{
        //true: 每次调用都会弹出引导
        //false：每个引导只弹出一次
        private const val alwaysShow = false
        /**
         * Delay before autoHide removes a guide on its own: 25 × 1000 = 25 000 ms.
         */
        const val autoHideMillis = 25 * 1000L
        /**
         * One fade-in animation object is shared by every guide page that uses it; fillAfter keeps
         * the view at full alpha after the 1 s fade ends.
         */
        private val entryAnimation = AlphaAnimation(0f,1f).apply {
            duration = 1000
            fillAfter = true
        }
        /**
         * Shared fade-out counterpart: alpha 1 → 0 over 1 s, with fillAfter keeping the view
         * invisible afterwards.
         */
        private val exitAnimation = AlphaAnimation(1f,0f).apply {
            duration = 1000
            fillAfter = true
        }
        //该引导已显示过的次数
        private fun showCount(act: Activity, label: String): Int {
            // A label that was never stored reads as 0, and the elvis fallback also gives 0, so an
            // unseen guide always counts as 0.
            return act.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)?.getInt(label, 0)?:0
        }

        private const val guideHomeLabel = "home_guide_mask"
        /**
         * Only the home guide tells the caller when no guide will show: when it was already shown,
         * mNoGuideListener runs at once so the caller can go on.
         */
        fun showHomeGuideMask(act: Activity, recyclerView: androidx.recyclerview.widget.RecyclerView) {
            if(!alwaysShow && showCount(act, guideHomeLabel) > 0){
                mNoGuideListener?.invoke()
                return
            }
            val rectF = RectF()
            // If item 0 is not laid out yet, findViewByPosition returns null and nothing is
            // posted: no guide appears and neither listener fires.
            val scenesItem = recyclerView.layoutManager?.findViewByPosition(0)
            // Measuring happens inside post so that the item's screen position and width are read
            // after layout.
            scenesItem?.post {
                val location = IntArray(2)
                scenesItem.getLocationOnScreen(location)
                rectF.left = location[0].toFloat()
                rectF.top = location[1].toFloat()
                rectF.right = location[0].toFloat() + scenesItem.width
                // The highlight keeps the item's left edge and width, but its height is a fixed
                // 205 dp rather than the item's own height.
                rectF.bottom = rectF.top + getDp2PxInt(205)
                val guidePage = GuidePage.newInstance()
                        .setBackgroundColor(
                                androidx.core.content.ContextCompat.getColor(
                                        act,
                                        com.jalvetec.laihuapublic.R.color.color_guide_bg
                                )
                        )
                        .setEverywhereCancelable(false)
                        .addHighLight(rectF, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(com.jalvetec.laihuapublic.R.layout.d_layout_guide_home)
                        .setEnterAnimation(entryAnimation)
                        .setExitAnimation(exitAnimation)
                        .setOnLayoutInflatedListener { view, controller ->
                            view.tag = guideHomeLabel
                            // The tag marks this page as the open home guide. Clearing it here
                            // makes autoHide skip its own mGuideOverListener call, so a tap
                            // followed by the timeout reports the end once.
                            view.setOnClickListener {
                                view.tag = null
                                mGuideOverListener?.invoke()
                                controller.remove()
                            }
                            val guideTv = view.findViewById<TextView>(com.jalvetec.laihuapublic.R.id.tv_guide)
                            // The hint sits 80 dp above the highlight's top. For example, a top of
                            // 300 px at density 3 gives 300 − 240 = 60 px of top margin.
                            val margin = (rectF.top - 80.dp2px()).toInt()
                            val p = guideTv.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                            // Only the layout params object is changed and it is not reassigned.
                            // The new margin relies on the view still being before its first
                            // layout pass at this point.
                            p.setMargins(0, margin, 0, 0)
                            autoHide(view, controller)
                        }
                // The label passed here is the same key that showCount reads.
                NewbieGuide.with(act)
                        .setLabel(guideHomeLabel)
                        .alwaysShow(alwaysShow)
                        .addGuidePage(guidePage)
                        .show()
            }
        }

        private const val guideTemplateLabel = "template_guide_mask"

        fun showTemplateGuideMask(act: Activity, titleTv: TextView) {
            // Unlike the home guide, an already-shown template guide returns with no callback.
            if (!alwaysShow && showCount(act, guideTemplateLabel) > 0) return
            val rectF = RectF()
            titleTv.post {
                val location = IntArray(2)
                titleTv.getLocationOnScreen(location)
                // The highlight grows past the title by 25 dp on the left, 35 dp on the right and
                // 15 dp above and below, which leaves room for the rounded corners.
                rectF.left = location[0].toFloat() - 25.dp2px()
                rectF.top = location[1].toFloat() - 15.dp2px()
                rectF.right = location[0].toFloat() + titleTv.width + 35.dp2px()
                rectF.bottom = location[1].toFloat() + titleTv.height + 15.dp2px()
                val guidePage = GuidePage.newInstance()
                        .setBackgroundColor(
                                androidx.core.content.ContextCompat.getColor(
                                        act,
                                        com.jalvetec.laihuapublic.R.color.color_guide_bg
                                )
                        )
                        .setEverywhereCancelable(false)
                        .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, 10.dp2px())
                        .setLayoutRes(com.jalvetec.laihuapublic.R.layout.d_layout_guide_template)
                        .setEnterAnimation(entryAnimation)
                        .setExitAnimation(exitAnimation)
                        .setOnLayoutInflatedListener { view, controller ->
                            view.setOnClickListener {
                                controller.remove()
                            }
                            val guideTv = view.findViewById<TextView>(com.jalvetec.laihuapublic.R.id.tv_guide)
                            // The hint starts 15 dp under the highlight's bottom edge, so it sits
                            // 30 dp below the title text itself.
                            val margin = (rectF.bottom + 15.dp2px()).toInt()
                            val p = guideTv.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                            p.setMargins(0, margin, 0, 0)
                            autoHide(view, controller)
                        }
                NewbieGuide.with(act)
                        .setLabel(guideTemplateLabel)
                        .alwaysShow(alwaysShow)
                        .addGuidePage(guidePage)
                        .show()
            }

        }


        /**
         * Public codes that callers pass as canvasType; each one maps to its own preferences label
         * below.
         */
        const val guideCanvasDialog = 1
        private const val guideCanvasDialogLabel = "canvas_dialog_guide_mask"
        const val guideCanvasSetting = 2
        private const val guideCanvasSettingLabel = "canvas_setting_guide_mask"
        fun showCanvasGuideMask(act: Activity, view: View, canvasType: Int) {
            // An unknown canvasType maps to the empty label. The count check still reads that key,
            // and the rectangle stays at zero size.
            val label = when(canvasType){
                guideCanvasDialog -> guideCanvasDialogLabel
                guideCanvasSetting -> guideCanvasSettingLabel
                else -> ""
            }
            if (!alwaysShow && showCount(act, label) > 0) return
            val rectF = RectF()
            view.post {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val arrowResId: Int
                val hintResId: Int
                // Each branch sets both resource ids, which keeps the vals definitely assigned.
                // The else branch uses 0 for both.
                when(canvasType){
                    guideCanvasDialog ->{
                        // The dialog variant pads the view by 15 dp on every side, to fit its
                        // rounded highlight.
                        val offset = 15.dp2px()
                        rectF.left = location[0].toFloat() - offset
                        rectF.top = location[1].toFloat() - offset
                        rectF.right = location[0].toFloat() + view.width +  offset
                        rectF.bottom = location[1].toFloat() + view.height + offset
                        arrowResId = com.jalvetec.laihuapublic.R.mipmap.d_ic_guide_canvas_dialog
                        hintResId = com.jalvetec.laihuapublic.R.string.guide_canvas_dialog
                    }
                    guideCanvasSetting -> {
                        rectF.left = location[0].toFloat()
                        // The setting variant keeps the view's exact bounds but moves the top edge
                        // down by 10 dp.
                        rectF.top = location[1].toFloat() + 10.dp2px()
                        rectF.right = location[0].toFloat() + view.width
                        rectF.bottom = location[1].toFloat() + view.height
                        arrowResId = com.jalvetec.laihuapublic.R.mipmap.d_ic_guide_canvas_setting
                        hintResId = com.jalvetec.laihuapublic.R.string.guide_canvas_setting
                    }
                    else -> {
                        arrowResId = 0
                        hintResId = 0
                    }
                }
                val guidePage = GuidePage.newInstance()
                        .setBackgroundColor(
                                androidx.core.content.ContextCompat.getColor(
                                        act,
                                        com.jalvetec.laihuapublic.R.color.color_guide_bg
                                )
                        )
                        .setEverywhereCancelable(false)
                        .setLayoutRes(com.jalvetec.laihuapublic.R.layout.d_layout_guide_canvas)
                        .setOnLayoutInflatedListener { view, controller ->
                            view.setOnClickListener {
                                controller.remove()
                            }
                            val guideTv = view.findViewById<TextView>(com.jalvetec.laihuapublic.R.id.tv_guide)
                            guideTv.text = getStr(hintResId)
                            val guideIv = view.findViewById<ImageView>(com.jalvetec.laihuapublic.R.id.iv_guide_icon)
                            guideIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(act, arrowResId))
                            val p = guideTv.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                            // The hint is placed from the bottom, so it ends 15 dp above the
                            // highlight's top. For example, a decor height of 2400 px, a top of
                            // 1800 px and density 3 give 600 + 45 = 645 px of bottom margin.
                            p.setMargins(0, 0,0,(act.window.decorView.height - rectF.top + 15.dp2px()).toInt())
                            autoHide(view, controller)
                        }
                // The highlight is added after the inflate listener is set but before show, so the
                // page already holds it when the guide is built.
                if(canvasType == guideCanvasDialog){
                    guidePage.addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, 8.dp2px())
                }else{
                    guidePage.addHighLight(rectF, HighLight.Shape.RECTANGLE)
                }
                NewbieGuide.with(act)
                        .setLabel(label)
                        .alwaysShow(alwaysShow)
                        .addGuidePage(guidePage)
                        .show()
            }
        }

        /**
         * The removal is delayed by autoHideMillis on the guide view. It also fires
         * mGuideOverListener, but only for the home guide and only if the user has not already
         * closed it by tapping. The removal still runs if the user already closed the guide.
         */
        private fun autoHide(view: View, controller: Controller){
            // The callback is posted on the guide view itself.
            view.postDelayed(Runnable {
                controller.remove()
                if (view.tag == guideHomeLabel) {
                    view.tag = null
                    mGuideOverListener?.invoke()
                }
            }, autoHideMillis)

        }
        /**
         * Set through setHomeGuideOverListener. Only the home guide and autoHide invoke it, and
         * only while the view tag still marks the home guide.
         */
        var mGuideOverListener: (()->Unit)? = null
        /**
         * Returns the companion so that both listener setters can be chained before
         * showHomeGuideMask.
         */
        fun setHomeGuideOverListener(onclick:()->Unit) : Companion{
            mGuideOverListener = onclick
            return this
        }

        /**
         * Invoked only by showHomeGuideMask when that guide has already been shown.
         */
        var mNoGuideListener: (() -> Unit)? = null
        fun setNoGuideListener(onclick: ()->Unit): Companion{
            mNoGuideListener = onclick
            return this
        }

        //是否需要显示 Meta 报告编辑页的引导
        fun isShowMetaReportEditGuideMask(context: Context): Boolean {
            return isShowGuideMask(context, guideMetaReportEditLabel)
        }

        //是否需要显示 Meta 报告中状态动作预览的引导
        fun isShowMetaReportActionGuideMask(context: Context): Boolean {
            return isShowGuideMask(context, guideMetaReportActionLabel)
        }

        //是否需要显示 Meta 报告中媒体预览的引导
        fun isShowMetaReportMediaGuideMask(context: Context): Boolean {
            return isShowGuideMask(context, guideMetaReportMediaLabel)
        }

        /**
         * True while the label's stored count is below 1, which is the inverse of showCount(...) >
         * 0. Callers are expected to check this before the showMetaReport… methods, since those
         * methods do no count check of their own.
         */
        private fun isShowGuideMask(context: Context, label: String): Boolean {
            return context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt(label, 0) < 1
        }

        private const val guideMetaReportEditLabel = "meta_report_edit_guide_mask"

        /**
         * anchor2 must already be laid out, because its screen position is read right away and not
         * inside a post. The two pages show in list order, so page index 1 is the highlight page.
         */
        fun showMetaReportEditGuideMask(activity: Activity, anchor1: View, anchor2: View, onGuideChangedListener: OnGuideChangedListener) {
            val rectF = intArrayOf(0, 0).let {
                anchor2.getLocationOnScreen(it)
                // The highlight spans a fixed x range from 10 dp to 274 dp. Its top is 6 dp below
                // anchor2's top and its height is 52 dp, so at density 3 with anchor2 at y 900 the
                // rectangle is (30, 918, 822, 1074).
                val top = it[1] + getDp2px(6f)
                RectF(getDp2px(10f), top, getDp2px(274f), top + getDp2px(52f))
            }
            // Despite its name, this val holds the builder returned by also, not a Controller;
            // show is called on it further down.
            val controller = NewbieGuide.with(activity)
                .setLabel(guideMetaReportEditLabel)
                .alwaysShow(false)
                .setOnGuideChangedListener(onGuideChangedListener)
                .also {
                    // The first page has no highlight. It only places tvAction 4 dp below
                    // anchor1's top, and tvNext moves on to page 1.
                    listOf(
                        GuidePage.newInstance()
                            .setLayoutRes(R.layout.d_layout_guide_meta_report_edit_action)
                            .setOnLayoutInflatedListener { view, controller ->
                                view.findViewById<View>(R.id.tvAction).also triple@ {
                                    val p =
                                        it.layoutParams as ConstraintLayout.LayoutParams
                                    p.topMargin = intArrayOf(0, 0).let { location ->
                                        anchor1.getLocationOnScreen(location)
                                        location[1] + getDp2PxInt(4f)
                                    }
                                    // The params are reassigned so the new top margin is applied
                                    // by a fresh layout request.
                                    it.layoutParams = p
                                }
                                view.findViewById<View>(R.id.tvNext).also {
                                    it.setOnClickListener {
                                        controller.showPage(1)
                                    }
                                }
                            },
                        GuidePage.newInstance()
                            .setLayoutRes(R.layout.d_layout_guide_meta_report_edit_func)
                            .addHighLight(
                                rectF,
                                HighLight.Shape.ROUND_RECTANGLE,
                                getDp2PxInt(10f)
                            )
                            .setOnLayoutInflatedListener { view, controller ->
                                view.findViewById<View>(R.id.ivTip).also triple@ {
                                    val p = it.layoutParams as ConstraintLayout.LayoutParams
                                    // The tip image starts at the highlight's bottom edge.
                                    p.topMargin = rectF.bottom.toInt()
                                    it.layoutParams = p
                                }
                                view.findViewById<View>(R.id.tvConfirm).also {
                                    it.setOnClickListener {
                                        // Removing the guide on the last page ends the whole
                                        // sequence.
                                        controller.remove()
                                    }
                                }
                            }

                    ).forEach { page ->
                        page.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_guide_bg))
                            .setEverywhereCancelable(false)

                        it.addGuidePage(page)
                    }
                }
            controller.show()
        }

        private const val guideMetaReportActionLabel = "meta_report_action_guide_mask"

        fun showMetaReportActionGuideMask(activity: Activity, anchor: View, onGuideChangedListener: OnGuideChangedListener) {
            NewbieGuide.with(activity)
                .setLabel(guideMetaReportActionLabel)
                .alwaysShow(false)
                .addGuidePage(
                    GuidePage.newInstance()
                        .setBackgroundColor(ContextCompat.getColor(activity, R.color.color_guide_bg))
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.d_layout_guide_meta_report_action)
                        .setOnLayoutInflatedListener { view, controller ->
                            view.findViewById<View>(R.id.tvConfirm).also {
                                it.setOnClickListener {
                                    controller.remove()
                                }
                            }
                            view.findViewById<View>(R.id.ivPreview).also {
                                val p =
                                    it.layoutParams as ConstraintLayout.LayoutParams
                                // The preview sits 58 + 76 = 134 dp above the anchor's top. For
                                // example, an anchor at y 1000 px at density 3 gives 1000 − 402 =
                                // 598 px of top margin.
                                p.topMargin = intArrayOf(
                                    0, 0
                                ).let { location ->
                                    anchor.getLocationOnScreen(location)
                                    LogUtils.d("大大大 > ${location[1]}")
                                    location[1] - getDp2PxInt(58f + 76f)
                                }
                                it.layoutParams = p
                            }
                        }
                )
                .setOnGuideChangedListener(onGuideChangedListener)
                .show()
        }

        private const val guideMetaReportMediaLabel = "meta_report_media_guide_mask"

        fun showMetaReportMediaGuideMask(activity: Activity, anchor: View, onGuideChangedListener: OnGuideChangedListener) {
            // A single span instance is shared by both steps of this guide.
            val highlightSpan by lazy {
                BackgroundColorSpan(Color.parseColor("#330074E0"))
            }

            NewbieGuide.with(activity)
                .setLabel(guideMetaReportMediaLabel)
                .alwaysShow(false)
                .addGuidePage(
                    GuidePage.newInstance()
                        .setBackgroundColor(ContextCompat.getColor(activity, R.color.color_guide_bg))
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.d_layout_guide_meta_report_media)
                        .setOnLayoutInflatedListener { view, controller ->
                            var phase = false
                            view.findViewById<TextView>(R.id.tv).also {
                                it.text =
                                    SpannableString(it.text).apply {
                                        // The first step highlights the text from index 5 to its
                                        // end, so the text must have at least 5 characters.
                                        setSpan(
                                            highlightSpan,
                                            5,
                                            it.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                it.also {
                                    val p =
                                        it.layoutParams as ConstraintLayout.LayoutParams
                                    p.topMargin = intArrayOf(
                                        0, 0
                                    ).let { location ->
                                        anchor.getLocationOnScreen(location)
                                        // The text's top margin is the anchor's raw screen y, with
                                        // no dp offset.
                                        location[1]
                                    }
                                    it.layoutParams = p
                                }
                            }
                            view.findViewById<TextView>(R.id.tvConfirm).also { confirmTv ->
                                //第一次点击切换到第二步提示，第二次点击关闭引导
                                confirmTv.setOnClickListener {
                                    // The second tap closes the guide, and at that point the whole
                                    // guide ends.
                                    if (phase) {
                                        controller.remove()
                                    } else {
                                        phase = true
                                        confirmTv.text = "我知道了"
                                        view.findViewById<TextView>(R.id.tv).also {
                                            it.text =
                                                SpannableString(it.text).apply {
                                                    // Building a SpannableString from the current text
                                                    // also copies its existing span. Setting the same
                                                    // span object again therefore moves the highlight to
                                                    // 5..15 instead of adding a second one. The text
                                                    // must be at least 15 characters long.
                                                    setSpan(
                                                        highlightSpan,
                                                        5,
                                                        15,
                                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                }
                                        }
                                        // The second step also swaps the tip image and reveals the
                                        // selection menu view.
                                        view.findViewById<ImageView>(R.id.ivTip).also {
                                            it.setImageResource(R.drawable.d_icon_ai_report_guide_media_text2)
                                        }
                                        view.findViewById<View>(R.id.tvSelectionMenu).also {
                                            setVisible(it, true)
                                        }
                                    }
                                }
                            }
                        })
                .setOnGuideChangedListener(onGuideChangedListener)
                .show()
        }
    }
}
