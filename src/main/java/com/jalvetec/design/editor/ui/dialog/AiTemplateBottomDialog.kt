/*
 * Shows a draggable bottom sheet that lists design templates fetched through a shared
 * MetaViewModel, split by two tabs into portrait and landscape. onViewCreated binds the views,
 * builds the tab strip and the template grid, and then subscribes to the template LiveData. Each
 * successful non-empty emission replaces a cached full list, and filterListToAdapter shows only
 * the entries whose direction matches the selected tab. Tapping a tab changes the grid's column
 * count and the filter direction, then re-filters the cache without fetching again. Tapping a
 * template passes it to the optional callback and posts it on the "meta_change_template" event bus
 * channel.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.editor.ui.adapter.MetaTemplateAdapter
import com.jalvetec.design.editor.ui.adapter.MetaTemplateCategoryAdapter
import com.jalvetec.design.editor.ui.view.MetaTabIndicator
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DDialogMetaTemplateBinding
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class AiTemplateBottomDialog:BaseDraggableBottomSheetDialogFragment<DDialogMetaTemplateBinding>() {
    /**
     * Order matters: the tab click handler maps index 0 to TEMPLATE_DIRECTION_VERTICAL and any
     * other index to TEMPLATE_DIRECTION_LANDSCAPE.
     */
    private val tabTitles = arrayOf("竖屏","横屏")
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var ivMaterialOk: ImageView
    private lateinit var mRvTemplateView: RecyclerView
    private lateinit var mRvCategoryView: RecyclerView
    private lateinit var noDataLayout: FrameLayout
    private lateinit var mViewModel: MetaViewModel
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    /**
     * Set by the host; on each template tap it is invoked before the event-bus post, and a null
     * value just skips it.
     */
    var mTemplateClickCallback:((DesignTemplate)->Unit)?=null

    private val mMetaTemplateCategoryAdapter = MetaTemplateCategoryAdapter()
    private val mCategoryList = mutableListOf("新闻口播","科普讲解","银行金融","知识付费","知识付费")
    private val mMetaTemplateAdapter = MetaTemplateAdapter()
    /**
     * Holds the unfiltered result of the last successful non-empty emission; the adapter only ever
     * receives a filtered copy.
     */
    private val mTemplateList = mutableListOf<DesignTemplate>()

    companion object{

        // These values are compared against DesignTemplate.direction in filterListToAdapter, so
        // they must match the values the template data uses.
        const val TEMPLATE_DIRECTION_LANDSCAPE = 1 //横屏
        const val TEMPLATE_DIRECTION_VERTICAL = 2 //竖屏
    }

    /**
     * Starts as vertical, the direction that tab index 0 selects.
     */
    private var mTemplateDirection = TEMPLATE_DIRECTION_VERTICAL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        magicIndicator = view.findViewById(R.id.tab_man_category) as MagicIndicator
        mRvTemplateView = view.findViewById(R.id.rv_template_list)
        ivMaterialOk = view.findViewById(R.id.iv_material_ok)
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout)
        initMagicIndicator()
        initTemplateAdapter()
        ivMaterialOk.setOnClickListener{
            dismiss()
        }

        // The cast requires the dialog's context to be a ViewModelStoreOwner. The view model is
        // then scoped to that owner, so it is shared with anything else using the same owner
        // rather than belonging to this dialog.
        mViewModel = ViewModelProvider(requireContext() as ViewModelStoreOwner).get(MetaViewModel::class.java)
        // Must come after mViewModel is assigned and after initTemplateAdapter, because results go
        // straight into the adapter.
        requestMetaTemplate()
    }

    private fun initTemplateAdapter() {
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        mRvTemplateView.isNestedScrollingEnabled = false
        // Three columns match the default vertical direction; the tab click handler switches
        // between 3 and 2.
        mRvTemplateView.layoutManager = GridLayoutManager(requireContext(),3)
        mRvTemplateView.addItemDecoration(SpaceItemDecoration(16.dp2PxInt,1))
        // Appears whenever the filtered list is empty, for example when every cached template is
        // landscape while the vertical tab is selected.
        mMetaTemplateAdapter.setEmptyView(com.jalvetec.laihuapublic.R.layout.base_layout_empty)
        mRvTemplateView.adapter = mMetaTemplateAdapter
        // position indexes the filtered list held by the adapter, not mTemplateList.
        mMetaTemplateAdapter.setOnItemClickListener { adapter, view, position ->
            val template = mMetaTemplateAdapter.getItem(position)
            mTemplateClickCallback?.invoke(template)
            // The channel is keyed by name and by the template's runtime class, so observers must
            // subscribe with the same key and type to receive it.
            LiveEventBus.get("meta_change_template", template.javaClass).post(template)
        }
    }


    override fun inflaterViewBinding(inflater: LayoutInflater): DDialogMetaTemplateBinding {
        return DDialogMetaTemplateBinding.inflate(inflater)
    }

    private fun requestMetaTemplate() {
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // recreated view holds only the one added for it.
        mViewModel.getMetaTemplate().observe(viewLifecycleOwner, Observer {
            if (it.isSuccess()) {
                // Null or empty data leaves the cache and the grid unchanged, so an empty success
                // never clears what is already shown.
                it.data?.let { data ->
                    if(data.isNotEmpty()){
                        // Replaces the cached list, so each successful emission is the full set.
                        mTemplateList.clear()
                        mTemplateList.addAll(data)
                        filterListToAdapter()
                    }
                }
            } else {
                // A failure only shows its message; the cached list and the grid keep their
                // current contents.
                ToastUtils.show(it.msg)
            }
        })
    }

    private fun filterListToAdapter() {
        // Example: a cache whose directions are [2,1,2,2,1] shows 3 items on the vertical tab in 3
        // columns, and 2 items on the landscape tab in 2 columns.
        val listFilter = mTemplateList.filter { it.direction == mTemplateDirection }
        JalvetecLogger.d("设置模板数量 ${listFilter.size} - $mTemplateDirection")
        // setList replaces the adapter's whole data set rather than appending to it.
        mMetaTemplateAdapter.setList(listFilter)
    }

    private fun initCategoryAdapter(){
        mRvCategoryView.configLinearRecyclerView(com.jalvetec.laihuapublic.R.color.transparent,12.dp2px())
        mMetaTemplateCategoryAdapter.setList(mCategoryList)
        mRvCategoryView.adapter = mMetaTemplateCategoryAdapter
    }


    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.setNormalColor(Color.parseColor("#545454"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#212121"))
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener {
                    // No pager drives this indicator, so the tap moves the selection and the
                    // indicator itself; an offset of 0 places the indicator exactly on the tapped
                    // tab.
                    magicIndicator.navigator.onPageSelected(index)
                    magicIndicator.navigator.onPageScrolled(index,0f,0)
                    if(index == 0){
                        // A new layout manager is created on each tap because the span count
                        // differs between the two directions.
                        mRvTemplateView.layoutManager = GridLayoutManager(requireContext(),3)
                        mTemplateDirection = TEMPLATE_DIRECTION_VERTICAL
                    }else{
                        mRvTemplateView.layoutManager = GridLayoutManager(requireContext(),2)
                        mTemplateDirection = TEMPLATE_DIRECTION_LANDSCAPE
                    }
                    filterListToAdapter()
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return MetaTabIndicator(context)
            }
        }
        // Adjust mode spreads the two titles evenly across the full width.
        commonNavigator.isAdjustMode = true
        magicIndicator.navigator = commonNavigator
        magicIndicator.navigator.notifyDataSetChanged()
    }

    override fun useDefaultBottomSheetBehavior(): Boolean {
        return true
    }



}
