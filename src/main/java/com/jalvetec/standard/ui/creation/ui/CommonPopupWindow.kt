/*
 * Shows a full-width popup listing the names of CommonSelectBean items in a vertical RecyclerView.
 * The adapter is built in init and given the constructor's list, which setData later clears and
 * refills in place. Tapping a row passes its item to selectedListener and then dismisses the popup
 * if it is still showing.
 */
package com.jalvetec.standard.ui.creation.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.popupWindows.BasePopupWindows

class CommonPopupWindow(val context: Context, val data: ArrayList<CommonSelectBean>, private val selectedListener: (CommonSelectBean) -> Unit) : BasePopupWindows(context) {

    data class CommonSelectBean(
        var isSelected: Boolean, //是否选择者状态
        val name: String,
        val type: Int
    )

    /**
     * Assigned in init, so setData can always use it once the popup has been constructed.
     */
    private lateinit var mCommonSelectAdapter: AcrobatAdapter<CommonSelectBean>

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_common, null)
        setContentView(contentView)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        val rcv = contentView.findViewById<RecyclerView>(R.id.rcv)
        mCommonSelectAdapter = getCommonSelectAdapter()
        rcv.layoutManager = LinearLayoutManager(rcv.context)
        rcv.adapter = mCommonSelectAdapter
        /**
         * Passes the same list object that setData later refills, so the adapter and the divider
         * check read one shared list.
         */
        mCommonSelectAdapter.setData(data)
        isFocusable = true
    }

    /**
     * Mutates the constructor's list instead of replacing it, which keeps data.size in the divider
     * check in step with the rows the adapter shows.
     */
    fun setData(list: List<CommonSelectBean>) {
        data.clear()
        data.addAll(list)
        mCommonSelectAdapter.setData(data)
    }

    private fun getCommonSelectAdapter(): AcrobatAdapter<CommonSelectBean> {
        val adapter = AcrobatAdapter<CommonSelectBean> {
            itemDSL {
                resId(R.layout.item_common_select)
                // For three items, only index 2 equals data.size - 1, so only that row hides its
                // divider.
                showItem { t, i, itemView ->
                    itemView.findViewById<TextView>(R.id.tvName).text = t.name
                    // the divider is hidden on the last item
                    itemView.findViewById<View>(R.id.deadLine).visibility = if (data.size - 1 == i) View.GONE else View.VISIBLE
                }
                onClick { t, i ->
                    selectedListener.invoke(t)
                    // The check avoids dismissing a popup that the listener may already have
                    // closed.
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        }
        return adapter
    }
}
