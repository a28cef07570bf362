/*
 * Shows the activity_college_mine screen with isSteep enabled and the title bar text set from
 * mine_invite_course.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import android.widget.TextView
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R

class MineCollegeActivity: BaseActivity<BasePresenter>(){

    override fun getResId(): Int {
        return R.layout.activity_college_mine
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Set after super.initActivityConfig so the base defaults cannot overwrite it.
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_bar_title_tv).text = getS(R.string.mine_invite_course)
    }
}
