/*
 * Shows a full-screen popup that fetches template styles from the network and displays them as a
 * four-column grid of thumbnails with titles. Construction inflates the layout, connects the grid
 * adapter to the shared mDataset list and starts the first fetch. A successful fetch appends
 * styles to that list and refreshes the grid. A failure hides the back button and shows the
 * no-network view, whose refresh action fetches again. Taps on the back button, the mask or a
 * thumbnail dismiss the popup, and the back button and thumbnail taps also report to the listener.
 */
package com.jalvetec.standard.ui.template.popupWinodws

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.jalvetec.business.data.StyleData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.popupWindows.BasePopupWindows
import com.belrelia.simpleadapter.SimpleAdapter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.layout_choose_template_style_item.view.*

class ChooseTemplateStyleWindows(context: Context, private val listener: IChooseTemplateListener) : BasePopupWindows(context),
    View.OnClickListener, StateLayout.OnViewRefreshListener {

    // The grid adapter holds this same list, so new rows appear only after items are added here
    // and notifyDataSetChanged runs.
    val mDataset = ArrayList<StyleData>()

    val stateLayout: StateLayout
    val progressBar: LottieAnimationView
    val mBackView: ImageView
    val mRecycler: RecyclerView

    // Both callbacks run after the popup has dismissed itself; onStyleChoose receives the id
    // stored on the tapped thumbnail.
    interface IChooseTemplateListener {
        fun onStyleChoose(id: Int)
        fun onBackClick()
    }

    init {
        @Suppress("DEPRECATION")
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_choose_template_style, null)
        stateLayout = contentView.findViewById(R.id.choose_style_state_layout)
        progressBar = contentView.findViewById(R.id.tv_choose_style_progress)
        mBackView = contentView.findViewById(R.id.tv_choose_style_cancel)
        mRecycler = contentView.findViewById(R.id.rv_choose_style_list)
        isClippingEnabled = false
        contentView.findViewById<View>(R.id.view_choose_template_mask_bg).setOnClickListener(this)
        mRecycler.layoutManager = GridLayoutManager(context, 4)
        mRecycler.addItemDecoration(DividerGrid(6f.dip2px(), false))
        mRecycler.adapter = SimpleAdapter<StyleData>(mDataset, R.layout.layout_choose_template_style_item, { style ->
            containerView.iv_choose_template_style_thumbnail.round(15f)
            containerView.tv_choose_template_style_title.text = style.name
            containerView.iv_choose_template_style_thumbnail.setOnClickListener(this@ChooseTemplateStyleWindows)
            // The style id is stored under this tag key so that onClick can read it back with the
            // same key and cast it to Int.
            containerView.iv_choose_template_style_thumbnail.setTag(R.id.tag_transition_group, style.id)
            context.loadImage(style.thumbnailUrl, containerView.iv_choose_template_style_thumbnail,
                R.drawable.ic_placeholder, R.drawable.ic_placeholder)
        })
        stateLayout.setRefreshListener(this)
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        mBackView.setOnClickListener(this)
        // This call comes last so that the adapter and views exist before the fetch can complete.
        getData()
    }

    override fun refreshClick() {
        getData()
    }

    override fun loginClick() {
    }

    // Hides the state layout and shows the spinner, then requests the styles through schedule().
    // Results are appended to mDataset without clearing it first.
    private fun getData() {
        stateLayout.setVisible(false)
        progressBar.setVisible(true)
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
            .getStyle()
            .schedule()
            .subscribe(Consumer {
                it.data.forEach { mDataset.add(it) }
                progressBar.setVisible(false)
                mBackView.setVisible(true)
                mRecycler.adapter?.notifyDataSetChanged()
            },
                Consumer {
                    // On failure the back view is hidden, leaving the no-network view, whose
                    // refresh calls getData again.
                    mBackView.setVisible(false)
                    progressBar.setVisible(false)
                    stateLayout.setVisible(true)
                    stateLayout.showNoNetworkView()
                })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_choose_style_cancel -> {
                dismiss()
                listener.onBackClick()
            }
            // Tapping the mask dismisses the popup without notifying the listener.
            R.id.view_choose_template_mask_bg -> dismiss()
            R.id.iv_choose_template_style_thumbnail -> {
                dismiss()
                listener.onStyleChoose(v.getTag(R.id.tag_transition_group) as Int)
            }
        }
    }
}
