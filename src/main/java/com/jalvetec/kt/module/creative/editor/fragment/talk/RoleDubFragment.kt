/*
 * Shows a role page and a dub page in a ViewPager2, with tabs, close and confirm drawn by a title
 * bar. Picks from either page go to selectEvent, and close and confirm run the two lambdas. Every
 * change to the dub page passes a login check in the page callback. Without a login the login page
 * opens, and a failed login quietly moves back to page 0. selectSpriteInfo only reaches pages that
 * initView has added.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.editor.databinding.FragmentRoleDubBinding
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment

class RoleDubFragment : BaseBindVMFragment<BaseViewModel, FragmentRoleDubBinding>() {
    /**
     * Index of the page last selected, set by page changes and tab clicks.
     */
    private var currentSelect = 0

    /**
     * Receives role and dub picks; while null, picks are dropped by the safe calls.
     */
    var selectEvent: SelectEvent? = null

    var fragmentClose: (() -> (Unit))? = null

    var fragmentConfirm: (() -> (Unit))? = null

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    /**
     * Pages in tab order (0 role, 1 dub); the adapter serves these same instances.
     */
    private val innerFragmentList = mutableListOf<ConfigRoleDubBaseFragment<*>>()

    private val pageChangeCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position indexes this list directly, valid because the adapter's item count is the
            // list size.
            val fragment = innerFragmentList[position]
            if (fragment is ConfigDubFragment) {
                // Logged-in users switch at once; others must first log in through a page whose
                // result decides the tab.
                if (AccountRouter.accountMgr.hasLogined()) {
                    layout.roleDubTitleBg.selectTab(position)
                    currentSelect = position
                } else {
                    AccountRouter.buildLoginPage(sensorsName = "ai对话导出").navigationForResult(
                        requireActivity()
                    ) { isOk, _ ->
                        if (isOk) {
                            layout.roleDubTitleBg.selectTab(position)
                            currentSelect = position
                            // After a successful login the dub page is told to refresh via
                            // updateDate.
                            fragment.updateDate()
                        } else {
                            // On failed or cancelled login the bar and pager both fall back to the
                            // role tab.
                            layout.roleDubTitleBg.selectTab(0)
                            currentSelect = 0
                            // Moves without callbacks, so onPageSelected doesn't run again for
                            // page 0.
                            layout.roleDubTitleVp.setCurrentItemNotCallBack(0)
                            "需要登录后才能设置音色"
                                .toastS()
                        }
                    }
                }
            } else {
                layout.roleDubTitleBg.selectTab(position)
                currentSelect = position
            }
        }
    }

    override fun initData() {
    }

    override fun initObserve() {

    }

    override fun initView() {
        // Add order fixes tab index, matching the labels set below.
        innerFragmentList.add(ConfigRoleFragment().apply {
            onRoleClickSelect = { metaModel, id ->
                selectEvent?.onRoleSelect(metaModel, id.orEmpty())
            }
        })
        innerFragmentList.add(ConfigDubFragment().apply {
            onDubClickSelect = {
                selectEvent?.onDubSelect(it)
            }
        })
        layout.roleDubTitleVp.adapter = PageFragmentAdapter(requireActivity())
        layout.roleDubTitleVp.registerOnPageChangeCallback(pageChangeCallBack)
        layout.roleDubTitleBg.setTab("角色", "配音")
        layout.roleDubTitleBg.selectTab(0)
        layout.roleDubTitleBg.close = {
            fragmentClose?.invoke()
        }

        layout.roleDubTitleBg.confirm = {
            fragmentConfirm?.invoke()
        }

        // Setting the pager item fires onPageSelected, so taps on the dub tab go through the same
        // login check.
        layout.roleDubTitleBg.onTabClick = {
            layout.roleDubTitleVp.setCurrentItem(it)
            currentSelect = it
        }
    }


    private inner class PageFragmentAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return innerFragmentList[position]
        }

        override fun getItemCount(): Int {
            return innerFragmentList.size
        }

    }

    /**
     * 不通知到onPageSelected直接设置下标
     */
    private fun ViewPager2.setCurrentItemNotCallBack(position: Int) {
        unregisterOnPageChangeCallback(pageChangeCallBack)
        setCurrentItem(position)
        // Re-registering afterwards keeps later swipes and taps gated by the login check.
        registerOnPageChangeCallback(pageChangeCallBack)
    }

    interface SelectEvent {
        fun onRoleSelect(metaModel: MetaModel, id: String)

        fun onDubSelect(aiSpeakerBean: AiSpeakerBean)
    }

    /**
     * Marks the current role by URL and the current dub by id on the matching pages; before
     * initView the list is empty and nothing happens.
     */
    fun selectSpriteInfo(roleUrl: String?, dubId: String) {
        innerFragmentList.forEach {
            if (it is ConfigRoleFragment) {
                it.selectCurrentRoleFormUrl(roleUrl)
            } else if (it is ConfigDubFragment) {
                it.selectCurrentDub(dubId)
            }
        }
    }
}
