/*
 * Builds a filter header with a tab row of top-level categories, a chip row of sub-categories, a
 * chip row of hot tags, and order and price dropdowns. Callers load data with setCategoryData and
 * setTagData, which insert an "all" entry at the head of the top list and of each non-empty child
 * list. Each tap updates categoryID, the tab index or an adapter's selection map, then calls
 * executeQuery. executeQuery joins the selected ids into comma-separated strings and passes them,
 * with payType, orderBy and the shared filterNameMap of labels, to mOnFilterResultCallBack. The
 * "more filter" entries open TemplateFilterDialog with the current lists and merged selection, and
 * its confirmed result is written back into the tabs and adapters before another query.
 */
package com.jalvetec.design.template.ui.weight

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.design.template.ui.TemplateFilterDialog
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext._log
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.json.JSONException
import org.json.JSONObject

class TemplateFilterLayout : LinearLayout {
    /**
     * Every constructor runs the same steps in this order. initCategoryAdapter must come before
     * initHotTagAdapter, which inflates its footer against rVSubCategoryRecyclerView.
     * initOtherFilter must run before setCategoryData, because initPayType writes to
     * tvTemplatePrice.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.d_headview_template_category, this, true)
        initMainCategoryIndicator()
        initCategoryAdapter()
        initHotTagAdapter()
        initOtherFilter()

        // This standalone button opens the same dialog as the trailing tab and both footer chips.
        findViewById<TextView>(R.id.tv_template_filter).setOnClickListener {
            showMoreFilterDialog()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.d_headview_template_category, this, true)
        initMainCategoryIndicator()
        initCategoryAdapter()
        initHotTagAdapter()
        initOtherFilter()

        findViewById<TextView>(R.id.tv_template_filter).setOnClickListener {
            showMoreFilterDialog()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(R.layout.d_headview_template_category, this, true)
        initMainCategoryIndicator()
        initCategoryAdapter()
        initHotTagAdapter()
        initOtherFilter()

        findViewById<TextView>(R.id.tv_template_filter).setOnClickListener {
            showMoreFilterDialog()
        }
    }

    /**
     * Kotlin runs property initializers before a secondary constructor's body, so this adapter and
     * filterNameMap already exist when the init calls above use them, even though they are
     * declared below.
     */
    private val mRvSubCategoryAdapter = SubCategoryAdapter()
    /**
     * Built by the given initializer on first read, which is initHotTagAdapter during
     * construction.
     */
    private val mRvTotTagAdapter: HotTagAdapter by lazy(TemplateFilterLayoutHotTagAdapterInitializer)
    /**
     * This is the caller's list itself, not a copy. setCategoryData inserts the all entry into it,
     * and showMoreFilterDialog may remove its last element.
     */
    private var manCategoryList: MutableList<CategoryBean>? = null
    /**
     * Tag groups from setTagData, again the caller's list. Only the first group fills the hot-tag
     * row; the whole list goes to the dialog.
     */
    private var mTagBeanList: MutableList<CategoryBean>? = null
    var categoryID: String? = null //一级分类的选中项
    /**
     * Sort key sent with every query; both dropdowns are seeded with it.
     */
    var orderBy: Int = 2
    /**
     * Starts null. initPayType maps 0 and 1 to their own labels, and anything else, null included,
     * to 全部.
     */
    var payType: Int? = null

    lateinit var magicIndicator: MagicIndicator
    lateinit var layoutSubcategory: LinearLayout
    lateinit var rVSubCategoryRecyclerView: RecyclerView
    lateinit var tvTemplatePrice: TextView
    lateinit var mTvTagName: TextView
    /**
     * Display labels keyed orderName, category, subcategory and payType. Each put method stores a
     * fallback label when given null. This same instance is passed to the callback on every query.
     */
    private val filterNameMap = HashMap<String, String>().apply {
        put("orderName", "综合")
    }
    var mOnFilterResultCallBack: OnFilterResultCallBack? = null


    private fun initOtherFilter() {
        val tvTemplateView = findViewById<TextView>(R.id.tv_template_type)
        val layoutFilterView = findViewById<ConstraintLayout>(R.id.layout_filter_view)
        // Each tap builds a new popup seeded with the current orderBy, turns this view's arrow up,
        // and anchors the popup below layout_filter_view.
        tvTemplateView.setOnClickListener {
            changeAllowIcon(true, tvTemplateView)
            TemplateFilterPop(
                context,
                1,
                orderBy,
                null,
                TemplateFilterLayoutOrderSelectListener(tvTemplateView, this),
                TemplateFilterLayoutOrderPopDismissListener(this, tvTemplateView)
            ).apply {
                showAsDropDown(layoutFilterView)
            }
        }
        tvTemplatePrice = findViewById(R.id.tv_template_price)
        // The price popup is also given the current payType, so it opens with the present choice.
        tvTemplatePrice.setOnClickListener {
            changeAllowIcon(true, tvTemplatePrice)
            TemplateFilterPop(
                context,
                2,
                orderBy,
                payType,
                TemplateFilterLayoutPriceSelectListener(this),
                TemplateFilterLayoutPricePopDismissListener(this)
            ).apply {
                showAsDropDown(layoutFilterView)
            }
        }
    }

    /**
     * Sets the up or down arrow as the right-hand drawable. setCompoundDrawables draws with the
     * bounds already on the drawable, so setBounds to its minimum size is needed for the arrow to
     * show. A null drawable leaves the view unchanged.
     */
    fun changeAllowIcon(isShow: Boolean, tvTextView: TextView) {
        val drawable = if (isShow) ContextCompat.getDrawable(context, PublicR.mipmap.d_icon_template_filter_allow_up)
        else ContextCompat.getDrawable(context, PublicR.mipmap.d_icon_template_filter_allow_down)
        drawable?.apply {
            setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvTextView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun initMainCategoryIndicator() {
        magicIndicator = findViewById(R.id.tab_man_category)
        CommonNavigator(context).apply {
            leftPadding = 10
            adapter = object : CommonNavigatorAdapter() {
                // Gives one tab per category plus a trailing more-filter tab. Example: 5
                // categories, the all entry included, give a count of 6, and index 5 is the extra
                // tab. A null or empty list gives no tabs.
                override fun getCount(): Int {
                    manCategoryList?.apply {
                        if (isNotEmpty())
                            return size + 1
                    }
                    return 0
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return TemplateCategoryPagerTitleView(context).apply {
                        // An index equal to size is the trailing tab added by getCount. A null
                        // list makes return@apply leave a blank title with no click handler.
                        val bean = manCategoryList?.let {
                            if (it.size == index) CategoryBean.moreFilterCategoryBean()
                            else it[index]
                        } ?: return@apply
                        text = bean.name
                        setNormalColor(Color.parseColor("#545454"))
                        setSelectedColor(Color.parseColor("#FF4533"))
                        textSize = 13f

                        setOnClickListener {
                            if (bean.isAllCategory()) {//点击全部
                                setManCategoryCurrentItem(index)
                                layoutSubcategory.hide()
                                categoryID = null
                                // Only the selection is cleared here; the sub list keeps its items
                                // but stays hidden.
                                mRvSubCategoryAdapter.resetSelectMap()
                                putCategoryName(null)
                            } else if (bean.isMoreFilterCategory()) {//筛选
                                showMoreFilterDialog()
                            } else {
                                setManCategoryCurrentItem(index)
                                categoryID = bean.id
                                putCategoryName(bean.name)

                                // Passing no default id selects index 0, the inserted all entry,
                                // when the list has items.
                                setSubCategoryAdapter(bean.items, null)
                                layoutSubcategory.isVisible = bean.items?.isNotEmpty() == true
                            }
                            // This runs for every branch, the more-filter tab included, so a query
                            // with unchanged state goes out right after the dialog is shown.
                            executeQuery()
                        }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return DesignTabIndicator(context)
                }
            }
            // Assigning the navigator and then notifying builds the tabs. The row stays empty
            // until setCategoryData supplies a list and notifies again.
            magicIndicator.navigator = this
        }
        magicIndicator.navigator.notifyDataSetChanged()

    }

    private fun initCategoryAdapter() {
        layoutSubcategory = findViewById(R.id.layout_subcategory)
        rVSubCategoryRecyclerView = findViewById(R.id.rv_sub_category_list)
        rVSubCategoryRecyclerView.configLinearRecyclerView(PublicR.color.transparent, 12.dp2px())
        rVSubCategoryRecyclerView.adapter = mRvSubCategoryAdapter
        mRvSubCategoryAdapter.addChildClickViewIds(PublicR.id.tv_sub_name)
        // Only taps on the chip text count. Each tap toggles the selection under the rules in
        // onCheckItem and queries at once.
        mRvSubCategoryAdapter.setOnItemChildClickListener { adapter, view, position ->
            mRvSubCategoryAdapter.onCheckItem(position)
            executeQuery()
        }

        // Trailing chip that reuses the item layout. It is styled by hand as unselected because it
        // is not a data item and convert does not style it.
        val headView: View = LayoutInflater.from(context)
            .inflate(PublicR.layout.d_item_template_sub_category, rVSubCategoryRecyclerView, false)
        headView.findViewById<TextView>(PublicR.id.tv_sub_name).apply {
            setTextColor(Color.parseColor("#6E6E6E"))
            paint.isFakeBoldText = false
            text = "更多筛选"
            setBackgroundResource(PublicR.drawable.d_bg_template_item_sub_category_uncheck)
        }
        headView.setOnClickListener {
            showMoreFilterDialog()
        }
        // Index 0 places it first among the footers, so it follows all data chips in the
        // horizontal row.
        mRvSubCategoryAdapter.addFooterView(headView, 0, LinearLayout.HORIZONTAL)
    }

    private fun initHotTagAdapter() {
        // Label for the first tag group; setTagData writes its text.
        mTvTagName = findViewById(PublicR.id.tv_tag_name)
        val mRvHotTagView = findViewById<RecyclerView>(R.id.rv_hot_tag_list)
        mRvHotTagView.configLinearRecyclerView(PublicR.color.transparent, 10.dp2px())
        mRvHotTagView.adapter = mRvTotTagAdapter
        mRvTotTagAdapter.addChildClickViewIds(PublicR.id.tv_tag_name)
        mRvTotTagAdapter.setOnItemChildClickListener { adapter, view, position ->
            mRvTotTagAdapter.onCheckItem(position)
            executeQuery()
        }

        // Same trailing more-filter chip as in the sub-category row, but the background is left
        // unchanged.
        val headView: View = LayoutInflater.from(context)
            .inflate(PublicR.layout.d_item_template_hot_tag, rVSubCategoryRecyclerView, false)
        headView.findViewById<TextView>(PublicR.id.tv_tag_name).apply {
            setTextColor(Color.parseColor("#6E6E6E"))
            paint.isFakeBoldText = false
            text = "更多筛选"
        }
        headView.setOnClickListener {
            showMoreFilterDialog()
        }
        mRvTotTagAdapter.addFooterView(headView, 0, LinearLayout.HORIZONTAL)
    }

    /**
     *一级
     */
    fun setCategoryData(
        categoryList: MutableList<CategoryBean>,
        defManCategoryId: String?,
        defSubCategoryID: String?,
        extraParams: String?
    ) {
        // Each call inserts an all entry into the caller's list, so passing the same list twice
        // adds a second one. After the insert, list positions match tab indices, and
        // checkManCategoryItem relies on that.
        categoryID = defManCategoryId
        manCategoryList = categoryList
        addAllCategoryList(manCategoryList!!)
        magicIndicator.navigator.notifyDataSetChanged()

        // payType is settled before the default selection because checkManCategoryItem ends with
        // executeQuery, which sends it.
        initPayType(extraParams)

        checkManCategoryItem(categoryList, defManCategoryId, defSubCategoryID)

    }

    /**
     * Adds an all entry at index 0 of the list and of every non-empty child list. A null or empty
     * child list stays as it is, so that category shows no sub row.
     */
    private fun addAllCategoryList(categoryList: MutableList<CategoryBean>) {
        categoryList.add(0, CategoryBean.newAllCategoryBean())
        categoryList.forEach { categoryBean ->
            categoryBean.items?.apply {
                if (isNotEmpty()) {
                    add(0, CategoryBean.newAllCategoryBean())
                }
            }
        }
    }

    private fun initPayType(extraParams: String?) {
        val setExtraPayType = parseExtraJson(extraParams)
        // -1 means no usable value, so the existing payType is kept.
        if (setExtraPayType != -1) {
            payType = setExtraPayType
        }
        // Example: extraParams {"payType":1} gives 1 and the label 会员免费. Null or malformed JSON
        // keeps payType, and a payType that is still null shows 全部.
        tvTemplatePrice.text = when (payType) {
            0 -> "免费"
            1 -> "会员免费"
            else -> "全部"
        }
        putTemplatePayType(tvTemplatePrice.text.toString())
    }

    /**
     * Returns the payType field, or -1 when the string is null, empty, lacks the key or is not
     * valid JSON. optInt gives 0 for a value it cannot read as a number, so {"payType":"x"} counts
     * as 0.
     */
    private fun parseExtraJson(extraJson: String?): Int {
        try {
            if (extraJson != null && extraJson.isNotEmpty()) {
                val jsonObj = JSONObject(extraJson)
                return if (jsonObj.has("payType")) {
                    jsonObj.optInt("payType")
                } else -1
            }
            return -1
        } catch (e: JSONException) {
            e.printStackTrace()
            return -1
        }
    }

    /**
     *一级标签
     */
    fun setTagData(tag: MutableList<CategoryBean>) {
        // tag must hold at least one group, because first() throws on an empty list.
        mTagBeanList = tag
        addAllTagList(tag)
        val firstTag = tag.first()
        mTvTagName.text = firstTag.name
        // Only the first group's items fill the row, with their all entry now at index 0. Checking
        // index 0 stores the all placeholder, so no specific tag is sent. An empty group leaves
        // nothing selected.
        mRvTotTagAdapter.setList(firstTag.items)
        if (mRvTotTagAdapter.data.isNotEmpty()) mRvTotTagAdapter.onCheckItem(0)
    }

    /**
     * Unlike addAllCategoryList, no all entry is added to the group list itself, only to each
     * non-empty group's items.
     */
    private fun addAllTagList(categoryList: MutableList<CategoryBean>) {
        categoryList.forEach { categoryBean ->
            categoryBean.items?.apply {
                if (isNotEmpty()) {
                    add(0, CategoryBean.newAllCategoryBean())
                }
            }
        }
    }

    private fun checkManCategoryItem(
        categoryList: List<CategoryBean>,
        defManCategoryId: String?,
        defSubCategoryID: String?
    ) {
        // categoryList already starts with the all entry, so the index found is the tab index.
        // Example: an id matching the third item of the caller's original list gives index 3.
        if (!defManCategoryId.isNullOrEmpty()) {
            val toCheckIndex = categoryList.indexOfFirst { it.id == defManCategoryId }
            magicIndicator.navigator.onPageSelected(toCheckIndex)
            if (toCheckIndex >= 0) {
                putCategoryName(categoryList[toCheckIndex].name)
                // The default sub id is resolved by setSubCategoryList. When it is null or absent,
                // the rules there decide what is selected.
                setSubCategoryAdapter(categoryList[toCheckIndex].items, defSubCategoryID)
            } else {
                putCategoryName(null)
            }
            executeQuery()
        } else {
            // With no default, tab 0 (the all entry) is marked, the sub-category adapter is left
            // as it is, and a query goes out.
            magicIndicator.navigator.onPageSelected(0)
            putCategoryName(null)
            executeQuery()
        }


    }

    /**
     * The row is shown only when the list has items. The adapter is refilled in both cases, so a
     * null list clears the old chips.
     */
    private fun setSubCategoryAdapter(categoryList: List<CategoryBean>?, defSubCategoryID: String?) {
        if (categoryList?.isNotEmpty() == true) {
            layoutSubcategory.show()
        } else {
            layoutSubcategory.hide()
        }
        mRvSubCategoryAdapter.setSubCategoryList(categoryList, defSubCategoryID)
    }

    /**
     * Sub ids and tag ids arrive as comma-joined strings, or null when only an all entry or
     * nothing is selected. The subcategory label is refreshed from the first selected chip.
     * Nothing is sent while no callback is set.
     */
    fun executeQuery() {
        val categorySet = mRvSubCategoryAdapter.getSubCategoryIds()
        val tagSet = mRvTotTagAdapter.getTagIds()
        putSubCategoryName(mRvSubCategoryAdapter.firstFilterName())

        mOnFilterResultCallBack?.onFilterResult(categoryID, categorySet, payType, orderBy, tagSet, filterNameMap)
    }

    private fun putCategoryName(category: String?) {
        filterNameMap["category"] = category ?: "全部"
    }

    private fun putSubCategoryName(subcategory: String?) {
        filterNameMap["subcategory"] = subcategory ?: "全部"
    }

    fun putTemplatePayType(payName: String?) {
        filterNameMap["payType"] = payName ?: "全部"
    }

    fun putTemplateOrderType(orderName: String?) {
        filterNameMap["orderName"] = orderName ?: "综合"
    }

    /**
     * Selection lives in selectHasMap keyed by item id, and the all state is stored under key
     * "-1". convert highlights any item whose id is a key. Items with a null id skip styling and
     * keep whatever colours the recycled view had.
     */
    class HotTagAdapter :
        BaseQuickAdapter<CategoryBean, BaseViewHolder>(PublicR.layout.d_item_template_hot_tag) {

        val selectHasMap: HashMap<String, CategoryBean> = HashMap()

        override fun convert(holder: BaseViewHolder, item: CategoryBean) {
            holder.setText(PublicR.id.tv_tag_name, item.name)
            item.id?.apply {
                if (selectHasMap.containsKey(this)) {
                    holder.setTextColor(PublicR.id.tv_tag_name, Color.parseColor("#FF4533"))
                    holder.getView<TextView>(PublicR.id.tv_tag_name).paint.isFakeBoldText = true
                } else {
                    holder.setTextColor(PublicR.id.tv_tag_name, Color.parseColor("#6E6E6E"))
                    holder.getView<TextView>(PublicR.id.tv_tag_name).paint.isFakeBoldText = false
                }
            }
        }

        /**
         * A tap on a selected specific tag removes it and, if none remain, restores the
         * placeholder; a tap on a selected all entry does nothing. A tap on the unselected all
         * entry clears everything; a tap on an unselected tag drops the placeholder and adds it.
         * Example: {"-1"}, tap 7 gives {7}; tap 7 again gives {"-1"}.
         */
        fun onCheckItem(position: Int) {
            val item = getItem(position)
            if (selectHasMap.containsKey(item.id)) {
                if (!item.isAllCategory()) {
                    selectHasMap.remove(item.id)
                    if (selectHasMap.size == 0) {
                        val allCatetory = CategoryBean.newAllCategoryBean()
                        selectHasMap["-1"] = allCatetory
                    }
                }
            } else {
                if (item.isAllCategory()) {
                    selectHasMap.clear()
                    val allCatetory = CategoryBean.newAllCategoryBean()
                    selectHasMap["-1"] = allCatetory
                } else {
                    selectHasMap.remove("-1")

                    selectHasMap[item.id!!] = item
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Joins the selected ids with commas and skips all entries; i marks whether the first id
         * has been written. Order follows HashMap iteration, not the list, so {7, 12} may come out
         * as "12,7". Returns null when no specific tag is selected.
         */
        fun getTagIds(): String? {
            val ids = StringBuilder()
            var i = 1
            for ((key, value) in selectHasMap) {
                if (value.isAllCategory()) continue
                if (i == 1) {
                    i = 0
                    ids.append(key)
                    continue
                }
                ids.append(",").append(key)
            }
            return if (ids.length > 0) ids.toString() else null
        }

        /**
         * Replaces the whole selection. An empty map leaves nothing selected, not even the
         * placeholder.
         */
        fun putSelectHastMap(hastMap: HashMap<String, CategoryBean>) {
            resetSelectMap()
            selectHasMap.putAll(hastMap)
            notifyDataSetChanged()
        }

        fun resetSelectMap() {
            selectHasMap.clear()
        }

        fun removeAllCateBean() {
            selectHasMap.remove("-1")
            notifyDataSetChanged()
        }
    }


    /**
     * Declared inner so setSubCategoryList can scroll rVSubCategoryRecyclerView. Selection rules
     * match HotTagAdapter, and a selected chip also gets the checked background.
     */
    private inner class SubCategoryAdapter :
        BaseQuickAdapter<CategoryBean, BaseViewHolder>(PublicR.layout.d_item_template_sub_category) {

        val selectHasMap: HashMap<String, CategoryBean> = HashMap()

        override fun convert(holder: BaseViewHolder, item: CategoryBean) {
            holder.setText(PublicR.id.tv_sub_name, item.name)
            item.id?.apply {
                if (selectHasMap.containsKey(this)) {
                    holder.setTextColor(PublicR.id.tv_sub_name, Color.parseColor("#FF4533"))
                    holder.getView<TextView>(PublicR.id.tv_sub_name).paint.isFakeBoldText = true
                    holder.setBackgroundResource(PublicR.id.tv_sub_name, PublicR.drawable.d_bg_template_item_sub_category)
                } else {
                    holder.setTextColor(PublicR.id.tv_sub_name, Color.parseColor("#6E6E6E"))
                    holder.getView<TextView>(PublicR.id.tv_sub_name).paint.isFakeBoldText = false
                    holder.setBackgroundResource(PublicR.id.tv_sub_name, PublicR.drawable.d_bg_template_item_sub_category_uncheck)
                }
            }
        }

        fun onCheckItem(position: Int) {
            val item = getItem(position)
            if (selectHasMap.containsKey(item.id)) {
                if (!item.isAllCategory()) {
                    selectHasMap.remove(item.id)
                    if (selectHasMap.size == 0) {
                        val allCatetory = CategoryBean.newAllCategoryBean()
                        selectHasMap["-1"] = allCatetory
                    }
                }
            } else {
                if (item.isAllCategory()) {
                    selectHasMap.clear()
                    val allCatetory = CategoryBean.newAllCategoryBean()
                    selectHasMap["-1"] = allCatetory
                } else {
                    selectHasMap.remove("-1")

                    selectHasMap[item.id!!] = item
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Clears the selection before loading. A given id that is found gets selected and scrolled
         * into view; an id not in the list leaves nothing selected. With no id, itemCount also
         * counts the footer chip, so a count above 1 means at least one data item, and index 0 is
         * selected.
         */
        fun setSubCategoryList(list: List<CategoryBean>?, defSelectID: String?) {
            resetSelectMap()
            setList(list)

            if (defSelectID != null) {
                val toCheckIndex = data.indexOfFirst { it.id == defSelectID }
                if (toCheckIndex != -1) {
                    onCheckItem(toCheckIndex)
                    rVSubCategoryRecyclerView.smoothScrollToPosition(toCheckIndex)
                }
            } else if (itemCount > 1) {
                onCheckItem(0)
            }
        }

        fun resetSelectMap() {
            selectHasMap.clear()
        }

        fun getSubCategoryIds(): String? {
            val ids = StringBuilder()
            var i = 1
            for ((key, value) in selectHasMap) {
                if (value.isAllCategory()) continue
                if (i == 1) {
                    i = 0
                    ids.append(key)
                    continue
                }
                ids.append(",").append(key)
            }
            return if (ids.length > 0) ids.toString() else null
        }

        /**
         * Unlike getSubCategoryIds, this walks the list in display order and returns the stored
         * name of the first item whose id is a key. Example: items [all, A, B] with only B
         * selected return B's name. An empty map returns null, which becomes 全部.
         */
        fun firstFilterName(): String? {
            if (selectHasMap.isEmpty()) return null
            for (index in 0 until data.size) {
                val filterCat = selectHasMap[getItem(index).id]
                if (filterCat != null) {
                    return filterCat.name
                }
            }
            return null
        }

        /**
         * Unlike the tag adapter's version, an empty map restores the all placeholder, so this row
         * does not end up with nothing selected.
         */
        fun putSelectHastMap(hastMap: HashMap<String, CategoryBean>) {
            selectHasMap.clear()
            if (hastMap.isNotEmpty()) {
                selectHasMap.putAll(hastMap)
            } else {
                selectHasMap["-1"] = CategoryBean.newAllCategoryBean()
            }
            notifyDataSetChanged()
        }
    }


    /**
     * subCategory and tags are comma-joined ids or null. filterName is the layout's own map, not a
     * copy, so later changes show in it.
     */
    interface OnFilterResultCallBack {
        fun onFilterResult(
            category: String?, subCategory: String?, payType: Int?, orderBy: Int?, tags: String?,
            filterName: HashMap<String, String>
        )
    }

    private fun removeLastIndex() {
        manCategoryList?.apply {
            if (find { it.isMoreFilterCategory() } != null) {
                removeAt(size - 1)
            }
        }
        mTagBeanList?.apply {
            if (find { it.isMoreFilterCategory() } != null) {
                removeAt(size - 1)
            }
        }
    }

    /**
     * Builds the merged selection for the dialog: the top category bean whose id equals
     * categoryID, if any, plus all selected sub and tag beans keyed by id. The "-1" placeholder is
     * then removed.
     */
    private fun getAllSelectHashMap(): HashMap<String, CategoryBean> {
        val hashMap = HashMap<String, CategoryBean>()
        val manTagCategory = manCategoryList?.firstOrNull {
            it.id == categoryID
        }

        if (manTagCategory != null) {
            hashMap[manTagCategory.id!!] = manTagCategory
        }

        mRvSubCategoryAdapter.selectHasMap.apply {
            hashMap.putAll(this)
        }
        mRvTotTagAdapter.selectHasMap.apply {
            hashMap.putAll(this)
        }
        hashMap.remove("-1")
        return hashMap
    }

    /**
     * Applies the dialog result. The first list must hold exactly one top category; otherwise a
     * toast is shown and the tabs stay as they were, but tags are still applied and a query still
     * runs.
     */
    private fun parseFilterResultBindView(
        manCategoryBean: List<CategoryBean>,
        tagCategoryBean: List<CategoryBean>
    ) {
        when (manCategoryBean.size) {
            1 -> {
                val manCatetory = manCategoryBean[0]
                // The all category resets to tab 0, clears categoryID and the sub selection, and
                // hides the sub row.
                if (manCatetory.isAllCategory()) {
                    categoryID = null
                    setManCategoryCurrentItem(0)
                    mRvSubCategoryAdapter.resetSelectMap()
                    layoutSubcategory.hide()
                } else {
                    // Matches by id against the layout's own list so the tab index is correct. The
                    // sub selection comes from the items the dialog flagged isSelected.
                    manCategoryList?.forEachIndexed { index, source ->
                        if (manCatetory.id == source.id) {
                            categoryID = source.id
                            setManCategoryCurrentItem(index)
                            val subList = source.items
                            val tempSubCategorys = HashMap<String, CategoryBean>()
                            subList?.forEach {
                                if (it.isSelected == true) tempSubCategorys[it.id!!] = it
                            }

                            // setSubCategoryAdapter selects index 0 first. putSelectHastMap then
                            // replaces that with the dialog's picks, or with the placeholder if
                            // none were picked.
                            setSubCategoryAdapter(subList, null)

                            mRvSubCategoryAdapter.putSelectHastMap(tempSubCategorys)
                        }
                    }
                }
            }
            else -> showToast("返回数据格式错误")
        }

        // An empty tag result clears the selection, so no tag is highlighted and getTagIds returns
        // null.
        if (tagCategoryBean.isEmpty()) {
            mRvTotTagAdapter.resetSelectMap()
            mRvTotTagAdapter.notifyDataSetChanged()
        } else {
            val tempTags = HashMap<String, CategoryBean>()
            tagCategoryBean.forEach {
                // Only tags flagged isSelected are kept; if none are flagged, the map ends up
                // empty.
                if (it.isSelected == true) tempTags[it.id!!] = it
            }
            mRvTotTagAdapter.putSelectHastMap(tempTags)

            //选中了具体标签时去掉"全部"
            if ((mTagBeanList?.isNotEmpty() == true)) {
                mTagBeanList?.first()?.items?.apply {
                    forEach {
                        if (!it.isAllCategory() && tempTags.containsKey(it.id!!)) {
                            mRvTotTagAdapter.removeAllCateBean()
                        }
                    }
                }

            }
        }
        executeQuery()
    }

    private fun setManCategoryCurrentItem(position: Int) {
        // Drives the navigator as if a pager had settled on this page, so the selected title and
        // the indicator both move to position.
        magicIndicator.navigator.onPageSelected(position)
        magicIndicator.navigator.onPageScrolled(position, 0f, 0)
    }

    private fun showMoreFilterDialog() {

        // Arguments come from the live lists and the merged selection. The ArrayList casts require
        // the lists passed to setCategoryData and setTagData to be ArrayLists.
        val filterdialog = TemplateFilterDialog()
        val args = Bundle().apply {
            manCategoryList?.apply {
                // Removes the last entry only when it is a trailing "more filter" bean, so the
                // dialog gets only real categories; the tab row adds that tab itself in getCount.
                if (isNotEmpty() && last().isMoreFilterCategory()) removeAt(size - 1)
            }
            manCategoryList?.apply {
                putParcelableArrayList("main_category_list", this as ArrayList<CategoryBean>)
            }
            mTagBeanList?.apply {
                putParcelableArrayList("sub_category_list", this as ArrayList<CategoryBean>)
            }
            putSerializable("selected_list", getAllSelectHashMap())
        }

        filterdialog.setArgs(args)
        // On confirm, first holds the chosen top categories and second the tags. Both go to
        // parseFilterResultBindView, which ends with a query.
        filterdialog.setOnSelectConfirmListener {
            _log("======OnSelectConfirm start====")
            parseFilterResultBindView(it.first, it.second)
            for (x in it.first) _log("=======first: ${x.name}")
            for (x in it.second) _log("=======second: ${x.name}")
            _log("======OnSelectConfirm end====")
        }
        // The view's context must be a FragmentActivity for this cast to succeed.
        filterdialog.show(context as FragmentActivity)
    }
}
