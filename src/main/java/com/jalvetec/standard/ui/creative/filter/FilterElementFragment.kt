/*
 * Shows a list of filter templates behind a leading "cancel filter" row, and applies a filter when
 * an element is picked or a FilterEvent arrives. insertPlaceholderData puts an empty TemplateData
 * at index 0 so that getAdapter's position test can render it as the cancel row. The cancel row
 * clears the editor's filter. Every element, whether picked or received as an event, goes through
 * handleElement into addFilter.
 */
package com.jalvetec.standard.ui.creative.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.rxevent.FilterEvent
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.roundHeight
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment

class FilterElementFragment : AbsListElementFragment() {
    override fun handleElement(data: TemplateData) {
        addFilter(data)
    }

    override fun getAdapter(): AcrobatAdapter<TemplateData> {
        // Each itemDSL pairs a layout with an isMeetData(data, position) test. For example,
        // position 0 takes the cancel row, an item with id "PREVIEW" at position 3 takes the
        // long-press preview layout, and any other item at position 3 takes the normal item.
        return AcrobatAdapter({
            itemDSL {
                buildNormalItem(this)
                isMeetData { t, i ->
                    i != 0 && t.id != "PREVIEW"
                }
            }
            itemDSL {
                resId(R.layout.item_long_press_preview)
                isMeetData { t, i ->
                    t.id == "PREVIEW"
                }
            }
            // Position 0 holds the placeholder added by insertPlaceholderData
            itemDSL {
                resId(R.layout.item_cancel_background)
                // Tapping the cancel row removes the active filter instead of applying one.
                onClick { _, _ ->
                    cancelFilter()
                }
                onViewCreate { _, view, _ ->
                    view.findViewById<View>(R.id.line).roundHeight(parseColor("#adadad"))
                    view.findViewById<TextView>(R.id.cancel_text).text = getS(R.string.cancel_filter)
                }
                isMeetData { t, i ->
                    i == 0
                }
            }
        })
    }

    /**
     * FilterEvent posts are handled on the main thread exactly like an element picked from the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addFilter(event: FilterEvent) {
        handleElement(event.data)
    }

    private fun cancelFilter() {
        // Passing null drops the current filter on the editor.
        editorProxy.setFilter(null, true)
    }

    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        // Inserting at index 0 shifts every real template down by one, which the position-0 cancel
        // row and the i != 0 test in getAdapter rely on.
        newData.add(0, TemplateData())
    }

    override fun showItem(data: TemplateData, postion: Int, view: View) {
        val image = view.findViewById<ImageView>(R.id.image)
        // Thumbnails are centre-cropped to fill the item view.
        image.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
