/*
 * A tips dialog shows a text chosen by the caller and dismisses itself through its button or the
 * back key. The caller sets the text with setTips and then shows the dialog. The text is applied
 * only when init runs, and both ways out use dismissAllowingStateLoss. Every click is reported to
 * the analytics helper.
 */
package com.jalvetec.standard.ui.college

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.dialog_lessons_tips.*

class LessonsTipsDialog : BaseDialogFragment(), View.OnClickListener {

    // When left null, tv_content keeps the text from the layout.
    private var strTips: String? = null

    // Returns this so the call can be chained before showing; it has to be called before init runs
    // to take effect.
    fun setTips(tips: String): LessonsTipsDialog {
        strTips = tips
        return this
    }

    override fun getResId(): Int {
        return R.layout.dialog_lessons_tips
    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        animationStyle = R.style.Base_Animation_AppCompat_Dialog
        backgroundRes = R.color.translucent_dark
    }

    override fun init(savedInstanceState: Bundle?) {
        // A click on the root view is received but only tracked; it does not close the dialog.
        dialog_lessons_tips.setOnClickListener(this)
        tv_button.setOnClickListener(this)

        if (strTips != null) {
            tv_content.text = strTips
        }
    }

    // The back key dismisses with state loss allowed, so it also works after the activity's state
    // has been saved.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_button -> {
                dismissAllowingStateLoss()
            }
        }
        // This runs for every click, including ones that do not dismiss the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
