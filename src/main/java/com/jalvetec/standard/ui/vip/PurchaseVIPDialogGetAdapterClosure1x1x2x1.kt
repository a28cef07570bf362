package com.jalvetec.standard.ui.vip

import android.view.View

internal class PurchaseVIPDialogGetAdapterClosure1x1x2x1(val owner: PurchaseVIPDialogGetAdapterClosure1x1x2): View.OnClickListener{

    override fun onClick(v: View) {
        // The row position is read from the view tag, so the adapter must store an Int there.
        val position = v.tag as Int
        // Defaults to the first entry; the list must not be empty, or the [0] read throws.
        var entity = owner.owner.owner.owner.mPriceData[0]
        for(index in 0 until owner.owner.owner.owner.mPriceData.size){
            // Selects only the tapped row, so exactly one entry is marked selected whenever
            // position is in range.
            owner.owner.owner.owner.mPriceData[index].isSelected = index == position
            if(owner.owner.owner.owner.mPriceData[index].isSelected){
                entity = owner.owner.owner.owner.mPriceData[index]
            }
        }
        owner.owner.owner.owner.mPriceAdapter.notifyDataSetChanged()
        owner.owner.owner.owner.setBottomText(entity.realPrice)
        owner.owner.owner.owner.updatePayView(entity.isContinuous)
        owner.owner.owner.owner.setupBalance()
    }

}
