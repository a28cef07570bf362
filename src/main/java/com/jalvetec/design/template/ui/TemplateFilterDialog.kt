/*
 * Shows a translucent, nearly full-screen dialog where the user picks template categories, then
 * reports the picks through a listener. initView sets up the common list, reads the main and sub
 * category lists and a selection map from the arguments, copies each bean, marks the selections,
 * and fills the common adapter and one grid per sub category. Reset clears the selection in every
 * adapter. Confirm gathers the selected beans from the common rows and from each grid, passes them
 * as a pair, and dismisses the dialog.
 */
package com.jalvetec.design.template.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.template.adapter.TemplateFilterOtherMainAdapter
import com.jalvetec.design.template.adapter.TemplateFilterUseAdapter
import com.jalvetec.design.template.databinding.DDialogTemplateFilterBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

/**
 * 模板筛选弹框dialog
 */
class TemplateFilterDialog : BaseTranslucentDialogFragment<DDialogTemplateFilterBinding>() {
    /**
     * 常用区域的adapter
     */
    var mUseAdapter = TemplateFilterUseAdapter()
    /** 分类区域各个Recyclerview的adapter集合
     */
    private val mAdapterList = arrayListOf<TemplateFilterOtherMainAdapter>()
    /**
     * Receives (selected main categories, selected sub category items); while null, confirm only
     * dismisses.
     */
    var mOnSelectConfirmListener: ((Pair<List<CategoryBean>, List<CategoryBean>>) -> Unit)? =
        null

    companion object {
        /**
         * Column count of each sub category grid.
         */
        const val SPAN_COUNT = 4
        const val FOLD_ID = "FOLD_ID"
        const val EXPAND_ALL_ID = "EXPAND_ALL_ID"
        fun getExpandCategoryBean() = CategoryBean(
            EXPAND_ALL_ID,
            name = getStr(R.string.expand_all)
        )

        fun getFoldCategoryBean() = CategoryBean(
            FOLD_ID,
            name = getStr(R.string.fold),
            isSelected = false
        )

    }

    override fun getViewBinding(inflater: LayoutInflater) =
        DDialogTemplateFilterBinding.inflate(layoutInflater)

    /**
     * 高度是满屏-40dp
     */
    override fun setHeight() = getScreenHeight() - 40.getDp2PxInt()

    /**
     * The common list gets its adapter before initData hands it data; listeners are wired last.
     */
    override fun initView() {
        initRecyclers()
        initData()
        initListener()
    }

    private fun initListener() {
        binding.ivDismiss.setOnClickListener {
            dismiss()
        }
        // Reset changes only the selection flags; it neither calls the listener nor dismisses.
        binding.tvReset.setOnClickListener {
            //重置选中项
            mUseAdapter.resetSelected()
            mAdapterList.forEach {
                it.resetSelected()
            }
        }
        binding.tvConfirm.setOnClickListener {
            // Selections are read from the adapters at tap time, so any taps made after the dialog
            // opened are included.
            mOnSelectConfirmListener?.invoke(getSelectedList())
            dismiss()
        }
    }

    /**
     * 其他的都在创建的时候设置adapter
     */
    private fun initRecyclers() {
        binding.rvUse.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mUseAdapter
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initData() {
        val mainCategoryList =
            arguments?.getParcelableArrayList<CategoryBean>("main_category_list")
        val subCategoryList =
            arguments?.getParcelableArrayList<CategoryBean>("sub_category_list")
        // Keys of this map are compared against category ids in setSelectedList.
        val selectedList =
            arguments?.getSerializable("selected_list") as HashMap<String, CategoryBean>

        val mainList = copyListResource(mainCategoryList)
        val subList = copyListResource(subCategoryList)
        // Both lists are marked against the same map, and each falls back to its own defaults.
        setSelectedList(selectedList, mainList)
        setSelectedList(selectedList, subList)

        //处理常用列表
        mUseAdapter.sortDataAndSetList(mainList)
        //处理分类列表
        createSubCategoryLists(subList)
    }

    private fun copyListResource(list: List<CategoryBean>?): ArrayList<CategoryBean> {
        // A null or empty input gives a new empty list, so the later steps do nothing for it.
        if (list.isNullOrEmpty()) return arrayListOf()

        val newList = arrayListOf<CategoryBean>()
        list.forEach {
            newList.add(it.copy())
        }
        return newList
    }

    private fun createSubCategoryLists(categoryList: ArrayList<CategoryBean>?) {
        if (categoryList.isNullOrEmpty()) return

        categoryList.forEach { category ->
            if (!category.items.isNullOrEmpty()) {
                // Each sub category that has items gets its own inflated block with a title and a
                // grid; one with null or empty items gets no block and no adapter.
                val categoryItemView =
                    View.inflate(context, R.layout.d_layout_filter_category_item, null)
                categoryItemView.findViewById<TextView>(R.id.tv_title).text = category.name

                val recyclerView = categoryItemView.findViewById<RecyclerView>(R.id.rv_category)
                binding.llCategory.addView(categoryItemView)

                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT)
                recyclerView.addItemDecoration(SpaceItemDecoration(8.getDp2PxInt(), 0, false, 1))
                val categoryAdapter = TemplateFilterOtherMainAdapter()
                recyclerView.adapter = categoryAdapter
                // mAdapterList keeps display order, and reset and getSelectedList walk it in that
                // order.
                mAdapterList.add(categoryAdapter)
                // The items already carry the selection flags set by setSelectedList.
                categoryAdapter.setFoldList(category.items)
            }
        }
    }

    /**
     * 根据选中的map设置传递过来的lists的选中状态
     */
    private fun setSelectedList(
        selectMap: HashMap<String, CategoryBean>?,
        list: ArrayList<CategoryBean>?
    ) {
        // With a null map nothing is marked, not even the defaults.
        if (selectMap == null) return
        var isSelect = false
        // With an empty map only list[0] is selected; the children get no default because of the
        // early return.
        if (selectMap.isEmpty() && !list.isNullOrEmpty()) {
            //如果传递过来的选中map为空，则默认选中第一个
            list[0].isSelected = true
            return
        }

        // Example: map keys {"b"} and list [a, b] give b selected and isSelect true, while a stays
        // as it was.
        list?.forEach { category ->
            if (selectMap.containsKey(category.id)){
                category.isSelected = true
                isSelect = true
            }
            var childSelected = false
            category.items?.forEach { subCategory ->
                if (selectMap.containsKey(subCategory.id)) {
                    subCategory.isSelected = true
                    childSelected = true
                }
            }

            //分类默认选中第[0]项
            if (!category.items.isNullOrEmpty() && !childSelected) {
                // A category whose children matched nothing gets its first child selected.
                category.items!![0].isSelected = true
            }

        }

        // With no top-level id matched, the first entry is selected even when some children
        // matched.
        if (!isSelect && !list.isNullOrEmpty()) {
            //如果传递过来的没有选中，则默认选中第一个
            list[0].isSelected = true
        }
    }

    /**
     * 获取选中
     */
    private fun getSelectedList(): Pair<List<CategoryBean>, List<CategoryBean>> {
        // Main selections come from the common adapter and sub selections from the grids.
        val selectMainCategoryList = arrayListOf<CategoryBean>()
        val selectSubCategoryList = arrayListOf<CategoryBean>()
        // Each row of the use adapter is itself a list, so selected beans are gathered across all
        // rows and the category folding displaced, hidden ones too; expanded, that category is
        // also in its row, so it is taken once.
        mUseAdapter.allRows().forEach { items ->
            items.forEach { temp ->
                if (temp.isSelected == true && temp !in selectMainCategoryList) {
                    selectMainCategoryList.add(temp)
                }
            }
        }
        mAdapterList.forEach { adapter ->
            adapter.data.forEach { item ->
                if (item.isSelected == true) {
                    // Selected items are taken from every grid in adapter order, with no duplicate
                    // check.
                    selectSubCategoryList.add(item)
                }
            }
        }
        return Pair(selectMainCategoryList, selectSubCategoryList)
    }

    fun setOnSelectConfirmListener(listener: (Pair<List<CategoryBean>, List<CategoryBean>>) -> Unit) {
        this.mOnSelectConfirmListener = listener
    }

    /**
     * A null activity shows nothing; the fragment is added under the tag "TemplateFilterDialog".
     */
    fun show(act: FragmentActivity?) {
        act?.run {
            show(supportFragmentManager, "TemplateFilterDialog")
        }
    }

    override fun isTranslucent() = true

}
