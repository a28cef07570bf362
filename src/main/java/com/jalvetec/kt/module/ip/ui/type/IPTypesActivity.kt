/*
 * Shows product categories as swipeable pages, with a horizontal tab strip above them that follows
 * the current page. initView sets up the pager, the tab strip and the back button. initData then
 * loads the categories and fills typeListData, the shared list that both the pager adapter and the
 * strip adapter read. After the load it jumps to the category whose id came in the intent. Swiping
 * a page redraws the strip's highlight, and tapping a tab moves the pager.
 */
package com.jalvetec.kt.module.ip.ui.type

import android.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.SimpleColorFilter
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.entityHn.ip.IpType
import com.jalvetec.kt.module.ip.R
import com.jalvetec.kt.module.ip.databinding.KtIpActivityTypesBinding
import com.jalvetec.kt.module.ip.databinding.KtIpItemTypeBinding
import com.jalvetec.kt.module.ip.ui.details.MQTouchHelp
import com.jalvetec.kt.module.ip.vm.IPViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import kotlinx.coroutines.launch

class IPTypesActivity : BaseBindVMActivity<IPViewModel, KtIpActivityTypesBinding>() {

    /**
     * Read from the SHOW_DEFAULT_TYPE intent extra in initView; when valid, initData selects the
     * page whose _id equals it.
     */
    @JvmField
    var showDefaultTypeId: String? = null

    /**
     * Both adapters take their size and items from this list, so after it is cleared and refilled
     * each adapter must be notified.
     */
    private val typeListData = mutableListOf<IpType>()
    private  val indicatorAdapter: ItemBindAdapter<IpType> by lazy {getTopIndicatorAdapter()}

    override fun initVM(): IPViewModel {
         return IPViewModel()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
         super.initActivityConfig(activityConfig)
         activityConfig.isSteep = true
    }

    override fun initView() {
         showDefaultTypeId = intent?.getStringExtra(SHOW_DEFAULT_TYPE)
         layout.typesVp.adapter = PageFragmentAdapter(this)
         layout.typesVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
             override fun onPageSelected(position: Int) {
                 super.onPageSelected(position)
                 // Every strip item decides its highlight by comparing its position with
                 // typesVp.currentItem, so the whole strip is rebound on each page change.
                 indicatorAdapter.notifyDataSetChanged()
             }
         })

         layout.vpIndicator.adapter = indicatorAdapter

         layout.ivBack.onClick {
             finish()
         }

         layout.ivBack.colorFilter = SimpleColorFilter(Color.parseColor("#8c8c8c"))

         MQTouchHelp(this, layout.ivChatUs, "首页-IP商城-IP分类详情页")

    }

    override fun initData() {
        lifecycleScope.launch {
             val data = mViewModel.getIpTypes()
             // If the request fails, the list stays empty and both the pager and the strip show
             // nothing.
             typeListData.clear()
             if (data.isSuccess()) {
                 typeListData.addAll(data.getResultData())
             }
             layout.typesVp.adapter?.notifyDataSetChanged()
             indicatorAdapter.setItemData(typeListData)
             // This runs after the adapters are notified, so the pager already has pages to move
             // to.
             if (this@IPTypesActivity.showDefaultTypeId.isValid()) {
                 data.getResultDataSafe()?.let { types ->
                     layout.typesVp.setCurrentItem(types.findIndex {
                         it._id == showDefaultTypeId
                     })
                 }
             }
        }
    }

    private fun getTopIndicatorAdapter(): ItemBindAdapter<IpType> {
        return itemBindingAdapterBuilder<IpType> {
            val builder = ItemAdapterBuilder<IpType, KtIpItemTypeBinding>()
            // For example, with page 2 current, item 2 gets white text and the drawable
            // background. Every other item gets grey text and a null background, which clears any
            // highlight left on a reused view.
            builder.itemDataBuild = { binding, position, data ->
                binding.root.text = data.zhName
                if (layout.typesVp.currentItem == position) {
                    binding.root.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FFFFFF)
                    binding.root.setBackgroundResource(R.drawable.shape_13dp_eb5540)
                } else {
                    binding.root.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_8C8C8C)
                    binding.root.background = null
                }
            }
            builder.itemClick = { binding, position, data ->
                if (layout.typesVp.currentItem != position) {
                    layout.typesVp.setCurrentItem(position)
                }
            }
            builder.bindingClass = KtIpItemTypeBinding::class.java
            items.add(builder)
        }
    }

    override fun initObserve() {
    }

    private inner class PageFragmentAdapter(fragmentActivity: FragmentActivity)
         : FragmentStateAdapter(fragmentActivity) {

        /**
         * Fragments are kept by position. Each position reuses the fragment first created for it,
         * whose arguments hold the id that position had at creation time.
         */
        private val cache = mutableMapOf<Int, Fragment>()

        override fun getItemCount(): Int = typeListData.size

        override fun createFragment(position: Int): Fragment {
            if (cache[position] == null) {
                 cache[position] = IPPageFragment().apply {
                     // Each page gets its category id under the key "ID".
                     arguments = bundleOf("ID" to typeListData[position]._id)
                 }
            }
            return cache[position]!!
        }

    }

    companion object {
         /**
          * Intent extra key that carries the id of the category to show first.
          */
         const val SHOW_DEFAULT_TYPE = "DEFAULT"
    }
}
