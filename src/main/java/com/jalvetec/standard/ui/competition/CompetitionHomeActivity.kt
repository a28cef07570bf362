/*
 * Competition home screen where the user picks a video in the embedded CompetitionHomeFragment and
 * sends it on to EditInfoActivity. The fragment reports selection changes, and these toggle the
 * choose button's selected state. Other buttons open the user's entries, a local upload screen, or
 * CompetitionMgr web pages. When editing returns RESULT_OK, this activity finishes.
 */
package com.jalvetec.standard.ui.competition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.function.RoundDrawable
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.press
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.gotoWebActivity
import kotlinx.android.synthetic.main.activity_competition_home.*

class CompetitionHomeActivity : BaseActivity<BasePresenter>() {

    // Sets up a transparent, immersive status bar on top of the base defaults.
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.useStatusBar = true
        activityConfig.statusBarTransparent = true
        activityConfig.steep = true
    }

    override fun getResId(): Int = R.layout.activity_competition_home

    override fun init(savedInstanceState: Bundle?) {
        // Runs after the view is posted, so the round drawables are built once the button is
        // attached. Both buttons get the same pair of drawables, but in opposite order.
        tv_choose_competition_works.post {
            val normalColor = parseColor("#ff7676")
            val pressedColor = parseColor("#d20000")
            val normalDrawable = RoundDrawable(1f.dip2px(), normalColor).build()
            val pressedDrawable = RoundDrawable(1f.dip2px(), pressedColor).build()
            tv_my_competition_works.press(normalDrawable, pressedDrawable)
            tv_choose_competition_works.press(pressedDrawable, normalDrawable)
        }

        tv_my_competition_works.click {
            startActivity(Intent(this, MineCompetitionActivity::class.java))
        }
        tv_choose_competition_works.click {
            // The cast fails if the fragment under R.id.competition_fragment is missing or of
            // another type.
            val fragment = supportFragmentManager.findFragmentById(R.id.competition_fragment)
                    as CompetitionHomeFragment

            // If nothing is checked, getCurCheck returns null and the click does nothing.
            fragment.getCurCheck()?.let {
                val intent = Intent(this, EditInfoActivity::class.java)
                intent.putExtras(bundleOf("video" to it))
                startActivityForResult(intent, REQUEST_EDIT_INFO)
            }
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.competition_fragment)
                as CompetitionHomeFragment

        // The callback value -1 marks no selection, so any other value selects the choose button.
        fragment.bindChooseStatus {
            tv_choose_competition_works.isSelected = it != -1
        }
        tv_local_video.click {
            startActivity(Intent(this, CompetitionUploadActivity::class.java))
        }

        tv_look_competition.click {
            gotoWebActivity(CompetitionMgr.getCompetitionDetailsUrl())
        }

        // The sign-up info entry is shown only when CompetitionMgr reports that sign-up is needed.
        tv_my_competition_info.setVisible(CompetitionMgr.isNeedSignup())
        tv_my_competition_info.click {
            gotoWebActivity(CompetitionMgr.getApplyUrl())
        }
    }

    // Request code that matches results from EditInfoActivity.
    val REQUEST_EDIT_INFO = 1299

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the edit screen closes this activity. A cancel or any other
        // request code leaves it open.
        if (requestCode == REQUEST_EDIT_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }
}
