/*
 * Hosts the liked-templates list: it sets up the top bar with a fixed title, a hidden right button
 * and a back arrow, then places a LikeTemplateListFragment in the container.
 */
package com.jalvetec.standard.ui.template

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R

class LikeTemplateListAcitity : BaseActivity<BasePresenter>() {
    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.statusBarTransparent=true
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_topbar_title).text="已喜欢"
        findViewById<TextView>(R.id.tv_topback_right).visibility= View.GONE
        findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener { onBackPressed() }

        val fragment=LikeTemplateListFragment()
        // Passes the launching intent's extras through unchanged as the fragment's arguments.
        fragment.arguments=intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.fl_like_container, fragment).commit()
    }

    override fun getResId(): Int = R.layout.activity_like_template

    override fun getStatusBarColor(): Int = -1
}
