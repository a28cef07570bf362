/*
 * A report form screen that shows the reason options as rows of selectable chips and collects the
 * complaint details in several text fields. reasonIndex holds the chosen reason, and every chip
 * click rebuilds the rows so the selection shows. Picking the last reason fades in an extra input,
 * and timeShield stops new clicks while that fade runs. Each edit or selection rechecks the
 * required fields to set the submit button's selected state. Submitting calls the view model, and
 * its observers close the screen on success.
 */
package com.jalvetec.kt.module.mine.ui.complaint

import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityComplaintReportBinding
import com.jalvetec.kt.module.mine.ui.template.MineTemplateViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.JalveTecApiException
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.utils.edittext.NotEnterFilter
import com.jalvetec.laihuabase.utils.edittext.PhoneNumEmailFilter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import kotlin.math.ceil
import kotlin.math.max

class ComplaintReportActivity : BaseBindVMActivity<MineTemplateViewModel, KtMineActivityComplaintReportBinding>() {

    private var valueAnimator: ValueAnimator?=null

    /**
     * The last entry is the one isSelectOtherReason checks for, so the reason that reveals the
     * extra input must stay last.
     */
    private val reasonList = mutableListOf("色情低俗", "政治敏感", "造谣传谣", "违法犯罪", "侮辱谩骂", "侵犯权益", "其他")

    /**
     * Chips per row; it is also the divisor (columnSize-1) in the spacing formula, so it has to
     * stay above 1.
     */
    private val columnSize = 4

    private val animationDuration = 300L

    /**
     * Null until the user picks a chip; otherwise an index into reasonList.
     */
    private var reasonIndex:Int? = null

    private val timeShield = TimeShield()

    /**
     * Text size in sp for fields that hold text. It is also the size initAllEditText measures to
     * set each field's minimum height.
     */
    private val inputHasTextSize = 14f

    override fun initVM(): MineTemplateViewModel {
        return MineTemplateViewModel()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener {
            this.finish()
        }
        // The first pass runs before layout, when complaintEt1.measuredWidth is still 0, so no
        // chip gets a start margin; the posted pass after layout rebuilds the rows with the real
        // width.
        refreshReason()
        layout.root.post {
            refreshReason()
            checkClickOther()
        }
        initAllEditText(layout.complaintEt11,layout.complaintEt2,layout.complaintEt3,layout.complaintEt4,layout.complaintEt5)
        // The first two fields allow up to 100 characters over several lines; the other three are
        // single-line with limits of 10, 40 and 60.
        layout.complaintEt11.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(100))
        layout.complaintEt2.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(100))
        layout.complaintEt3.filters = arrayOf(EmojiFilter(), NotEnterFilter(), InputFilter.LengthFilter(10))
        layout.complaintEt4.filters = arrayOf(EmojiFilter(), PhoneNumEmailFilter(), NotEnterFilter(), InputFilter.LengthFilter(40))
        layout.complaintEt5.filters = arrayOf(EmojiFilter(), NotEnterFilter(), InputFilter.LengthFilter(60))
        layout.btnCommit.setOnClickListener {
            // unCommitReason returns the label of the first missing field, or null when nothing is
            // missing.
            unCommitReason().run {
                if(isValid()){
                    // This relies on the reason label complaintTv1 containing that phrase, which
                    // switches to a message asking the user to choose a reason.
                    if(this?.contains("举报原因") == true){
                        "请选择举报原因".toastS()
                    }else{
                        "请输入:${this}".toastS()
                    }
                    return@setOnClickListener
                }
                // Submitting goes through this view model call, and the observers in initObserve
                // react to what it emits.
                this@ComplaintReportActivity.mViewModel.loadMyTemplateList(0,false)
            }
        }
    }

    override fun initData() {
    }

    /**
     * Any emission from the list or the load-more flag counts as a successful submit. A failure
     * holding a JalveTecApiException also counts as success, and any other failure only shows a
     * failure toast.
     */
    override fun initObserve() {
        mViewModel.templateList.observe(this){
            "提交成功".toastS()
            finish()
        }
        mViewModel.templateEnableLoadMore.observe(this){
            "提交成功".toastS()
            finish()
        }
        mViewModel.templateLoadFail.observe(this){
            if(it is JalveTecApiException){
                "提交成功".toastS()
                finish()
            }else{
                "提交失败".toastS()
            }
        }
    }


    /**
     * The method rebuilds every chip from scratch, which is how isSelected follows reasonIndex
     * after a click.
     */
    private fun refreshReason(){
        layout.complaintEt1.run {
            removeAllViews()
            // With 7 reasons and 4 columns, ceil(7/4f) gives 2 rows. The second row gets indices 4
            // to 6, and j=3 gives 7, which breaks out of the loop.
            val rowCount = ceil(reasonList.size/columnSize.toFloat()).toInt()
            val context = context
            for(i in 0 until rowCount){
                val newLineLayout = newLineLayout(context)
                addView(newLineLayout)
                for(j in 0 until columnSize){
                    val curReasonIndex = i*columnSize+j
                    if(curReasonIndex >= reasonList.size){
                        break
                    }
                    newLineLayout.addView(newTextItem(context,curReasonIndex,i,j))
                }
            }
        }
    }

    private fun newTextItem(context: Context,reasonIndex:Int,rowPos:Int,columnPos:Int): TextView {
        val textView = TextView(context)
        textView.setTextColorResource(com.jalvetec.kt.module.base.R.color.black)
        textView.textSize = 14f
        textView.text = reasonList[reasonIndex]
        val padding = getDpInt(8f)
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.layoutParams = layoutParams
        if(columnPos != 0) {
            val firstText = reasonList[0]
            // The width of the first reason plus its padding stands in for every chip. With a
            // 1000px container, a 112px first text and 16px padding, the four chips take
            // (112+32)*4 = 576px, which leaves (1000-576)/3 = 141px before each chip after the
            // first.
            val totalTextWidth = (textView.paint.measureText(firstText) + padding * 2) * columnSize
            val spaceWidth = (layout.complaintEt1.measuredWidth - totalTextWidth)/(columnSize-1)
            layoutParams.marginStart = max(spaceWidth.toInt(), 0)
        }
        if(rowPos != 0){
            layoutParams.topMargin = getDpInt(16f)
        }
        textView.setPadding(padding,getDpInt(8f),padding,getDpInt(8f))
        textView.setBackgroundResource(R.drawable.kt_mine_bg_complaint_reason)
        textView.isSelected = this.reasonIndex == reasonIndex
        textView.setOnClickListener {
            // A click on the chip that is already selected, or one made while the shield from a
            // fade is still active, is ignored.
            if((this.reasonIndex == null || reasonIndex != this.reasonIndex) && !timeShield.inShield(animationDuration)) {
                this.reasonIndex = reasonIndex
                refreshReason()
                checkClickOther()
                checkAllInputValid()
            }
        }
        return textView
    }

    /**
     * The extra input, its label and its dot start hidden at alpha 0. They are shown once the
     * accelerating fade passes alpha 0.2, and the shield starts at the same moment so chip clicks
     * wait out the animation.
     */
    private fun checkClickOther(){
        if(isSelectOtherReason()) {
            setVisible(View.INVISIBLE, layout.complaintEt11)
            setVisible(View.INVISIBLE, layout.complaintTv11)
            setVisible(View.INVISIBLE, layout.complaintDot11)
            layout.complaintEt11.alpha = 0f
            layout.complaintTv11.alpha = 0f
            layout.complaintDot11.alpha = 0f
            val valueAnimator = ValueAnimator.ofFloat(0f,1f)
            valueAnimator.interpolator = AccelerateInterpolator()
            valueAnimator.addUpdateListener {
                val value = valueAnimator.animatedValue as Float
                layout.complaintEt11.alpha = value
                layout.complaintTv11.alpha = value
                layout.complaintDot11.alpha = value
                // 透明度大于0.2时候设置View可见
                if(value > 0.2){
                    setVisible(true, layout.complaintEt11)
                    setVisible(true, layout.complaintTv11)
                    setVisible(true, layout.complaintDot11)
                }
            }
            valueAnimator.duration = animationDuration
            valueAnimator.start()
            // Only the latest animator is kept, so onDestroy cancels just this one.
            this.valueAnimator = valueAnimator
            timeShield.newShield()
        }else{
            setVisible(false, layout.complaintEt11)
            setVisible(false, layout.complaintTv11)
            setVisible(false, layout.complaintDot11)
        }
    }

    private fun newLineLayout(context: Context):LinearLayout{
        return LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
        }
    }

    /**
     * The method measures the height of a short sample string at inputHasTextSize sp. Each field's
     * minimum height is that height plus its vertical padding plus 4dp, so a field does not shrink
     * when empty text drops to 12sp.
     */
    private fun initAllEditText(vararg editText: EditText){
        val inputHasTextSpSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            inputHasTextSize,
            resources.displayMetrics
        )
        val textPaint = TextPaint()
        textPaint.textSize = inputHasTextSpSize
        val lineHeight = "测试".let {
            if (LhStringUtils.isBlank(it)) {
                0
            } else {
                // The 1000px width only needs to be wide enough to keep the sample on one line.
                val textLayout = StaticLayout.Builder.obtain(it, 0, it.length, textPaint, 1000)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build()
                textLayout.getTextTotalHeight()
            }
        }
        editText.forEach {
            it.addTextChangedListener(CommonTextChangeListener(it))
            it.minHeight = it.paddingTop + it.paddingBottom + lineHeight + getDpInt(4F)
        }
    }

    private inner class CommonTextChangeListener(val editText: EditText) : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * The method rechecks the form first, then uses 14sp when the field has text and 12sp when
         * it is empty or blank.
         */
        override fun afterTextChanged(s: Editable?) {
            checkAllInputValid()
            if(!s.isNullOrBlank()){
                editText.textSize = inputHasTextSize
            }else{
                editText.textSize = 12f
            }
        }
    }

    private fun checkAllInputValid(){
        // The button's selected state is the inverse of isValid() on the missing-field label;
        // unCommitReason leaves that label null once every required field is filled.
        layout.btnCommit.isSelected = !unCommitReason().isValid()
    }

    /**
     * The checks run in a fixed order: reason, then the extra input (only when the last reason is
     * chosen), then complaintEt2, complaintEt3 and complaintEt4. complaintEt5 is never required.
     */
    private fun unCommitReason():String?{
        if(reasonIndex == null){
            return layout.complaintTv1.text.toString()
        }
        if(isSelectOtherReason()) {
            if (layout.complaintEt11.text.isNullOrBlank()) {
                return layout.complaintTv11.text.toString()
            }
        }
        if(layout.complaintEt2.text.isNullOrBlank()){
            return layout.complaintTv2.text.toString()
        }
        if(layout.complaintEt3.text.isNullOrBlank()){
            return layout.complaintTv3.text.toString()
        }
        if(layout.complaintEt4.text.isNullOrBlank()){
            return layout.complaintTv4.text.toString()
        }
        return null
    }

    private fun isSelectOtherReason() = reasonIndex!=null && reasonIndex==reasonList.lastIndex

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the update listener from changing the views after the screen is
        // destroyed.
        valueAnimator?.cancel()
    }
}
