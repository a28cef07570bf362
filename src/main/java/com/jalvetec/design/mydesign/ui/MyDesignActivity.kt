/*
 * Shows MyDesignFragment inside the container_fl view of this screen's layout, and pads the root
 * content view at the bottom by the navigation bar height whenever a navigation bar is shown.
 */
package com.jalvetec.design.mydesign.ui

import android.os.Bundle
import android.view.View
import com.jalvetec.design.mydesign.R
import com.jalvetec.design.mydesign.databinding.DActivityMyDesignBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.ext.addFragment
import com.jalvetec.laihuapublic.utils.StatusBarUtils

class MyDesignActivity : BaseActivity<DActivityMyDesignBinding>() {

    override fun getViewBinding(): DActivityMyDesignBinding {
        return DActivityMyDesignBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Padding android.R.id.content shifts all screen content up by the bar's height, so
        // nothing is drawn under the bar; without a bar no padding is added.
        if(StatusBarUtils.hasNavigationBarShow(this)){
            window.decorView.findViewById<View>(android.R.id.content)
                .setPadding(0,0,0,StatusBarUtils.getNavigationBarHeight(this))
        }
    }

    override fun initData() {

    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        addFragment(MyDesignFragment(), R.id.container_fl)
    }
}
