/*
 * Lists background-image templates for one orientation and hands the tapped one back to the
 * hosting activity. BaseListFragment builds the list with getAdapter and fetches rows with
 * getObservable. loadDataCallback then refills the shared datas list the adapter renders and
 * refreshes it. Load-more is disabled, so every load replaces the whole list.
 */
package com.jalvetec.standard.ui.share

import android.app.Activity
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.onClick

import io.reactivex.Observable

import kotlinx.android.synthetic.main.item_share_poster.*

class SharePosterFragment : BaseListFragment<SimpleAdapter<TemplateData>, ArrayList<TemplateData>>() {

    // Kept so loadDataCallback can refresh it; it stays null until getAdapter runs.
    private var adapter: SimpleAdapter<TemplateData>? = null
    // This is the same instance the adapter displays. It must be changed in place (clear/addAll),
    // never reassigned, or the adapter keeps showing the old list.
    private val datas: ArrayList<TemplateData> = ArrayList()

    // Bundle.getInt yields 0 when the key is absent. If arguments is null this is null and the
    // request sends the text "null".
    val direction by lazy {
        arguments?.getInt("direction")
    }

    override fun initBaseListFragmentConfig(
        config: BaseListFragment.BaseListFragmentConfig
    ) {
        super.initBaseListFragmentConfig(config)
        config.isEnableLoadMode = false
    }

    override fun getAdapter(): SimpleAdapter<TemplateData> {
        adapter = SimpleAdapter(
            datas,
            R.layout.item_share_poster
        ) { data, _ ->
            val params = iv_poster.layoutParams as ConstraintLayout.LayoutParams
            if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
                // Other directions keep whatever ratio the item layout declares.
                params.dimensionRatio = "W,392:750"
            }
            // extra spacing below the last poster only
            if (adapterPosition == datas.size - 1) {
                // The else branch matters because rows are recycled: without the reset, a reused
                // row would keep the 13dp margin.
                params.bottomMargin = dip2px(13f)
            } else params.bottomMargin = 0
            iv_poster.round(6f)
            iv_poster.elevation = 1f
            loadImage(
                context,
                data.url,
                iv_poster,
                R.drawable.template_placeholder,
                R.drawable.template_placeholder
            )
        }.bindEvent { _ ->
            onClick(iv_poster) { d ->
                val intent = Intent()
                // This is the remote template URL, unlike the local cropped path the activity
                // returns with type 1.
                intent.putExtra("path", d.url)
                intent.putExtra("type", 0)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
        return adapter!!
    }

    override fun getObservable(
        isLoadmore: Boolean,
        isForce: Boolean
    ): Observable<ArrayList<TemplateData>> {
        val params = HashMap<String, Any>()
        // The server filter asks for background-image elements with bgType "1" in the requested
        // orientation.
        params["type"] = ValueOf.ElementFileType.BACKGROUND_IMG.materialType.toString()
        params["bgType"] = "1"
        params["direction"] = direction.toString()
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.ElementApi::class.java)
            .getElement(params)
    }

    override fun loadDataCallback(isLoadmore: Boolean, data: ArrayList<TemplateData>, hasMore: Boolean) {
        // Clearing first makes each load a replacement rather than an append; hasMore is not used.
        datas.clear()
        datas.addAll(data)
        adapter?.notifyDataSetChanged()
    }
}
