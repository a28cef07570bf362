/*
 * Shows the user's saved templates in a two-column staggered grid. getInstance stores curSign in
 * the arguments, init copies it into curSign, and every request maps it to a type filter. Each
 * cell's image ratio and orientation icon come from the template's direction. Page results, empty
 * results and tab visibility changes each pass a has-items flag to postCollectShareBtn.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.startCommonVideoPlayActivity

class MineCollectFragment: AbsMineTabFragment<TemplateData>(){

    companion object {
        private const val CURRENT_SIGN = "curSign"

        /**
         * Use this instead of the constructor, so that curSign rides in the arguments bundle and
         * is restored when the system recreates the fragment.
         */
        fun getInstance(curSign: Int): MineCollectFragment {
            return MineCollectFragment().apply {
                arguments = Bundle().apply {
                    putInt(CURRENT_SIGN, curSign)
                }
            }
        }
    }

    /**
     * curSign is assigned before super.init, so it is already set when the base setup runs; a
     * missing argument gives 0.
     */
    override fun init(savedInstanceState: Bundle?) {
        arguments?.run {
            curSign = getInt(CURRENT_SIGN, 0)
        }
        super.init(savedInstanceState)
    }

    /**
     * Two vertical columns; cells differ in height because of the per-item image ratio.
     */
    override fun getLayoutManager(): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getAdapter(): AcrobatAdapter<TemplateData> = AcrobatAdapter {
        itemDSL {
            resId(R.layout.item_mine_collect)
            showItem { data, _, itemView ->
                loadRoundImgCenterCrop(context!!, data.thumbnailUrl, itemView.findViewById(R.id.item_collect_cover_img))
                // "H,7:10" derives height from width at width:height 7:10, so a 140px-wide
                // vertical cover is 200px tall, and 10:7 gives 98px; the cast throws unless the
                // image's parent is a ConstraintLayout.
                itemView.findViewById<ImageView>(R.id.item_collect_cover_img).layoutParams.let {
                    (it as ConstraintLayout.LayoutParams).dimensionRatio = if(data.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) "H,7:10" else "H,10:7"
                }
                itemView.findViewById<TextView>(R.id.item_collect_title).text = data.title
                // The VIP marker shows only for a positive payType; zero or negative hides it.
                itemView.findViewById<TextView>(R.id.iv_vip).setVisible(data.payType > 0)
                // This test checks Horizontal while the ratio test checks Vertical, so an
                // unrecognized direction gets the 10:7 shape together with the vertical icon.
                val  res = if(data.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) R.drawable.icon_screen_horizontal  else R.drawable.icon_screen_vertical
                itemView.findViewById<ImageView>(R.id.iv_mark_img).setImageResource(res)
            }
            // context?.run skips the launch when the fragment is detached; the item id goes to the
            // player together with the fixed 4 and the page label.
            onClick { data, _ ->
                context?.run {
                    startCommonVideoPlayActivity(this, 4, data.id, "我的模版")
                }
            }

        }
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<TemplateData> {
        return object : SimpleLoadPresenter<TemplateData>(this) {

            /**
             * Always true, whatever the base default, so paged loading is used for this list.
             */
            override fun isNeedLoadPageData(): Boolean {
                return true
            }

            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<TemplateData>>>? {
                // A curSign of 0 requests type 2; any other value requests type 3.
                val type = if (curSign == 0) 2 else 3
                val parMap = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                    put("type", type)
                }
                return RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java)
                        .mineTemplate(parMap)
                        .setCheckEmpty(true)
            }
        }
    }

    /**
     * The has-items flag is sent only while the tab is visible, so a hidden tab loading in the
     * background does not report it.
     */
    override fun showPage(resultData: ResultData<ArrayList<TemplateData>>) {
        super.showPage(resultData)
        if (isVisibleToUsers()) {
            postCollectShareBtn(true)
        }
    }

    /**
     * An empty result reports false whether or not the tab is visible.
     */
    override fun showEmpty() {
        super.showEmpty()
        postCollectShareBtn(false)
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Items count as present only if rows are attached and the state layout is hidden; if
            // the empty view shows over leftover rows, the result is false.
            val hasItem = recyclerView.childCount != 0 && stateLayout?.visibility != View.VISIBLE
            postCollectShareBtn(hasItem)
        }
    }

    private fun postCollectShareBtn(isShow: Boolean) {
    }

    /**
     * Label this screen reports to the base class.
     */
    override fun getPageName(): String {
        return "我的收藏页"
    }
}
