/*
 * Pages through one category's templates and lays them out in a six-span grid, with vertical
 * templates three to a row and horizontal ones two to a row. create stores the category id, and
 * getObservable uses it to request 50 items per page. loadDataCallback rebuilds datas, the list
 * the adapter shares, from every item loaded so far. The span lookup then sizes each item by its
 * type.
 */
package com.jalvetec.standard.ui.template

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.constants.ValueOf.TemplateOptimized
import com.jalvetec.laihuabase.constants.ValueOf.TemplateOptimized.Orientation
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.standard.ui.main.ItemDecoration

import io.reactivex.Observable

class TemplateClassifyListFragment : BaseListFragment() {

    /**
     * Set from the arguments on each request; without arguments, which create provides, the !!
     * throws.
     */
    var id: Int? = 0

    /**
     * The adapter holds this same instance, so it is refilled in place and never replaced.
     */
    var datas = mutableListOf<TemplateItem<*>>()

    private lateinit var mAdapter: TemplateVertaiclAndHorizontalListAdapter

    /**
     * All templates loaded so far; a refresh clears it.
     */
    private var sourceData = ArrayList<TemplateData>()

    override fun addItemDecoration(recyclerView: RecyclerView) {
        super.addItemDecoration(recyclerView)
        recyclerView.addItemDecoration(ItemDecoration())
    }

    /**
     * pageIndex only advances in doOnNext, so a failed load-more asks for the same page again next
     * time.
     */
    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<MutableList<TemplateData>> {
        val nextPageIndex = if (isLoadmore) pageIndex + 1 else 1
        this.id = arguments?.getInt("id")!!
        val params = hashMapOf(
                "category" to id.toString(),
                "sOfPage" to "50",
                "pIndex" to nextPageIndex.toString()
        )
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java).getTemplate(params)
                .doOnNext { pageIndex = nextPageIndex }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)
        // Spans out of 6: 2 for a vertical item or its placeholder, 3 for a horizontal one, 6 for
        // the end marker. It reads mAdapter, which getAdapter sets.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var itemType = mAdapter.getItemViewType(position)
                return when {
                    itemType == TemplateItemType.VERTICAL_TEMPLATE.value || itemType == TemplateItemType.NULL_PLACEHOLDER_VERTICAL_TEMPLATE.value -> 2
                    itemType == TemplateItemType.HORIZONTAL_TEMPLATE.value || itemType == TemplateItemType.NULL_PLACEHOLDER_HORIZONTAL_TEMPLATE.value -> 3
                    itemType == TemplateItemType.NO_MORE.value -> 6
                    else -> 2
                }
            }
        }
        return layoutManager
    }

    /**
     * Non-empty data is ignored here.
     */
    fun setData(data: MutableList<TemplateData>) {
        if (data.isEmpty()) {
            showEmptyView()
        }
    }

    override fun loadDataCallback(isLoadmore: Boolean, data: MutableList<TemplateData>, hasMore: Boolean) {
        if (!isLoadmore)
            sourceData.clear()
        sourceData.addAll(data)
        datas.clear()
        //横竖屏分别呈现，一行3个竖屏，一行2个横屏
        val templateVerticals = ArrayList<TemplateData>()
        val templateHorizontels = ArrayList<TemplateData>()
        sourceData.forEach {
            if (it.direction == TemplateOptimized.Orientation.Vertical.value)
                templateVerticals.add(it)
            else
                templateHorizontels.add(it)
        }
        // Groups of 3 verticals and 2 horizontals alternate until both run out of full groups.
        // Example: 7 verticals and 3 horizontals give forCount 2; i=0 adds verticals 0-2 and
        // horizontals 0-1, and i=1 adds verticals 3-5 but no horizontals, since (3-2)/2 is 0.
        var forCount = Math.max(templateVerticals.size / 3, templateHorizontels.size / 2)
        for (i in 0 until forCount) {
            if ((templateVerticals.size - i * 3) / 3 >= 1) {
                for (k in 0 until 3) {
                    var data = TemplateItem(TemplateItemType.VERTICAL_TEMPLATE.value, templateVerticals[i * 3 + k])
                    datas.add(data)
                }
            }
            if ((templateHorizontels.size - i * 2) / 2 >= 1) {
                for (k in 0 until 2) {
                    var data = TemplateItem(TemplateItemType.HORIZONTAL_TEMPLATE.value, templateHorizontels[i * 2 + k])
                    datas.add(data)
                }
            }
        }
        //竖屏剩余的
        val verticalRemainder = templateVerticals.size % 3
        // Leftover verticals, which is vertical 6 in that example.
        for (i in templateVerticals.size - verticalRemainder until templateVerticals.size) {
            var data = TemplateItem(TemplateItemType.VERTICAL_TEMPLATE.value, templateVerticals[i])
            datas.add(data)
        }
        //竖屏剩余的单独占位
        if (verticalRemainder == 1) {
            // Only a single leftover vertical gets a blank partner; two leftovers get none.
            var data = TemplateItem(TemplateItemType.NULL_PLACEHOLDER_VERTICAL_TEMPLATE.value, TemplateData(Orientation.Vertical.value))
            datas.add(data)
        }
        //横屏剩余的
        val horizontalRemainder = templateHorizontels.size % 2
        for (i in templateHorizontels.size - horizontalRemainder until templateHorizontels.size) {
            var data = TemplateItem(TemplateItemType.HORIZONTAL_TEMPLATE.value, templateHorizontels[i])
            datas.add(data)
        }
        // The end marker is added only when there are no more pages.
        if (!hasMore) {
            datas.add(TemplateItem(TemplateItemType.NO_MORE.value, TemplateData()))
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Last page that loaded; starts at 1.
     */
    var pageIndex = 1

    override fun getAdapter(): TemplateVertaiclAndHorizontalListAdapter {
        mAdapter = TemplateVertaiclAndHorizontalListAdapter(datas)
        return mAdapter
    }


    companion object {
        /**
         * The id stored under "id" here is what getObservable reads back.
         */
        fun create(id: Int): TemplateClassifyListFragment {
            val bundle = Bundle()
            bundle.putInt("id", id)
            val fragment = TemplateClassifyListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
