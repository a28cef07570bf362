/*
 * Shows a vertical list of topic cards loaded by HomeSpecialPresenter, with a trailing "more" row.
 * init creates the presenter, requests data using an index derived from loadType, and sets up the
 * RecyclerView with this fragment's adapter. onLoadDataSuccess appends the moreModel marker and
 * hands the list to the adapter, whose row builders match rows either by equality with a marker
 * object or by type SpecialBaseData. Click handlers read loadType when clicked and route to KT or
 * DESIGN destinations with tracking. Card views get a refresh callback that re-requests data, and
 * onDestroyView releases card layouts still in the list.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialCardBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialMoreBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialSearchBinding
import com.jalvetec.kt.module.home.databinding.KtHomeLayoutSpecialKtBinding
import com.jalvetec.kt.module.home.ui.main.home_page.recommend.NestScrollInnerChild
import com.jalvetec.kt.module.router.design.startSearchTemplateActivity
import com.jalvetec.kt.module.router.design.startTemplateListActivity
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.operations.sensor.trackAppHomeClick
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

class SpecialKtFragment : BaseBindFragment<HomeSpecialPresenter, KtHomeLayoutSpecialKtBinding>(),
    NestScrollInnerChild, HomeSpecialView {

    /**
     * Three places read this: init when it picks the request index, the click handlers when they
     * fire, and card views when they are created. To affect the first request, set it before init
     * runs.
     */
    var loadType: LoadType = LoadType.KT

    override fun init(savedInstanceState: Bundle?) {
        // mPresenter must be assigned before the request below and before any refresh() call,
        // since both call into it.
        mPresenter = HomeSpecialPresenter(this);
        mPresenter.requestInitData(loadTypeIndex())
        layout.specialRcl.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = listAdapter
            val ltRb = 30f.getDpInt()
            val vItem = 20f.getDpInt()
            addItemDecoration(FirstLastMarginItemDecoration(ltRb, vItem, ltRb))
        }
        applyMainNavBarInset()
    }

    /**
     * 适配底导航栏
     */
    private fun applyMainNavBarInset() {
        ViewCompat.setOnApplyWindowInsetsListener(layout.specialRcl) { v, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            //适配底导栏高度
            val bottom = navBottom + 70f.getDpInt()
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            // The insets are returned unchanged, so they still reach this view's children.
            insets
        }
        // Asks for a new insets pass so the listener runs even if insets were already dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(layout.specialRcl)
    }

    private fun loadTypeIndex(): Int {
        // DESIGN maps to 1, and every other value, KT included, maps to 0.
        return if (loadType == LoadType.DESIGN) 1 else 0
    }

    override fun onLoadInitDataFail() {
    }

    override val currentInnerNestChildView: RecyclerView
        get() = layout.specialRcl

    override fun onLoadDataSuccess(specialBaseDataList: List<SpecialBaseData>) {
        // The list is typed Any so data objects and marker objects can share one adapter. Three
        // results give four rows, the last being the more row. An empty result still shows the
        // more row.
        val data = arrayListOf<Any>()
        data.addAll(specialBaseDataList)
        data.add(moreModel)
        listAdapter.setItemData(data)
    }

    /**
     * The adapter is built lazily, on first access in init. Its lambdas read loadType when they
     * run, not when the adapter is built.
     */
    private val listAdapter by lazy {
        getAdapter()
    }

    private fun getAdapter(): ItemBindAdapter<Any> {
        return itemBindingAdapterBuilder {
            setItemDSLBuild<KtHomeItemSpecialSearchBinding> {
                // A row matches here only when it equals the searchModel instance.
                setItemType { position, data ->
                    data == searchModel
                }
                setItemViewCreate { binding, parent, holder ->
                    binding.root.setShadow(
                        5f.getDp(),
                        4f.getDp(),
                        4f.getDp(),
                        Color.parseColor("#1A000000")
                    )
                    binding.tvTemplateCenter.onClick {
                        if (loadType == LoadType.KT) {
                            trackAppHomeClick("做动画", "模板中心")
                            TemplateRouter.startTemplateCenterActivity(null, "首页-模板中心")
                        } else if (loadType == LoadType.DESIGN) {
                            trackAppHomeClick("作图", "模板中心")
                            DesignRouter.startTemplateListActivity()
                        }
                    }
                    binding.tvTemplateSearch.onClick {
                        // Any value other than KT is tracked as 作图, but navigation below only
                        // happens for KT or DESIGN.
                        val pageName = if (loadType == LoadType.KT) {
                            "做动画"
                        } else {
                            "作图"
                        }
                        trackAppHomeClick(pageName, "搜索")
                        if (loadType == LoadType.KT) {
                            TemplateRouter.startSearchActivity(source = "首页")
                            //神策埋点: app搜索项
                            val json = JSONObject()
                            json.put("productfrom", "动画创作")
                            json.put("search_source", "首页")
                            trackEvent("searchClick", json)
                        } else if (loadType == LoadType.DESIGN) {
                            DesignRouter.startSearchTemplateActivity("")
                        }
                    }
                }
            }
            setItemDSLBuild<KtHomeItemSpecialMoreBinding> {
                setItemType { position, data ->
                    data == moreModel
                }
                setItemViewCreate { binding, parent, holder ->
                    binding.root.setOnClickListener {
                        val pageName = if (loadType == LoadType.KT) {
                            "做动画"
                        } else {
                            "作图"
                        }
                        trackAppHomeClick(pageName, "首页模板中心")
                        if (loadType == LoadType.KT) {
                            TemplateRouter.startTemplateCenterActivity(null, "首页-模板中心")
                        } else if (loadType == LoadType.DESIGN) {
                            // In the DESIGN case one click records two events: the general one
                            // above and this one.
                            trackAppHomeClick("作图", "作图模板-去模板中心")
                            DesignRouter.startTemplateListActivity(pageSource = "首页-模板中心")
                        }
                    }
                }
            }
            setItemDSLBuild<KtHomeItemSpecialCardBinding> {
                // A row matches by type, so every SpecialBaseData item uses the card layout.
                setItemType { position, data ->
                    data is SpecialBaseData
                }
                setItemViewCreate { binding, parent, holder ->
                    binding.root.loadType = loadType
                    binding.root.refreshCallBack = {
                        refresh()
                    }
                }
                setItemDataBuild(SpecialKtFragmentSpecialCardBinder)
            }
        }
    }

    /**
     * These plain Any instances act as markers. Any's default equality is identity, so only these
     * exact objects match the search and more builders.
     */
    internal val searchModel = Any()
    internal val moreModel = Any()

    /**
     * Sends a new request with the current loadType. Results come back through onLoadDataSuccess,
     * which replaces the whole adapter list, more row included.
     */
    fun refresh() {
        JalvetecLogger.i("刷新专题数据")
        mPresenter.requestInitData(loadTypeIndex())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Walks only the children currently attached to the RecyclerView and calls release on each
        // SpecialItemLayout among them.
        layout.specialRcl.children.forEach {
            if (it is SpecialItemLayout) {
                it.release()
            }
        }
    }

}
