/*
 * Binds one favorited element in the favorites grid and turns its gestures into RxBus messages for
 * CollectElementFragment. A tap sends the element under CODE_MORE_COLLECT_ADD and then runs
 * onClick. A double-tap sends the element with its position under CODE_MORE_COLLECT_CANCEL and
 * then runs cancelCollect with that position. Background images are cropped to fill the thumbnail,
 * other types are fitted whole, and every row shows the collection badge.
 */
package com.jalvetec.standard.ui.creative.collect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.rxevent.CollectDouble
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatItem
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class CollectItem(private val mPresenter: BasePresenter, private val isExactlyWidth: Boolean, cancelCollect: (pos: Int) -> Unit = {}, onClick: () -> Unit) : AcrobatItem<TemplateData>() {

    init {
        // The bus message goes out before the callback, so the editor still receives the element
        // when onClick closes the screen.
        this.click = { d, _ ->
            RxBus.getDefault().send(CODE_MORE_COLLECT_ADD, d)
            onClick.invoke()
        }
        this.doubleTap = { d, i ->
            RxBus.getDefault().send(CODE_MORE_COLLECT_CANCEL, CollectDouble(d, i))
            cancelCollect.invoke(i)
        }
    }

    override fun showItem(d: TemplateData, pos: Int, view: View) {
        if (d.materialType == ValueOf.ElementFileType.BACKGROUND_IMG.materialType.toString()) {
            view.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            view.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_CENTER
        }
        view.findViewById<ImageView>(R.id.image).scaleType = if (d.materialType == ValueOf.ElementFileType.BACKGROUND_IMG.materialType.toString()) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        view.context.loadImage(d.thumbnailUrl, view.findViewById<ImageView>(R.id.image), R.drawable.ic_placeholder,R.drawable.ic_placeholder)

    }

    override fun onViewCreate(parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<TemplateData>) {
        super.onViewCreate(parent, view, viewHolder)
        view.findViewById<ImageView>(R.id.iv_material_collection).setVisible(true)
    }

    override fun isMeetData(d: TemplateData, pos: Int): Boolean {
        // Every position is handled by this item type.
        return true
    }

    override fun getResId(): Int {
        return R.layout.item_element
    }
}
