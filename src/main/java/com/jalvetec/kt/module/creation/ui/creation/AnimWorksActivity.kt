/*
 * Hosts one CreatedWorksFragment for a logged-in user and drives its manage mode from the title
 * bar. initView passes the tab index and tab type from the intent to the fragment, then adds it to
 * the frame layout. The manager button flips the fragment's isInMangeMode flag and relabels
 * itself. A bus event on code 524577, or a back press while in manage mode, leaves manage mode
 * through onDraftNormalMode; otherwise back closes the activity.
 */
package com.jalvetec.kt.module.creation.ui.creation

import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityWorksListBinding
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import java.util.concurrent.atomic.AtomicBoolean

@RequiresLogin
class AnimWorksActivity : BaseBindVMActivity<BaseViewModel, KtCreationActivityWorksListBinding>() {

    /**
     * Defaults to 0 when the intent has no tab_index extra.
     */
    private val mSpecifiedTabIndex by lazy {
        intent.getIntExtra("tab_index", 0)
    }

    /**
     * -1 means no tabType extra was passed, and initView then skips setSpecifiedTabType.
     */
    private val mSpecifiedTabType by lazy {
        intent.getIntExtra("tabType", -1)
    }

    /**
     * One lazy instance is shared by the button, the bus handlers and onBackPressed, so they all
     * read and write the same manage-mode flag.
     */
    private val creationNewFragment by lazy {
        CreatedWorksFragment()
    }

    override fun initVM(): BaseViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(BaseViewModel::class.java)
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun initView() {
        setWindowInspect(layout.root)
        with(layout) {
            ivBack.setOnClickListener {
                onBackPressed()
            }
            tvManager.setOnClickListener {
                // The flag is toggled first and the label then follows the new state: cancel while
                // managing, manager otherwise.
                creationNewFragment.isInMangeMode = !creationNewFragment.isInMangeMode
                if (creationNewFragment.isInMangeMode) {
                    tvManager.text = getS(R.string.cancel)
                } else {
                    tvManager.text = getS(R.string.manager)
                }
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        val id = com.jalvetec.kt.module.creation.R.id.frameLayout
        val fragment = creationNewFragment
        fragment.setSpecifiedTabIndex(mSpecifiedTabIndex)
        if (mSpecifiedTabType != -1) {
            fragment.setSpecifiedTabType(mSpecifiedTabType)
        }
        transaction.add(id, fragment)
        transaction.commit()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            // Turns on the bus option; the @Subscribe handlers below use codes 524577 and 524578.
            isApplyRxBus = true
            isSteep = true
        }
    }

    /** Leaves manage mode and resets the manager button text. */
    @Subscribe(code = 524577, threadMode = ThreadMode.MAIN)
    fun onDraftNormalMode(any: AtomicBoolean) {
        // Any exception is printed and swallowed, so this handler does not crash the activity.
        try {
            creationNewFragment.run {
                isInMangeMode = false
            }.apply {
                layout.tvManager.text = getS(R.string.manager)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(code = 524578, threadMode = ThreadMode.MAIN)
    fun onDraftDeleteMode(any: AtomicBoolean) {
    }

    /**
     * In manage mode the first back press only leaves manage mode, and a second one closes the
     * activity.
     */
    override fun onBackPressed() {
        if (creationNewFragment.isInMangeMode) {
            onDraftNormalMode(AtomicBoolean(true))
        } else {
            super.onBackPressed()
        }
    }
}
