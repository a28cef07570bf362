/*
 * Hosts the full-screen favorites screen, with a transparent status bar coloured white, the
 * activity_more_collect layout, and a title taken from the COLLECT element type's tab name.
 */
package com.jalvetec.standard.ui.creative.collect

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.standard.R

class MoreCollectActivity : BaseActivity<IBasePresenter>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.statusBarTransparent = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // The title view comes from the layout returned by getResId.
        findViewById<TextView>(R.id.title_bar_title_tv).text = ValueOf.ElementFileType.COLLECT.tabName
    }

    override fun getResId(): Int {
        return R.layout.activity_more_collect
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
