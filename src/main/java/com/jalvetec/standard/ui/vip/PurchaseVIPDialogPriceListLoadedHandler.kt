/*
 * Handles the VIP price list response. It rebuilds the dialog's mPriceData, selects the first
 * level and refreshes the dependent UI, or calls onLoadPriceFailure when the result is
 * unsuccessful. Levels are sorted by month. The new-user package is taken out and put back first
 * only when needShowNewUser allows it; in that case a tips dialog appears over the first row after
 * a short delay.
 */
package com.jalvetec.standard.ui.vip

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.standard.R
import io.reactivex.functions.Consumer

internal class PurchaseVIPDialogPriceListLoadedHandler(private val dialog: PurchaseVIPDialog) : Consumer<ResultData<ArrayList<VIPLevelEntity>>> {
    override fun accept(data: ResultData<ArrayList<VIPLevelEntity>>) {
        dialog.mPriceData.clear()
        if (data.isSuccess()) {
            val mSortData = data.data
            if (mSortData.size > 1) {
                // mSortData is the same list as data.data, so sorting here also orders the list
                // added below.
                mSortData.sortBy { it.month }
            }
            val newUserRecord = mSortData.firstOrNull { it.isNewUserPackage() }
            newUserRecord?.let {
                data.data.remove(newUserRecord)
                if (dialog.needShowNewUser(newUserRecord)) {
                    data.data.add(0, newUserRecord)
                    // The 150 ms delay gives the RecyclerView time to lay out row 0 before its
                    // screen position and size are read; findViewByPosition(0)!! throws if that
                    // row is not laid out yet.
                    Handler().postDelayed({
                        if (dialog.requireView().findViewById<RecyclerView>(R.id.rv_vip_list).layoutManager is LinearLayoutManager) {
                            val selectView = dialog.requireView().findViewById<RecyclerView>(R.id.rv_vip_list)
                                    .layoutManager!!.findViewByPosition(0)!!
                            val location = IntArray(2)
                            selectView.getLocationOnScreen(location)
                            val width = selectView.measuredWidth
                            val height = selectView.measuredHeight
                            dialog.showNewUserDialog(location[0], location[1], width, height)
                        }
                    }, 150)
                }
            }

            dialog.mPriceData.addAll(data.data)
            // The first level is selected by default, which is the new-user package whenever it
            // was put back at the front.
            dialog.mPriceData[0].isSelected = true
            dialog.setBottomText(dialog.mPriceData[0].getRealPrice())
            dialog.mPriceAdapter.setData(dialog.mPriceData)
            dialog.mPriceAdapter.notifyDataSetChanged()
            dialog.requireView().findViewById<TextView>(R.id.tv_vip_purchase_pay)
                    .isEnabled = true

            // setupBalance, updatePayView and autoRecyclerViewHeight all depend on the list and
            // selection set above.
            dialog.setupBalance()
            dialog.updatePayView(dialog.mPriceData[0].isContinuous())
            dialog.autoRecyclerViewHeight()
        } else {
            dialog.onLoadPriceFailure()
        }
    }
}
