/*
 * Shows a bottom-sheet questionnaire whose answers are sent through FeedbackViewModel. Submit
 * starts disabled, and onCheckedChanged enables it while any of the five checkboxes is checked.
 * Typing in etOther checks cbQ5, which in turn reveals etOther. On submit, getFeedbackInfo
 * flattens the fields into three strings that go to requestFeedbackCreation along with app and
 * device details, and any later emission of mFeedbackStatus toasts and closes the sheet.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.utils.CrashUtil
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.FragmentQuestionnaireBinding
import com.jalvetec.kt.module.creative.editor.vm.FeedbackViewModel
import com.jalvetec.laihuabase.base.BaseVMBottomSheetDialogFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject
import kotlin.Triple

class QuestionnaireDialogFragment:BaseVMBottomSheetDialogFragment<FeedbackViewModel, FragmentQuestionnaireBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Lists the five question checkboxes so onCheckedChanged can test them all in one pass.
     */
    private val cbViews = mutableListOf<AppCompatCheckBox>()

    override fun initVM(): FeedbackViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(FeedbackViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.ivClose.setOnClickListener(this)
        layout.ivSubmit.setOnClickListener(this)
        // The text fields never change this; only a checked box enables submit.
        layout.ivSubmit.isEnabled = false
        layout.etQ2.round(8f, 0, 1f, Color.parseColor("#FFF6F6F6"))
        layout.etQ3.round(8f, 0, 1f, Color.parseColor("#FFF6F6F6"))

        layout.cbQ1.setOnCheckedChangeListener(this)
        layout.cbQ2.setOnCheckedChangeListener(this)
        layout.cbQ3.setOnCheckedChangeListener(this)
        layout.cbQ4.setOnCheckedChangeListener(this)
        layout.cbQ5.setOnCheckedChangeListener(this)

        cbViews.add(layout.cbQ1)
        cbViews.add(layout.cbQ2)
        cbViews.add(layout.cbQ3)
        cbViews.add(layout.cbQ4)
        cbViews.add(layout.cbQ5)

        layout.etOther.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Non-blank text checks cbQ5 if it is not already checked, which fires
            // onCheckedChanged and so shows etOther and enables submit. Clearing the text leaves
            // cbQ5 checked.
            override fun afterTextChanged(s: Editable?) {
                val others = s?.toString()?.trim()
                val enabled = !others.isNullOrEmpty()
                if(enabled && !layout.cbQ5.isChecked){
                    layout.cbQ5.isChecked = true
                }
            }

        })
    }

    override fun initObserve() {
        // Runs on every posted value, whatever it holds.
        mViewModel.mFeedbackStatus.observe(this){
            toastS("感谢反馈")
            this.dismiss()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivClose -> {
                val json = JSONObject()
                json.put("click_type", "关闭弹窗")
                json.put("user_type", "有效用户")
                trackEvent("LaipicAppQuestionnaireSurey", json)
                this.dismiss()
            }
            R.id.ivSubmit -> {
                JalvetecLogger.d("WSY", "tvSubmit")
                val json = JSONObject()
                json.put("click_type", "提交问卷")
                json.put("user_type", "有效用户")
                trackEvent("LaipicAppQuestionnaireSurey", json)
                val (feedtype, feedback, contact) = getFeedbackInfo()
                // The OS argument is concatenated with no space, so release 13 gives Android13.
                mViewModel.requestFeedbackCreation(
                    feedtype
                    , feedback
                    , contact
                    , AppUtils.getAppVersionName()
                    , CrashUtil.getDeviceName()
                    , "Android" + Build.VERSION.RELEASE
                )
            }
        }
    }

    /**
     * Each checked box adds its label and a newline, and cbQ5 adds its label, a colon and the
     * etOther text. etQ2 text follows with no newline. With only cbQ1 and cbQ3 checked and etQ2
     * holding slow, feedback is label1, newline, label3, newline, slow.
     */
    private fun getFeedbackInfo():Triple<String, String, String>{
        val feedback = StringBuilder()
            .append(if(layout.cbQ1.isChecked) layout.cbQ1.text.toString() + "\n" else "")
            .append(if(layout.cbQ2.isChecked) layout.cbQ2.text.toString() + "\n" else "")
            .append(if(layout.cbQ3.isChecked) layout.cbQ3.text.toString() + "\n" else "")
            .append(if(layout.cbQ4.isChecked) layout.cbQ4.text.toString() + "\n" else "")
            .append(if(layout.cbQ5.isChecked)  (layout.cbQ5.text.toString() + ":" + layout.etOther.text) + "\n" else "")
            .append(if(!layout.etQ2.text.isNullOrEmpty()) layout.etQ2.text.toString() else "")
            .toString()
        // Builds the contact from the checked radio's prefix, then " + ", then the etQ3 text. With
        // no radio checked and etQ3 empty, the result is just " + ".
        val contact = StringBuilder()
            .append(when {
                layout.rb1.isChecked -> "微信:"
                layout.rb2.isChecked -> "手机号:"
                layout.rb3.isChecked -> "QQ号:"
                else -> ""
            })
            .append(" + ")
            .append(layout.etQ3.text)
            .toString()
        return Triple("编辑器问卷", feedback , contact)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Hiding etOther keeps its text, but getFeedbackInfo reads that text only while cbQ5 is
        // checked.
        if(buttonView.id == R.id.cbQ5){
            layout.etOther.setVisible(isChecked)
        }
        // Checks every box rather than using isChecked, so unchecking one box keeps submit enabled
        // while another box stays checked.
        val enabled = cbViews.any { it.isChecked }
        layout.ivSubmit.isEnabled = enabled
    }

}
