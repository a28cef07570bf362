/*
 * Reacts to changes on the competition checkbox. Only when the box becomes checked and
 * CompetitionMgr reports that sign-up is needed does it ask the fragment to check sign-up, passing
 * three callbacks. Click tracking runs on every change, checked or unchecked.
 */
package com.jalvetec.standard.ui.creative

import android.widget.CheckBox
import android.widget.CompoundButton
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.utils.gotoWebActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class PublishFragmentCompetitionCheckListener(val fragment: PublishFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && CompetitionMgr.isNeedSignup()) {
            // The first callback does nothing, so the box stays checked.
            fragment.checkCompetitionSignUp({
            }, {
                // The second callback unticks the box, then offers a dialog whose confirm button
                // opens the competition details page in a web activity.
                fragment.view!!.findViewById<CheckBox>(R.id.cb_competition).isChecked = false
                CommonDialogFragment.newDialog()
                    .tips("建国70周年短视频大赛正在火热\n进行中，赶紧来报名吧~")
                    .ok("了解详情")
                    .setConfirmStyle(true)
                    .outSideFinish(true)
                    .callback {
                        fragment.context!!.gotoWebActivity(CompetitionMgr.getCompetitionDetailsUrl())
                    }
                    .show(fragment.childFragmentManager, "CompetitionDialog")

            }, {
                // The third callback only unticks the box, with no dialog.
                fragment.view!!.findViewById<CheckBox>(R.id.cb_competition).isChecked = false
            })
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

}
