/*
 * Screen that shows one template list fragment beneath a white status bar with dark icons.
 * initView styles the bar against the topBar view, wires the back button and places the fragment
 * in frameLayout. The view model is an EmptyViewModel, and initData and initObserve are empty, so
 * no data loading or observation happens in this class.
 */
package com.jalvetec.standard.ui.template

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SimpleTemplateListActivity : BaseVMActivity<EmptyViewModel>() {

    /**
     * Passed as the last argument to the fragment factory and never reassigned here.
     */
    private var mSource: String = "模板广场-轻创作"

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.topBar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { view ->
            finish()
            // finish() only schedules closing, so the click is still reported afterwards.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The fragment is added only when the container holds none, so a recreated activity
        // keeps its restored list fragment.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) != null) return
        supportFragmentManager.beginTransaction().also {
            it.add(
                R.id.frameLayout,
                TemplateList2Fragment.getInstance(
                    2,
                    0,
                    2,
                    2,
                    mSource
                )
            )
            it.commit()
        }

    }

    override fun initData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_simple_template_list
    }

    override fun initVM(): EmptyViewModel {
        // Scoped to this activity, so a recreated activity gets the same instance back.
        return ViewModelProvider(this, Injection.provideViewModelFactory())
            .get(EmptyViewModel::class.java)
    }

    override fun initObserve() {
    }
}
