/*
 * A full-screen translucent dialog that shows a tip text and closes when its root view is tapped
 * or back is pressed. Callers pass the text through setTips before the dialog is shown, because
 * init copies it into tvContent only once.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryDialogLessonsTipsBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

/**
 * Description: 课程提示
 */
class LessonsTipsDialog : BaseBindDialogFragment<KtDiscoveryDialogLessonsTipsBinding>(),
    View.OnClickListener {

    /**
     * Stays null unless setTips is called, in which case init leaves the layout's default text in
     * tvContent.
     */
    private var strTips: String? = null

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.base.R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.dialogLessonsTips.setOnClickListener(this)
        strTips?.let {
            layout.tvContent.text = it
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                com.jalvetec.kt.module.discovery.R.id.dialog_lessons_tips -> dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Overrides back handling so that back dismisses with state loss allowed, the same way a tap
     * does in onClick.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Returns this so the call can be chained, for example LessonsTipsDialog().setTips(text).
     */
    fun setTips(tips: String): LessonsTipsDialog {
        strTips = tips
        return this
    }
}
