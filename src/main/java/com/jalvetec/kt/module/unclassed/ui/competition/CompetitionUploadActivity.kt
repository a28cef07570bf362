/*
 * Hosts the CompetitionUploadFragment declared in the layout and sets up a toolbar with a "next"
 * action. Views and the fragment are looked up lazily on first use. Tapping next asks the fragment
 * for its current selection. If there is a selection, EditInfoActivity is opened with it under the
 * "local_video" extra and this screen closes. If nothing is selected, the tap does nothing.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.kt.module.base.R as BaseR

/**
 * @Description 比赛上传
 */
class CompetitionUploadActivity : BaseActivity<BasePresenter>() {
    //标题栏
    private val ivBack: ImageView by lazy { findViewById<ImageView>(BaseR.id.title_bar_back_img) }
    private val toolbarLayout: View by lazy { findViewById<View>(BaseR.id.toolbarLayout) }
    private val tvToolbarRight by lazy { findViewById<TextView>(BaseR.id.title_bar_right_tv) }
    /**
     * The cast throws ClassCastException if that id holds another fragment type.
     */
    private val competitionUploadFragment: CompetitionUploadFragment by lazy { supportFragmentManager.findFragmentById(R.id.competition_upload_fragment) as CompetitionUploadFragment }

    override fun getResId() = R.layout.kt_unclassed_activity_competition_upload

    override fun init(savedInstanceState: Bundle?) {
        // A plain BasePresenter, since this screen loads no data of its own.
        mPresenter = BasePresenter()
        ivBack.setImageResource(BaseR.drawable.btn_back_normal)
        toolbarLayout.setBackgroundColor(getResColor(BaseR.color.colorPrimary))
        tvToolbarRight.text = getS(R.string.common_next)
        tvToolbarRight.setTextColor(Color.WHITE)

        tvToolbarRight.click {
            competitionUploadFragment.getCurCheck()?.let {
                startActivity(
                    Intent(this, EditInfoActivity::class.java).apply {
                        // bundleOf throws IllegalArgumentException if the selection's type cannot
                        // go into a Bundle.
                        putExtras(bundleOf("local_video" to it))
                    },
                )
                // Finishing here means that going back from the edit screen does not return to
                // this picker.
                finish()
            }
        }
    }
}
