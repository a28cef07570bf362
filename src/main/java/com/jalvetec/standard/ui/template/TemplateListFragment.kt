/*
 * Shows templates as a refreshable, paged grid of cards whose layout, column count and request all
 * follow the current orientation sCurOrientation. When the load presenter is created, the fragment
 * reads a category and a search keyword from its arguments. Each page request sends those filters
 * plus the orientation to the home API's templateList. Each returned TemplateData is bound into a
 * small card showing its title, thumbnail and price. Tapping a card logs an event and opens the
 * template detail screen for that id and orientation.
 */
package com.jalvetec.standard.ui.template

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isFree
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.getS
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.ValueOf.TemplateOptimized
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.startTemplateDetailActivity

class TemplateListFragment : AbsRefreshFragment<TemplateData>() {

    private var category: Int? = null
    private var keyWord: String? = null

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        classicsFooter.setIsNotFinished(false)
        // The 3 dp gap is converted to pixels before it is given to the grid decoration.
        recyclerView.addItemDecoration(DividerGrid(dip2px(3f), false))
    }

    override fun getAdapter(): AcrobatAdapter<TemplateData> {
        return AcrobatAdapter {
            itemDSL {
                // The card layout must agree with the span count in getLayoutManager: vertical
                // cards go three per row, and horizontal cards go two per row.
                resId(if (sCurOrientation == TemplateOptimized.Orientation.Vertical)
                    R.layout.item_small_normal_vertical_template_layout else
                    R.layout.item_small_normal_horizontal_template_layout)
                showItem { data, index, v ->
                    val titleView = v.findViewById<TextView>(R.id.tv_title)
                    val plateImageView = v.findViewById<ImageView>(R.id.iv_plate_img)
                    val vipView = v.findViewById<TextView>(R.id.iv_vip)
                    val priceView = v.findViewById<TextView>(R.id.tv_price)
                    val priceIconView = v.findViewById<ImageView>(R.id.iv_price)
                    titleView.text = data.title
                    loadImage(v.context, data.thumbnailUrl,
                            plateImageView,
                            R.drawable.template_placeholder,
                            R.drawable.template_placeholder)
                    // The VIP badge and price icon appear only for paid templates, and are hidden
                    // again for free ones because views are reused.
                    vipView.setVisible(!data.isFree())
                    priceIconView.setVisible(!data.isFree())
                    if (data.isFree()) {
                        priceView.text = getS(R.string.free)
                    } else {
                        // The two leading spaces are part of the shown text, which sits beside the
                        // price icon that paid templates make visible.
                        priceView.text = "  ${LhStringUtils.getDisplayPrice(data.price)}"
                    }
                }
                onClick { data, index ->
                    val orientation = if (sCurOrientation == TemplateOptimized.Orientation.Vertical) {
                        TemplateOptimized.Orientation.Vertical.value
                    } else {
                        TemplateOptimized.Orientation.Horizontal.value
                    }
                    eventU("category_page_click_single_template")
                    // The fragment may already be detached when a click arrives, in which case no
                    // screen is opened.
                    context?.let {
                        startTemplateDetailActivity(it, orientation, data.id)
                    }
                }
            }
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, if (sCurOrientation == TemplateOptimized.Orientation.Vertical) 3 else 2)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<TemplateData> {
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so whenever arguments exist, category is
            // non-null and a "category" of "0" can be sent.
            category = it.getInt("template_category")
            keyWord = it.getString("template_search_key")
        }

        return object : SimpleLoadPresenter<TemplateData>(this) {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<TemplateData>>> {
                // The page size and the page index come from the presenter, and isLoadMore decides
                // whether the next page or the first page is requested.
                val map = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                    category?.toInt()?.let {
                        put("category", it.toString())
                    }
                    keyWord?.let {
                        put("keyword", it)
                    }
                    // The direction is sent on every request, so the server returns templates that
                    // match the card layout in use.
                    put("direction", sCurOrientation.value)
                }

                return RetrofitMgr
                        .getCommonRetrofit()
                        .create(JalveTecApi.HomeApi::class.java)
                        .templateList(map)
                        .setCheckEmpty(true)
            }
        }
    }


}
