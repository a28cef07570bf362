/*
 * Hosts three child fragments (drafts, created works and works in progress) in one container and
 * switches between them as tabs. The children are found by tag or built through the router, added
 * once in initFragments, and then shown one at a time by showFragment. showFragment hides the
 * rest, restyles the tabs, moves the indicator and asks CreationRouter.service to refresh the
 * shown child. A manage mode flag is shared by the tab switch, the back key, visibility changes
 * and RxBus events, and every path out of that mode goes through exitMangeMode.
 */
package com.jalvetec.kt.module.mine.ui.library.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineWorklibraryFragmentBinding
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import java.util.concurrent.atomic.AtomicBoolean

class WorkLibraryFragment : AbsBindFragment<KtMineWorklibraryFragmentBinding>() {

    /**
     * The tag is looked up first so that a child the fragment manager restored is reused rather
     * than built a second time. The tag must match the one used in initFragments.
     */
    private val draftFragment: Fragment by lazy {
        childFragmentManager.findFragmentByTag("draft")
            ?: ARouterManager.navigation("/kt_creation/draftListFragment") as Fragment
    }

    private val createdWorks: Fragment by lazy {
        childFragmentManager.findFragmentByTag("created")
            ?: ARouterManager.navigation("/kt_creation/createdWork") as Fragment
    }

    private val creatingWorks: Fragment by lazy {
        childFragmentManager.findFragmentByTag("creating")
            ?: ARouterManager.navigation("/kt_creation/creatingWork") as Fragment
    }

    private var isInMangeMode = false
    private var showType = SHOW_TYPE.DRAFT
    private var currentFragment: Fragment? = null

    /**
     * initFragments must run before showFragment, since hide and show only act on fragments
     * already added to this manager.
     */
    override fun init(savedInstanceState: Bundle?) {
        initFragments()
        bindListener()
        showFragment(SHOW_TYPE.DRAFT)
        registerBackPressEvent()
        layout.indicatorBar.setParam(1f.getDp(), 56f.getDp())
        // When either export event fires, the page jumps to the in-progress tab after a 200 ms
        // delay posted on the indicator view.
        AIPPTConstants.changePageToExportingKt.observe(this) {
            layout.indicatorBar.postDelayed({ showFragment(SHOW_TYPE.CREATING) }, 200)
        }
        DesignRouter.TALKPHOTO.changePageToExportingTalkPhoto.observe(this) {
            layout.indicatorBar.postDelayed({ showFragment(SHOW_TYPE.CREATING) }, 200)
        }
    }

    private fun registerBackPressEvent() {
        // 拦截返回键：管理模式下先退出管理模式，否则关闭页面
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    if (isInMangeMode){
                        exitMangeMode()
                    }else{
                        requireActivity().finish()
                    }
                }
            }
        // Passing this fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun bindListener() {
        layout.tvCreated.click { showFragment(SHOW_TYPE.CREATED) }
        layout.tvCreating.click { showFragment(SHOW_TYPE.CREATING) }
        layout.tvDraft.click { showFragment(SHOW_TYPE.DRAFT) }
        layout.tvManger.click {
            if (isInMangeMode) exitMangeMode() else entryMangeMode()
        }
    }

    /**
     * Leaves manage mode when the page is hidden, so the mode does not carry over to the next time
     * the page is seen.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser.not() && isInMangeMode) {
            exitMangeMode()
        }
    }

    /**
     * If there is no current fragment, the flag and label still change but neither the service nor
     * the bus is told.
     */
    private fun entryMangeMode(){
        isInMangeMode = true
        layout.tvManger.text = "取消"
        CreationRouter.service.entryOrExitMangeMode(true, currentFragment ?: return)
        RxBus.getDefault().send(524578, AtomicBoolean(true))
    }

    private fun exitMangeMode(){
        // The guard makes repeat calls harmless. showFragment calls this on every tab switch and
        // the 524577 subscriber calls it too, so the work runs only when the mode is actually on.
        if (!isInMangeMode)return
        isInMangeMode = false
        layout.tvManger.text = "管理"
        CreationRouter.service.entryOrExitMangeMode(false, currentFragment ?: return)
        RxBus.getDefault().send(524577, AtomicBoolean(true))
    }

    private fun setTabTextStyle(type: SHOW_TYPE) {
        val unseltectTextList = mutableListOf(
            layout.tvCreated,
            layout.tvCreating,
            layout.tvDraft,
        )
        val seltect = when (type) {
            SHOW_TYPE.DRAFT -> layout.tvDraft
            SHOW_TYPE.CREATED -> layout.tvCreated
            SHOW_TYPE.CREATING -> layout.tvCreating
        }
        // Removing the selected view leaves only the two other tabs to be dimmed.
        unseltectTextList.remove(seltect)
        with(seltect) {
            setTextColor(Color.WHITE)
            unseltectTextList.forEach {
                it.setTextColor(0xFF646464.toInt())
            }
            setBold(true)
            unseltectTextList.forEach {
                it.setBold(false)
            }
        }

        // The offset is measured from the draft tab. With tvDraft.left = 40 and tvCreated.left =
        // 200 the bar moves to 160, and selecting the draft tab gives 0.
        layout.indicatorBar.indicatorToStart(seltect.left.toFloat() - layout.tvDraft.left)
    }

    private fun showFragment(type: SHOW_TYPE) {
        // Manage mode ends before the switch, while currentFragment still points at the old child,
        // so the service is told about the right one.
        exitMangeMode()
        val transaction = childFragmentManager.beginTransaction()
        val f = when (type) {
            SHOW_TYPE.DRAFT -> draftFragment
            SHOW_TYPE.CREATED -> createdWorks
            SHOW_TYPE.CREATING -> creatingWorks
        }
        listOf(
            draftFragment,
            createdWorks,
            creatingWorks,
        ).forEach {
            // The target is hidden as well, but its show later in the same transaction wins.
            transaction.hide(it)
        }
        currentFragment = f
        transaction.show(f)
        showType = type
        setTabTextStyle(type)

        // The commit runs at once so the child is shown before refreshData. It is also allowed
        // after the host state is saved, though such a change can be lost on restore.
        transaction.commitNowAllowingStateLoss()
        CreationRouter.service.refreshData(currentFragment ?: return)
        // The manage button is hidden on the in-progress tab.
        layout.tvManger.visibility = if (type == SHOW_TYPE.CREATING) View.GONE else View.VISIBLE
    }

    private fun initFragments() {
        val transaction = childFragmentManager.beginTransaction()
        if (!createdWorks.isAdded) transaction.add(R.id.ff_container, createdWorks, "created")
        if (!draftFragment.isAdded) transaction.add(R.id.ff_container, draftFragment, "draft")
        // These tags are the ones the lazy lookups search for.
        if (!creatingWorks.isAdded) transaction.add(R.id.ff_container, creatingWorks, "creating")
        transaction.commitNowAllowingStateLoss()
    }

    private enum class SHOW_TYPE {
        DRAFT, CREATED, CREATING
    }

    override fun initFragmentConfig(fragmentConfig: AbsBindFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on the base class RxBus option for the @Subscribe handlers below.
        fragmentConfig.applyRxBus = true
    }

    /**
     * A 524577 event from elsewhere also takes this page out of manage mode.
     */
    @Subscribe(code = 524577, threadMode = ThreadMode.MAIN)
    fun onDraftNormalMode(any: AtomicBoolean) {
        exitMangeMode()
    }

    @Subscribe(code = 524578, threadMode = ThreadMode.MAIN)
    fun onDraftDeleteMode(any: AtomicBoolean) {
    }

}
