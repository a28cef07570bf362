/*
 * Sets up a material cell's touch handling once per view holder. It sizes the cell through the
 * fragment, rounds its corners, and registers tap, double-tap, long-press and raw-touch handlers.
 * Each handler reads adapterPosition when the event fires and checks it against getCount, so a
 * stale holder does nothing. A long press opens an ElementPopupWindows over the pressed row and
 * highlights that row, storing the popup and isLongPress on the fragment. The touch handler tears
 * both down on release or cancel.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.event
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemMaterialListBinding
import com.jalvetec.kt.module.creative.editor.popupwindow.ElementPopupWindows
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class MaterialListFragmentItemGestureBinder(private val fragment: MaterialListFragment) :
    (ViewGroup, KtTemplateItemMaterialListBinding, AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>) -> Unit {

    override fun invoke(parent: ViewGroup, binding: KtTemplateItemMaterialListBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>) {
        fragment.resetRatio(binding)
        binding.root.round(8f)
        binding.root.event(
            {
                // adapterPosition is -1 (NO_POSITION) while the holder is detached or awaiting
                // layout, and the range check rejects that value.
                if (viewHolder.adapterPosition in 0 until fragment.getCount()) {
                    val pos = viewHolder.adapterPosition
                    fragment.getItemData(pos)?.let { data -> fragment.doOnClick(data, pos) }
                }
            },
            {
                val pos = viewHolder.adapterPosition
                if (pos in 0 until fragment.getCount()) {
                    fragment.getItemData(pos)?.let { data -> fragment.onDoubleTap(data, pos) }
                }
            },
            {
                val itemCount = fragment.getCount()
                if (viewHolder.adapterPosition in 0 until itemCount) {
                    fragment.isLongPress = true
                    val pos = viewHolder.adapterPosition
                    // 根据当前item位置动态调整
                    val posColumn = pos % 3
                    var startPos = 0
                    var endPos = 0
                    when (posColumn) {
                        0 -> {
                            startPos = kotlin.math.max(0, pos)
                            endPos = kotlin.math.min(itemCount - 1, pos + 2)
                        }
                        1 -> {
                            startPos = kotlin.math.max(0, pos - 1)
                            endPos = kotlin.math.min(itemCount - 1, pos + 1)
                        }
                        2 -> {
                            startPos = kotlin.math.max(0, pos - 2)
                            endPos = kotlin.math.min(itemCount - 1, pos)
                        }
                    }
                    val list = arrayListOf<TemplateData>()
                    for (i in startPos..endPos) {
                        // Positions without data, or with a null or empty url, are left out of the
                        // popup's list.
                        val item = fragment.getItemData(i) ?: continue
                        val url = item.url
                        if (url != null && url.isNotEmpty()) {
                            list.add(item)
                        }
                    }

                    fragment.popupWindows = ElementPopupWindows(list, fragment.mTypeId, 3, binding.root.context)
                    val location = IntArray(2)
                    binding.root.getLocationInWindow(location)

                    // If the cell's top is closer to the window top than one cell height, the
                    // popup goes just below the cell. Otherwise it sits one cell height plus 20dp
                    // above the cell's top. For example, top 100 and height 300 give 400.
                    val popY = if (location[1] < binding.root.height) {
                        location[1] + binding.root.height
                    } else {
                        location[1] - binding.root.height - 20.dip2px()
                    }
                    fragment.popupWindows?.showAtLocation(binding.root, Gravity.TOP, 0, popY)
                    fragment.rowLongPressedBackground.setVisible(true)
                    // The highlight is moved onto the pressed row by copying the cell's height and
                    // top. Only FrameLayout params are adjusted.
                    val params = fragment.rowLongPressedBackground.layoutParams
                    if (params is FrameLayout.LayoutParams) {
                        params.height = binding.root.height
                        params.topMargin = binding.root.top
                    }
                }
            },
            {
                // Only release or cancel ends a long press. The popup reference is cleared so that
                // the next long press creates a fresh one.
                if (it.action == MotionEvent.ACTION_CANCEL || it.action == MotionEvent.ACTION_UP) {
                    if (fragment.isLongPress) {
                        fragment.popupWindows?.dismiss()
                        fragment.popupWindows = null
                        fragment.isLongPress = false
                        fragment.rowLongPressedBackground.setVisible(false)
                    }
                }
            }
        )
    }
}
