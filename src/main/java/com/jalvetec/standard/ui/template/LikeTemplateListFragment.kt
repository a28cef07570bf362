/*
 * Shows a paged grid of templates fetched from the mine API, laid out according to the "direction"
 * argument. The base list class drives it: getObservable builds each page request,
 * loadDataCallback merges the results into datas, and the SimpleAdapter from getAdapter renders
 * that same list, so getAdapter must run before any callback. Orientation decides the column
 * count, the item aspect ratio and the direction code sent to the server.
 */
package com.jalvetec.standard.ui.template

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.startTemplateDetailActivity
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.onClick
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_vertical_template.*

const val PAGE_COUNT = 20

class LikeTemplateListFragment : BaseListFragment<List<TemplateData>>() {
    /**
     * Falls back to the vertical value both when there are no arguments and when the key is
     * missing, so in practice it is never null.
     */
    private val direction: Int? by lazy {
        arguments?.getInt(
            "direction",
            ValueOf.TemplateOptimized.Orientation.Vertical.value
        ) ?: ValueOf.TemplateOptimized.Orientation.Vertical.value
    }
    var pageIndex = 1
    private val datas = mutableListOf<TemplateData>()
    lateinit var mAdapter: SimpleAdapter<TemplateData>

    /**
     * A refresh replaces the list and a load-more appends to it; both redraw every row, because
     * datas is the adapter's own backing list.
     */
    override fun loadDataCallback(isLoadmore: Boolean, data: List<TemplateData>, hasMore: Boolean) {
        if (!isLoadmore) {
            datas.clear()
        }
        datas.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun getAdapter(): SimpleAdapter<TemplateData> {
        // Assigning mAdapter here is what lets loadDataCallback work; calling that callback first
        // would throw for an uninitialized lateinit property.
        mAdapter = SimpleAdapter(datas, R.layout.item_vertical_template) {
            iv_plate_img.run {
                val lp = layoutParams
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.dimensionRatio = if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value)
                        "W,16:9"
                    else
                        "W,9:16"
                }
            }


            tv_title.text = it.title
            item.round(8f)
            item.elevation = 2f
            loadImage(context, it.thumbnailUrl, iv_plate_img, R.drawable.ic_placeholder, R.drawable.ic_placeholder)
        }.bindEvent {
            onClick(item) {
                startTemplateDetailActivity(item.context, 0, it.id)
            }
        }
        return mAdapter
    }
    override fun addItemDecoration(recyclerView: RecyclerView) {
        super.addItemDecoration(recyclerView)
        val itemDeco = DividerGridItemDecoration(ViewUtils.dip2px(8f))
        recyclerView.addItemDecoration(itemDeco)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val spanCount = if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) 3 else 2
        return GridLayoutManager(context, spanCount)
    }

    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<List<TemplateData>> {
        // The page counter moves before the request is made: a refresh asks for page 1, and two
        // load-mores after it ask for pages 2 and 3.
        if (!isLoadmore) {
            pageIndex = 1
        } else {
            pageIndex += 1
        }
        // The server's direction code differs from the local value: vertical sends 2 and anything
        // else sends 1.
        val ori = if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) 2 else 1
        val params = hashMapOf(
            "type" to 3,
            "pIndex" to pageIndex,
            "sOfPage" to PAGE_COUNT,
            "direction" to ori
        )
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.MineApi::class.java).getMineTemplate(params)
    }
}
