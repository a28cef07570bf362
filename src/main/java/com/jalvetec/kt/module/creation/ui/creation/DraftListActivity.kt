/*
 * Shows a draft works list: a title bar with back, search, manage and delete controls above a
 * DraftFragment built for the injected platform. Taps become DraftWorksManagerViewModel requests,
 * and its LiveData drives the UI back. mManagerEnableObserver enables the manage button, and
 * mOperationModeObserver switches between mode 1 and mode 2, showing the delete bar only in mode
 * 2. The fragment receives whatever platform holds when initView runs.
 */
package com.jalvetec.kt.module.creation.ui.creation

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityDraftListBinding
import com.jalvetec.kt.module.creation.ui.draft.DraftFragment
import com.jalvetec.kt.module.creation.ui.draft.SearchDraftActivity
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

@Deprecated(message = "已废弃，现在挪到作品库中了")
class DraftListActivity : BaseBindVMActivity<DraftWorksManagerViewModel, KtCreationActivityDraftListBinding>(){

    /**
     * Set by the ARouter syringe from the "draft_list_platform" extra; it stays null until
     * injection runs.
     */
    @JvmField
    @Autowired(name = "draft_list_platform")
    var platform: Int? = null

    override fun initVM(): DraftWorksManagerViewModel {
        // The view model is scoped to this activity and built through a factory created with a
        // null argument.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(DraftWorksManagerViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(com.jalvetec.kt.module.creation.R.id.clTop)
                .statusBarColor(R.color.white).statusBarDarkFont(true).init()
        layout.apply {
            ivBack.setOnClickListener(View.OnClickListener {
                this@DraftListActivity.finish()
            })
            ivSearch.setOnClickListener(View.OnClickListener {
                // Animates ivSearch as a shared element named "search" into SearchDraftActivity.
                startActivity(Intent(this@DraftListActivity, SearchDraftActivity::class.java),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this@DraftListActivity,
                                this@DraftListActivity.layout.ivSearch, "search").toBundle())
            })

            tvManager.setOnClickListener(View.OnClickListener {
                // Toggles the mode: a current value of 1 requests 2, while 2, null or any other
                // value requests 1.
                mViewModel.requestChangeOperationMode(if (mViewModel.mOperationModeObserver.value == 1) 2 else 1)
            })

            tvDelete.setOnClickListener(View.OnClickListener {
                mViewModel.requestDeleteSelectedWorks()
            })
        }
        supportFragmentManager.beginTransaction().run {
            // platform is passed as it stands, so it is null if no injection happened before this
            // call.
            add(com.jalvetec.kt.module.creation.R.id.frameLayout, DraftFragment.newInstance(platform, 0))
            commit()
        }
    }

    override fun initObserve() {
        mViewModel.mManagerEnableObserver.observe(this, Observer {
            // it!! throws if the view model ever posts null.
            layout.tvManager.isEnabled = it!!
        })

        mViewModel.mOperationModeObserver.observe(this, Observer {
            // Only modes 1 and 2 change the UI; any other value leaves the button text and delete
            // bar as they were.
            when(it){
                1 -> {
                    layout.tvManager.text = getS(R.string.manager)
                    layout.clDelete.visibility = View.GONE
                }
                2 -> {
                    layout.tvManager.text = getS(R.string.cancel)
                    layout.clDelete.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun initData() {
    }
}
