/*
 * Lists filter materials in the editor and applies the one picked, either from the list through
 * handleElement or from a bus FilterEvent; both paths apply and track it the same way. The adapter
 * adds a long-press preview row and a cancel row, and each new data list gets a blank placeholder
 * at index 0 for the cancel row.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.widget.ImageView
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ItemCancelBackgroundBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemLongPressPreviewBinding
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.FilterEvent
import com.jalvetec.kt.module.entity.http.home.TemplateData

class FilterElementFragment:AbsListElementFragment() {

    override fun handleElement(data: TemplateData) {
        addFilter(data)
        trackMaterialClick(data, "特效")
    }

    /**
     * Three item kinds: the normal element row from itemDSLNormalItem, a preview row for items
     * whose id is "PREVIEW", and a cancel row chosen by position alone.
     */
    override fun getAdapter() =AcrobatBindAdapter<TemplateData> {
        itemDSLNormalItem(this)
        AcrobatBindDSL<TemplateData, ItemLongPressPreviewBinding>().apply {
            isMeetData { data,_->
                data.id == "PREVIEW"
            }
        }.apply {
            items.add(build().apply { bindingClass = ItemLongPressPreviewBinding::class.java })
        }

        // the item at position 0 removes the current filter
        AcrobatBindDSL<TemplateData, ItemCancelBackgroundBinding>().apply {
            onClick { _,_ ->
                cancelFilter()
            }
            onViewCreate { _,view,_ ->
                view.tvCancel.text= getS(R.string.cancel_filter)
            }
            isMeetData { _,position->
                position == 0
            }
        }.apply {
            items.add(build().apply { bindingClass = ItemCancelBackgroundBinding::class.java })
        }
    }

    /**
     * Crops thumbnails to fill the image view instead of letting them scale to fit.
     */
    override fun showItem(data: TemplateData, postion: Int, binding: ItemElementBinding) {
        binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * The cancel row matches position 0 whatever the item, so this blank entry gives it its own
     * item ahead of the real filters.
     */
    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        newData.add(0, TemplateData())
    }

    /**
     * Bus events are handled on the main thread and routed through handleElement, so they are
     * tracked like list clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun addFilter(event: FilterEvent) {
        handleElement(event.data)
    }

    private fun cancelFilter() {
        // Does nothing while editorProxy is null; otherwise clears the filter by passing null.
        editorProxy?.setFilter(null,true)
    }
}
