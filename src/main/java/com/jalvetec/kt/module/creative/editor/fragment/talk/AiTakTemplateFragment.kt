/*
 * Hosts two template pages, horizontal and vertical, in a ViewPager2 under a tabbed title bar, and
 * keeps the pager, the tabs and currentSelect in step. Both page fragments are built once in init
 * and handed out by the adapter. A pick on either page goes to onAiTalkTemplateSelect and is then
 * marked as in use on both pages. Close and confirm on the title bar only call the fragmentClose
 * and fragmentConfirm callbacks.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.kt.module.creative.editor.databinding.FragmentAiTalkTemplateBinding
import com.jalvetec.kt.module.creative.editor.vm.aitalk.AiTalkTemplateViewModel
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment

class AiTakTemplateFragment : BaseBindVMFragment<AiTalkTemplateViewModel, FragmentAiTalkTemplateBinding>() {

    private var currentSelect: Int = 0 // 0 横版 1 竖版

    var fragmentClose: (() -> Unit)? = null
    var fragmentConfirm: (() -> Unit)? = null

    var onAiTalkTemplateSelect: ((AiTalkTemplateData) -> Unit)? = null

    private val innerFragmentList: MutableList<AiTakTemplatePageFragment> = mutableListOf()

    /**
     * Pages are added in this order, so index 0 is horizontal and index 1 is vertical, matching
     * the tab order and getDirection.
     */
    init {
        AiTakTemplatePageFragment().apply {
            mDirection = "Horizontal"
        }.let {
            innerFragmentList.add(it)
        }

        AiTakTemplatePageFragment().apply {
            mDirection = "Vertical"
        }.let {
            innerFragmentList.add(it)
        }

        // The lambda reads onAiTalkTemplateSelect only when it fires, so the callback can be
        // assigned after construction.
        innerFragmentList.forEach {
            it.onAiTalkTemplateSelect = {  data ->
                onAiTalkTemplateSelect?.invoke(data)
                setCurrentUseTemplate(data.id)
            }
        }
    }

    override fun initVM(): AiTalkTemplateViewModel {
        return AiTalkTemplateViewModel()
    }

    override fun initView() {
        // The adapter takes childFragmentManager and viewLifecycleOwner, so it can only be created
        // here, once the view exists.
        layout.templateViewPager.adapter = PageFragmentAdapter(requireActivity())
        // Swipes update both the tab highlight and currentSelect.
        layout.templateViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                layout.templateTitle.selectTab(position)
                currentSelect = position
            }
        })

        layout.templateTitle.setTab("横版模板", "竖版模板")
        layout.templateTitle.selectTab(0)


        layout.templateTitle.close = {
            fragmentClose?.invoke()
        }
        layout.templateTitle.confirm = {
            fragmentConfirm?.invoke()
        }
        // Tab taps move the pager; when the page changes, onPageSelected also fires and sets the
        // same values again.
        layout.templateTitle.onTabClick = { index ->
            layout.templateViewPager.currentItem = index
            currentSelect = index
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    private inner class PageFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int {
            return innerFragmentList.size
        }

        /**
         * The same instances built in init are returned each time, not new fragments.
         */
        override fun createFragment(position: Int): Fragment {
            return innerFragmentList[position]
        }

    }

    /**
     * Any position other than 0 maps to "Vertical".
     */
    fun getDirection(): String {
       return if (currentSelect == 0) "Horizontal"
        else "Vertical"
    }

    /**
     * Passes the id, which may be null, to every page so both pages show the same current
     * template.
     */
    fun setCurrentUseTemplate(aiTalkTemplateId: String?) {
        innerFragmentList.forEach { fragment ->
            fragment.setCurrentUseTemplate(aiTalkTemplateId)
        }
    }
}
