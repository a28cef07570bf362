/*
 * Shows the user's favorited materials in a paged three-column grid, loaded from the creative
 * API's favorites call. The base refresh fragment asks the presenter here for each page and draws
 * rows through the adapter built below. Tapping an item posts it on RxBus under code 13330 and
 * then goes back. Double-tapping posts the item with its position under code 13331 and drops that
 * row from the adapter.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.creative.editor.utils.CollectDouble
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.laihuabase.utils.loadImage
import java.util.ArrayList

class MoreCollectFragment: AbsRefreshFragment<TemplateData>() {

    /**
     * Three items per row; the spacing between cells is added in init.
     */
    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        requireContext().run {
            // dip2px runs inside requireContext().run, so the fragment must be attached here; it
            // turns 10dp into pixels for the grid divider.
            recyclerView.addItemDecoration(DividerGrid(dip2px(10f), true))
        }
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<TemplateData> {
        return object : SimpleLoadPresenter<TemplateData>(this) {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean):
                    DataBuilder<ResultData<ArrayList<TemplateData>>> {
                // Page size and index come from the base class, so a load-more request asks for
                // the page after the last one loaded.
                val param = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                // The scene's orientation filters the favorites, e.g. a vertical scene sends
                // direction=2 and any other sends 1.
                val direction = if(SceneEntitySetMgr.isVertical()) 2 else 1
                param["direction"] = direction
                return DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.CreativeApi::class.java)
                    .getFavorites(param))
                    .setCheckEmpty(true)
            }
        }
    }

    override fun getAdapter(): AcrobatBindAdapter<TemplateData> {
        return AcrobatBindAdapter {
            val dsl = AcrobatBindDSL<TemplateData, ItemElementBinding>().apply {
                // The material type is compared with the string form of the background type. A
                // background image is cropped to fill its cell, and any other material is fitted
                // whole inside it.
                showItem { data, _, binding ->
                    binding.image.scaleType = if (data.materialType ==
                        ElementFileType.BACKGROUND_IMG.materialType.toString()) {
                        ImageView.ScaleType.CENTER_CROP
                    } else {
                        ImageView.ScaleType.FIT_CENTER
                    }
                    loadImage(binding.root.context, data.thumbnailUrl, binding.image,
                        R.drawable.bg_placeholder, R.drawable.bg_placeholder)
                }
                // The collection marker is switched on whenever a row view is created.
                onViewCreate { _, binding, _ ->
                    binding.ivMaterialCollection.setVisible(true)
                }
                // matches every position
                isMeetData { _, _ ->
                    true
                }
                // 13330: a collected item was picked
                onClick { data, _ ->
                    RxBus.getDefault().send(13330, data)
                    // The safe call skips going back if the fragment is already detached.
                    activity?.onBackPressed()
                }

                // 13331: a collected item was double-tapped and is removed from the list
                onDoubleTap { data, position->
                    RxBus.getDefault().send(13331, CollectDouble(data, position))
                    // The event carries the position before the row is removed, so receivers get
                    // the index the item had in this list.
                    rAdapter.notifyItemRemove(position)
                }
            }
            // The built item is given the ItemElementBinding class and added as the single item
            // type here.
            val item = dsl.build()
            item.bindingClass = ItemElementBinding::class.java
            items.add(item)
        }
    }


}
