/*
 * Handles ticks on the competition checkbox. When it is ticked and CompetitionMgr.isNeedSignup is
 * true, it asks PublishActivity to check sign-up with three callbacks: the first does nothing, the
 * second unticks the box and offers a dialog that opens the competition details page, and the
 * third only unticks the box.
 */
package com.jalvetec.standard.ui.creative

import android.widget.CheckBox
import android.widget.CompoundButton
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.utils.gotoWebActivity

class PublishActivityCompetitionCheckListener(private val activity: PublishActivity):CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && CompetitionMgr.isNeedSignup) {
            activity.checkCompetitionSignUp({}, {
                val competitionBox = activity.findViewById<CheckBox>(R.id.cb_competition)
                // Unticking calls onCheckedChanged again with isChecked false, so the guard above
                // stops a second sign-up check.
                competitionBox.isChecked = false
                CommonDialogFragment.newDialog()
                    .tips("建国70周年短视频大赛正在火热\n进行中，赶紧来报名吧~")
                    .ok("了解详情")
                    .setConfirmStyle(true)
                    .outSideFinish(true)
                    .callback {
                        activity.gotoWebActivity(CompetitionMgr.competitionDetailsUrl)
                    }
                    .show(activity.supportFragmentManager, "CompetitionDialog")
            }, {
                val competitionSwitch = activity.findViewById<CheckBox>(R.id.cb_competition)
                competitionSwitch.isChecked = false
            })
        }
    }
}
