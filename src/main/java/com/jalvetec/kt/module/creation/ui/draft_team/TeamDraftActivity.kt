/*
 * Shows the collaborative draft screen: a title bar with a back button above a container that
 * holds the draft list fragment. initView styles the status bar, wires the back button to finish
 * the activity and adds the list fragment. The page has no state of its own; it uses an
 * EmptyViewModel, and its observe and data hooks do nothing.
 */
package com.jalvetec.kt.module.creation.ui.draft_team

import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityTeamDraftBinding
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

/**
 *@description 协同草稿页
 */
class TeamDraftActivity: BaseBindVMActivity<EmptyViewModel, KtCreationActivityTeamDraftBinding>() {

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(EmptyViewModel::class.java)
    }

    override fun initObserve() {}

    override fun initView() {
        // ImmersionBar lays the clTop view out under the status bar. The white status bar uses
        // dark icons so they stay readable.
        ImmersionBar.with(this).apply {
            titleBar(com.jalvetec.kt.module.creation.R.id.clTop)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }

        layout.ivBack.setOnClickListener { finish() }

        // After recreation the fragment manager restores the fragment it already held, so adding
        // another one would stack a second list in the same container.
        if (supportFragmentManager.findFragmentById(com.jalvetec.kt.module.creation.R.id.frameLayout) == null) supportFragmentManager.beginTransaction().apply {
            // The list fragment is added only when the container holds none yet, and it
            // always asks for creation type 1.
            add(com.jalvetec.kt.module.creation.R.id.frameLayout, TeamDraftListFragment.getInstance(1))
            commit()
        }
    }

    override fun initData() {}
}
