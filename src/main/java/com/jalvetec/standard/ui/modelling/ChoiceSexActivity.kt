/*
 * Screen where the user picks a sex before modelling. Tapping either avatar stores the choice in
 * sex and restyles both avatars, and the next button passes the choice to ModellingActivity. The
 * only state is the sex field. Because that field starts as MALE, init calls updateSexChoose once
 * so the default is shown before any tap.
 */
package com.jalvetec.standard.ui.modelling

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.modelling.data.SexType
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_choice_sex.*

class ChoiceSexActivity : BaseActivity<IBasePresenter>(), View.OnClickListener {
    override fun getResId(): Int {
        return R.layout.activity_choice_sex
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isStatusBarTransparent = true
    }

    // Starts as MALE and is changed only by the two avatar taps.
    private var sex = SexType.MALE

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        title_bar_title_tv.text = getS(R.string.choose_sex)
        btn_next.round(25f, getResColor(R.color.red_d20000))
        btn_next.setOnClickListener(this)
        iv_boy.setOnClickListener(this)
        iv_girl.setOnClickListener(this)
        // Both avatars start with the same round styling with last argument 0; updateSexChoose
        // then gives the selected one the red color instead.
        iv_boy.round(69f, Color.parseColor("#f3f3f3"), 3f, 0)
        iv_girl.round(69f, Color.parseColor("#f3f3f3"), 3f, 0)

        // Both check marks are hidden first; updateSexChoose then shows the one matching the
        // current choice.
        ic_selected_boy.setVisible(false)
        ic_selected_girl.setVisible(false)
        updateSexChoose()
    }

    override fun onClick(v: View) {
        if (v == iv_boy) {
            sex = SexType.MALE
            updateSexChoose()
        } else if (v == iv_girl) {
            sex = SexType.FEMALE
            updateSexChoose()
        } else if (v == btn_next) {
            if (sex == SexType.NONE) {
                ToastUtils.show(R.string.tips_please_choose_sex)
            } else {
                // The choice travels as sex.value under the "sex" extra key.
                bundleOf("sex" to sex.value).also {bundle->
                    startActivity(Intent(this, ModellingActivity::class.java).apply {
                        putExtras(bundle)
                    })
                }
            }
        }
        // Every call is reported to the Sensors Data tracker after handling, including clicks on
        // views not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun updateSexChoose() {
        // Each branch sets both check marks and both avatar styles, so nothing from the previous
        // choice is left. For example, tapping iv_girl after the MALE default hides
        // ic_selected_boy, sets the boy's last argument back to 0 and gives iv_girl the red one.
        when (sex) {
            SexType.MALE -> {
                ic_selected_boy.setVisible(true)
                ic_selected_girl.setVisible(false)
                iv_girl.round(69f, Color.parseColor("#f3f3f3"), 3f, 0)
                iv_boy.round(69f, Color.parseColor("#f3f3f3"), 3f, getResColor(R.color.red_d20000))
            }
            SexType.FEMALE -> {
                ic_selected_boy.setVisible(false)
                ic_selected_girl.setVisible(true)
                iv_boy.round(69f, Color.parseColor("#f3f3f3"), 3f, 0)
                iv_girl.round(69f, Color.parseColor("#f3f3f3"), 3f, getResColor(R.color.red_d20000))
            }
            else -> {
            }
        }
    }
}
