/*
 * Handles a tap on a price row: marks only the tapped entry selected, redraws the list, then
 * refreshes the dialog's price text, pay view and balance from that entry.
 */
package com.jalvetec.standard.ui.vip

import android.view.View

internal class PurchaseVIPDialogPriceItemClickListener(val owner: PurchaseVIPDialog): View.OnClickListener{

    override fun onClick(v: View) {
        // The row's tag must hold an Int position, or the cast throws.
        val position = v.tag as Int
        // Falls back to the first entry when no index matches, and empty price data throws here.
        var entity = owner.mPriceData[0]
        for(index in 0 until owner.mPriceData.size){
            owner.mPriceData[index].isSelected = index == position
            if(owner.mPriceData[index].isSelected){
                entity = owner.mPriceData[index]
            }
        }
        owner.mPriceAdapter.notifyDataSetChanged()
        owner.setBottomText(entity.getRealPrice())
        owner.updatePayView(entity.isContinuous())
        owner.setupBalance()
    }

}
