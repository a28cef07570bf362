/*
 * Hosts a single team draft list fragment, built with argument 1, inside a plain screen with a
 * back button. It observes no data of its own, so its view model is an EmptyViewModel and its data
 * and observer hooks are empty.
 */
package com.jalvetec.standard.ui.creation

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.team.TeamDraftListFragment
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection

class TeamDraftActivity : BaseVMActivity<EmptyViewModel>(){
    /**
     * BaseVMActivity needs a view model even here, so the shared factory supplies an empty one.
     */
    override fun initVM(): EmptyViewModel {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, factory)[EmptyViewModel::class.java]
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_team_draft
    }

    /**
     * There is nothing to load here. The hosted fragment fetches its own list.
     */
    override fun initData() {

    }

    override fun initObserve() {

    }


    override fun initView() {
        // The toolbar is registered as the title bar, so the status bar space sits above it, with
        // dark icons on white.
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The fragment is added only when the container holds none yet, so a restored activity
        // keeps its one list fragment.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) == null) supportFragmentManager.beginTransaction().run {
            add(R.id.frameLayout, TeamDraftListFragment.getInstance(1))
            commit()
        }
    }
}
