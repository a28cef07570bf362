/*
 * Presents the competition home screen, where a hosted fragment handles video selection and this
 * activity wires the buttons around it. The fragment is looked up by id and reports its choice
 * state through a callback, which toggles the submit button. Submitting passes the fragment's
 * current checked item to EditInfoActivity for a result, and an OK result closes this screen. The
 * other buttons open the user's own works, local upload, or web pages whose URLs come from
 * CompetitionMgr.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.press
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityCompetitionHomeBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

class CompetitionHomeActivity : BaseBindActivity<BasePresenter, KtUnclassedActivityCompetitionHomeBinding>() {


    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Asks the base activity for a transparent, immersive status bar so content draws beneath
        // it.
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    companion object {
        var sIsVideoUpdate: Boolean = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // Posted to run after the view is attached. Both buttons get the same two outlines, in
        // swapped order.
        layout.tvChooseCompetitionWorks.post {
            val stroke: GradientDrawable = RoundDrawable(1f.dip2px(), parseColor("#ff7676")).build()
            val strokeRed: GradientDrawable = RoundDrawable(1f.dip2px(), parseColor("#d20000")).build()

            layout.tvMyCompetitionWorks.press(stroke, strokeRed)
            layout.tvChooseCompetitionWorks.press(strokeRed, stroke)
        }
        layout.tvMyCompetitionWorks.click {
            val context: Context = this
            val intent = Intent(context, MineCompetitionActivity::class.java)
            if (context !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        layout.tvChooseCompetitionWorks.click {
            // Nothing happens when the fragment has no current check. Otherwise the checked item
            // travels to the next screen as the "video" extra.
            competitionFragment.getCurCheck()?.run {
                startActivityForResult(
                    Intent(this@CompetitionHomeActivity, EditInfoActivity::class.java).apply {
                        putExtras(bundleOf("video" to this@run))
                    },
                    REQUEST_EDIT_INFO
                )
            }
        }
        // Any value other than -1 marks the submit button as selected.
        competitionFragment.bindChooseStatus {
            layout.tvChooseCompetitionWorks.isSelected = it != -1
        }
        layout.tvLocalVideo.click {
            val context: Context = this
            val intent = Intent(context, CompetitionUploadActivity::class.java)
            if (context !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        layout.tvLookCompetition.click {
            UnclassedRouter.startWebActivity(CompetitionMgr.competitionDetailsUrl)
        }
        // The sign-up entry is shown only when CompetitionMgr reports that sign-up is needed.
        layout.tvMyCompetitionInfo.setVisible(CompetitionMgr.isNeedSignup())
        layout.tvMyCompetitionInfo.click {
            UnclassedRouter.startWebActivity(CompetitionMgr.getApplyUrl())
        }
    }

    /**
     * Resolved on first use, which happens during init. The cast throws if the layout has no
     * fragment with this id or it is of another type.
     */
    private val competitionFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.competition_fragment) as CompetitionHomeFragment
    }

    /**
     * Matched in onActivityResult to tell the edit-info result apart from others.
     */
    private val REQUEST_EDIT_INFO = 1299

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or otherwise non-OK result keeps the home screen open.
        if (requestCode == REQUEST_EDIT_INFO && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
