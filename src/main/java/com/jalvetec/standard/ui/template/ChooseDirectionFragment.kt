/*
 * A dialog that runs a two-step picker: first an orientation, then a style from a grid fetched
 * over the network. Picking a style dismisses the dialog, sends an analytics event and passes the
 * direction and style id to the registered listener. mDataset is shared by the grid adapter and
 * the loader and is fetched only while empty, so styles load once per fragment instance. If
 * mDirection is set before the view is built, the dialog opens directly on the style step.
 */
package com.jalvetec.standard.ui.template

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetec.business.data.StyleData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.belrelia.simpleadapter.SimpleAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_choose_direction.view.*
import kotlinx.android.synthetic.main.layout_choose_template_style_item.view.*

import org.json.JSONObject

class ChooseDirectionFragment : BaseDialogFragment(), View.OnClickListener {
    private var mDirectionListener: IChooseDirectionListener? = null
    var styleDisposable: Disposable? = null

    /**
     * Empty means no orientation chosen yet; otherwise it holds "Horizontal" or "Vertical" as set
     * by switchStyleView.
     */
    var mDirection = ""
    /**
     * Source label sent with the analytics event; setSource replaces it, and it must be called
     * before a style is tapped to take effect.
     */
    private var mSource = "创作页入口"

    interface IChooseDirectionListener {
        fun onDirectionChoose(direction: String, style: Int)
    }

    override fun getResId(): Int = R.layout.fragment_choose_direction

    override fun init(savedInstanceState: Bundle?) {
        view!!.tv_direction_vertical.round(8F, Color.parseColor("#dbdbdb"))
        view!!.tv_direction_horizontal.round(8F, Color.parseColor("#dbdbdb"))
        view!!.tv_direction_horizontal.setOnClickListener(this)
        view!!.tv_direction_vertical.setOnClickListener(this)
        view!!.tv_direction_vertical_text.setOnClickListener(this)
        view!!.tv_direction_horizontal_text.setOnClickListener(this)
        view!!.tv_choose_style_cancel.setOnClickListener(this)
        view!!.view_choose_template_mask_bg.setOnClickListener(this)

        initRecyclerview()
        // A preset direction skips the orientation step and starts loading styles right away.
        if ("" != mDirection) {
            switchStyleView(mDirection)
        }
    }

    fun setSource(source: String) {
        mSource = source
    }

    private fun initRecyclerview() {
        view!!.rv_choose_style_list.layoutManager = GridLayoutManager(context, 4)
        view!!.rv_choose_style_list.addItemDecoration(DividerGrid(6F.dip2px(), false))
        // The adapter keeps this exact list, so loadStyle appends to it in place. Each thumbnail
        // carries its StyleData as a tag so onClick can recover the item.
        view!!.rv_choose_style_list.adapter = SimpleAdapter(mDataset, R.layout.layout_choose_template_style_item) { item, _ ->
            containerView.iv_choose_template_style_thumbnail.round(15F)
            containerView.tv_choose_template_style_title.text = item.name
            containerView.iv_choose_template_style_thumbnail.setOnClickListener(this@ChooseDirectionFragment)
            containerView.iv_choose_template_style_thumbnail.setTag(R.id.tag_transition_group, item)
            loadImage(this@ChooseDirectionFragment.context, item.thumbnailUrl, containerView.iv_choose_template_style_thumbnail,
                    R.drawable.ic_placeholder, R.drawable.ic_placeholder)
        }
        // The retry action on the error state runs loadStyle again; the list is still empty after
        // a failure, so the fetch really repeats.
        view!!.choose_style_state_layout.setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                loadStyle()
            }

            override fun loginClick() {
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.tv_direction_horizontal,
                R.id.tv_direction_horizontal_text -> {
                    switchStyleView("Horizontal")
                }

                R.id.tv_direction_vertical,
                R.id.tv_direction_vertical_text -> {
                    switchStyleView("Vertical")
                }

                // Relies on the tag set in the adapter binder; mDirection already holds the
                // orientation chosen in the first step.
                R.id.iv_choose_template_style_thumbnail -> {
                    this@ChooseDirectionFragment.dismiss()
                    val styleData = v.getTag(R.id.tag_transition_group) as StyleData
                    // Any direction other than "Vertical" is reported with the horizontal label.
                    trackFreelyCreateVideo(if ("Vertical" == mDirection) "竖版" else "横版", styleData.name, mSource)
                    mDirectionListener?.onDirectionChoose(mDirection, styleData.id)
                }

                R.id.tv_choose_style_cancel -> {
                    switchDirectionView()
                }

                // dismissAllowingStateLoss lets the tap close the dialog even after the host's
                // state has been saved.
                R.id.view_choose_template_mask_bg -> {
                    dismissAllowingStateLoss()
                }
            }
        }
        // Runs for every click, including a null view, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun switchStyleView(direction: String) {
        mDirection = direction
        view!!.cl_popup_choose_direction.setVisible(false)
        view!!.cl_popup_choose_style.setVisible(true)
        loadStyle()
    }

    private fun switchDirectionView() {
        view!!.cl_popup_choose_direction.setVisible(true)
        view!!.cl_popup_choose_style.setVisible(false)
    }

    val mDataset = ArrayList<StyleData>()

    private fun loadStyle() {
        // Returning to the style step does not refetch once the list holds data.
        if (mDataset.isEmpty()) {
            // Cancels any request still in flight so two responses can't both append to the list.
            styleDisposable?.dispose()
            styleDisposable = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
                    .getStyle()
                    .schedule()
                    .subscribe({
                        // On success the progress text and state layout are hidden and the grid is
                        // refreshed; on error the state layout shows the no-network view with its
                        // retry action.
                        it.data.forEach { style ->
                            mDataset.add(style)
                        }
                        view!!.tv_choose_style_progress.setVisible(false)
                        view!!.choose_style_state_layout.setVisible(false)
                        view!!.rv_choose_style_list.adapter?.notifyDataSetChanged()
                    }, {
                        view!!.tv_choose_style_progress.setVisible(false)
                        view!!.choose_style_state_layout.setVisible(true)
                        view!!.choose_style_state_layout.showNoNetworkView()
                    })
        }
    }

    /**
     * Disposing here stops a late response from touching the view after it is destroyed.
     */
    override fun onDestroyView() {
        styleDisposable?.dispose()
        super.onDestroyView()
    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {

    }

    fun setDirectionListener(listener: IChooseDirectionListener) {
        this.mDirectionListener = listener
    }

    companion object {
        private const val DRAFT_TYPE = "draft_type"
        private const val DRAFT_STYLE = "draft_style"
        /**
         * Builds a JSON payload of draft type, style name and source, then records it as a
         * "freelyCreateVideo" event on the shared Sensors Analytics instance.
         */
        fun trackFreelyCreateVideo(draftType: String, styleName: String, source: String) {
            val jsonObject = JSONObject()
            jsonObject.put(DRAFT_TYPE, draftType)
            jsonObject.put(DRAFT_STYLE, styleName)
            jsonObject.put("source", source)
            SensorsDataAPI.sharedInstance().track("freelyCreateVideo", jsonObject)
        }
    }

}
