/*
 * Hosts the template list screen: a back button, two orientation tabs and a ViewPager2 whose pages
 * are MetaTemplateListFragment instances. Clicking a tab updates which tab is selected and moves
 * the pager to the matching page. The adapter holds a single fragment built for orientation 1.
 */
package com.jalvetec.kt.module.template.ui.template_list

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.kt.module.template.databinding.KtTemplateActivityUseMetaRoleBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

class MetaUseKtTemplateActivity : BaseBindVMActivity<EmptyViewModel, KtTemplateActivityUseMetaRoleBinding>() {  
    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(EmptyViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.click {
            finish()
        }

        // Each tab click first marks its tab as selected, then sets the pager to the matching page
        // index.
        layout.tvVertical.click {
            updateRadio(0)
            layout.vp.currentItem = 0
        }
        layout.tvHorizontal.click {
            updateRadio(1)
            layout.vp.currentItem = 1
        }

        layout.vp.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
            adapter = MetaTemplateFragmentAdapter(this@MetaUseKtTemplateActivity)
            // With user input disabled, swiping does nothing, so page changes come only from the
            // tab clicks above.
            isUserInputEnabled = false
        }
    }
    
    /**
     * Index 0 selects the vertical tab and any other index selects the horizontal one, so exactly
     * one tab is selected after each call.
     */
    private fun updateRadio(index:Int){
        layout.tvVertical.isSelected = index == 0
        layout.tvHorizontal.isSelected = index != 0
    }

    override fun initData() {
        
    }

    override fun initObserve() {
        
    }
    
    private inner class MetaTemplateFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Fragments are created in advance and returned by position, so getItemCount must not
         * exceed the size of this list.
         */
        private val data = mutableListOf(MetaTemplateListFragment.getInstance(1))

        override fun getItemCount(): Int {
            return 1
        }

        override fun createFragment(position: Int): MetaTemplateListFragment {
            return data[position]
        }

    }

}
