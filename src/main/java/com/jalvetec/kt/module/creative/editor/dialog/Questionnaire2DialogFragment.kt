/*
 * A bottom-sheet questionnaire collects a 1–5 satisfaction rating, optional tick-box reasons and
 * free text, and sends them through FeedbackViewModel. Checking a rating sets mScore and shows a
 * label. It shows the reasons panel only for scores 1–3, and it enables submit. Submitting logs a
 * tracking event, builds the text fields in getFeedbackInfo and calls requestFeedbackCreation.
 * When the view model's feedback status emits, the sheet shows a toast and dismisses. Closing logs
 * a different event and dismisses without sending anything.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.utils.CrashUtil
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.FragmentQuestionnaire2Binding
import com.jalvetec.kt.module.creative.editor.vm.FeedbackViewModel
import com.jalvetec.laihuabase.base.BaseVMBottomSheetDialogFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject

class Questionnaire2DialogFragment :
    BaseVMBottomSheetDialogFragment<FeedbackViewModel, FragmentQuestionnaire2Binding>(),
    View.OnClickListener {
    /**
     * The view model is scoped to this fragment and built with the factory from Injection.
     */
    override fun initVM(): FeedbackViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(
            FeedbackViewModel::class.java
        )

    /**
     * Stays 0 until a radio button from rb1 to rb5 is checked, and keeps its last value if a later
     * check matches none of them.
     */
    private var mScore: Int = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.ivClose.setOnClickListener(this)
        layout.ivSubmit.setOnClickListener(this)
        // Submit starts disabled, and only the radio-group listener turns it on, so nothing can be
        // sent before a rating has been touched.
        layout.ivSubmit.isEnabled = false
        // Each rating maps to a score and a label, with 1–3 revealing the reasons panel. For
        // example, checking rb2 gives mScore 2 and a visible panel, while rb5 gives 5 and hides
        // it.
        layout.rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    mScore = 1
                    layout.tvSatisfactionDes.text = "“非常不满意”"
                    layout.clFeedback.visibility = View.VISIBLE
                }
                R.id.rb2 -> {
                    mScore = 2
                    layout.tvSatisfactionDes.text = "“不满意”"
                    layout.clFeedback.visibility = View.VISIBLE
                }
                R.id.rb3 -> {
                    mScore = 3
                    layout.tvSatisfactionDes.text = "“一般”"
                    layout.clFeedback.visibility = View.VISIBLE
                }
                R.id.rb4 -> {
                    mScore = 4
                    layout.tvSatisfactionDes.text = "“满意”"
                    // Hiding does not uncheck boxes, but hidden options are left out on submit.
                    layout.clFeedback.visibility = View.GONE
                }
                R.id.rb5 -> {
                    mScore = 5
                    layout.tvSatisfactionDes.text = "“非常满意”"
                    layout.clFeedback.visibility = View.GONE
                }
            }
            // This runs for any checked id, even one outside rb1–rb5.
            layout.ivSubmit.isEnabled = true
        }
        // The free-text field's visibility follows the box's checked state, and unticking does not
        // clear the typed text.
        layout.cbQ5.setOnCheckedChangeListener { buttonView, isChecked ->
            layout.etOther.setVisible(isChecked)
        }
        layout.etOther.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()?.trim()
                // Non-blank text auto-ticks the other box. Whitespace-only text trims to empty and
                // leaves the box as it is, and deleting the text never unticks it.
                if (!content.isNullOrEmpty() && !layout.cbQ5.isChecked) {
                    layout.cbQ5.isChecked = true
                }
            }

        })
    }

    override fun initObserve() {
        // Any emission, whatever its value, thanks the user and closes the sheet.
        mViewModel.mFeedbackStatus.observe(this) {
            toastS("感谢反馈")
            dismiss()
        }
    }

    override fun onClick(v: View?) {
        // Both buttons log the same event name, told apart by click_type, with user_type fixed.
        when (v?.id) {
            R.id.ivClose -> {
                val jsonObject = JSONObject()
                jsonObject.put("click_type","关闭弹窗")
                jsonObject.put("user_type","新用户")
                trackEvent("LaipicAppQuestionnaireSurey",jsonObject)
                dismiss()
            }
            R.id.ivSubmit -> {
                val jsonObject = JSONObject()
                jsonObject.put("click_type","提交问卷")
                jsonObject.put("user_type","新用户")
                trackEvent("LaipicAppQuestionnaireSurey",jsonObject)
                val values = getFeedbackInfo()
                // The call passes the three feedback strings, app version, device name, "Android"
                // joined to the OS release (e.g. Android13) and the current score.
                mViewModel.requestFeedbackCreation(
                    values.first, values.second, values.third,
                    AppUtils.getAppVersionName(), CrashUtil.getDeviceName(), "Android${Build.VERSION.RELEASE}", mScore
                )
            }
        }
    }

    private fun getFeedbackInfo(): Triple<String, String, String> {
        // For example, ticking cbQ2 and cbQ5 with text abc gives cbQ2's label, a newline, then
        // cbQ5's label, a colon and abc.
        val value1 = if (layout.clFeedback.visibility != View.VISIBLE) "" else StringBuilder().apply {
            append(if (layout.cbQ1.isChecked) layout.cbQ1.text.toString() + "\n" else "")
            append(if (layout.cbQ2.isChecked) layout.cbQ2.text.toString() + "\n" else "")
            append(if (layout.cbQ3.isChecked) layout.cbQ3.text.toString() + "\n" else "")
            append(if (layout.cbQ4.isChecked) layout.cbQ4.text.toString() + "\n" else "")
            // The other entry gets no trailing newline and uses the untrimmed text, which is empty
            // if the box is ticked with no text.
            append(if (layout.cbQ5.isChecked) layout.cbQ5.text.toString() + ":" + layout.etOther.text else "")
        }.toString()
        // Third field always empty; second holds one line per ticked box, empty if none or if the options are hidden.
        return Triple("编辑器问卷", value1, "")
    }

}
