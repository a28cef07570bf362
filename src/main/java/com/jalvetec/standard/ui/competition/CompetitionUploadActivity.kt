/*
 * Hosts the competition upload fragment under a toolbar whose right-hand "next" text starts the
 * next step. A tap reads the fragment's current selection. If there is one, it opens
 * EditInfoActivity with that selection under the "local_video" extra and finishes this screen.
 */
package com.jalvetec.standard.ui.competition

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R

class CompetitionUploadActivity : BaseActivity<BasePresenter>() {
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        findViewById<ImageView>(R.id.title_bar_back_img).setImageResource(R.drawable.btn_back_normal)
        findViewById<ConstraintLayout>(R.id.toolbarLayout).setBackgroundColor(R.color.colorPrimary.getResColor())
        findViewById<TextView>(R.id.title_bar_right_tv).text = getS(R.string.common_next)
        findViewById<TextView>(R.id.title_bar_right_tv).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.title_bar_right_tv).click {
            // The fragment is found by its container id in the layout from getResId().
            val fragment = supportFragmentManager.findFragmentById(R.id.competition_upload_fragment) as CompetitionUploadFragment
            // If nothing is selected, the tap does nothing.
            fragment.getCurCheck()?.let {
                val context: Context = this@CompetitionUploadActivity
                val intent = Intent(this@CompetitionUploadActivity, EditInfoActivity::class.java)
                intent.putExtras(bundleOf("local_video" to it))
                context.startActivity(intent)
                // Finishing here means pressing back from the edit screen skips this screen.
                finish()
            }
        }
    }

    /**
     * This layout must contain the fragment container and the title bar views that init() looks
     * up.
     */
    override fun getResId(): Int {
        return R.layout.activity_competition_upload
    }
}
