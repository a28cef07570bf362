/*
 * Shows the collected-items screen, marked with RequiresLogin. It inflates the more-collect
 * layout, sets the title bar text to the COLLECT tab name, and uses a transparent status bar
 * colored white.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.IBasePresenter

@RequiresLogin
class MoreCollectActivity : BaseActivity<IBasePresenter>() {
    override fun getResId(): Int {
        return R.layout.kt_mine_activity_more_collect
    }

    override fun init(savedInstanceState: Bundle?) {
        // The title TextView id comes from the base module's R class, not this module's.
        findViewById<TextView>(com.jalvetec.kt.module.base.R.id.title_bar_title_tv).text = ElementFileType.COLLECT.tabName
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // Super runs first so the base defaults are applied before the transparency flag overrides
        // them.
        super.initActivityConfig(activityConfig)
        activityConfig.isStatusBarTransparent = true
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
