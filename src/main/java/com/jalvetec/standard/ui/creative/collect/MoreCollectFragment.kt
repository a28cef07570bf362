/*
 * Shows all favorited elements as a paged, refreshable three-column grid. The adapter holds a
 * single CollectItem type. A double-tap on an item removes that row from this adapter, and a tap
 * closes the host activity, in both cases after the item has posted its RxBus message. Pages come
 * from the favorites API through a SimpleLoadPresenter and are filtered by the same scene
 * orientation as the editor list.
 */
package com.jalvetec.standard.ui.creative.collect

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData

class MoreCollectFragment : AbsRefreshFragment<TemplateData>() {

    override fun getAdapter(): AcrobatAdapter<TemplateData> {
        return AcrobatAdapter {
            this.item {
                CollectItem(mPresenter, true, { rAdapter.notifyItemRemove(it) }) { activity?.onBackPressed() }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Adds 10dp of spacing, converted to pixels; the decoration is added only while the
        // fragment has a context.
        context?.let { recyclerView.addItemDecoration(DividerGrid(dip2px(10f), true)) }
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<TemplateData> {
        return object : SimpleLoadPresenter<TemplateData>(this) {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<TemplateData>>> {
                return RetrofitMgr.getCommonRetrofit()
                        .create(JalveTecApi.CreativeApi::class.java)
                        .getFavorites(baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                            put("direction", if (SceneEntitySetMgr.isVertical()) 2 else 1)
                        })
                        .setCheckEmpty(true)
            }
        }
    }
}
