/*
 * LiveData observer for the selected cloud materials. Each change hands the list to the share
 * bottom view. It then reads the second element of mOperationObserver's current value and triggers
 * that view's delete or save operation.
 */
package com.jalvetec.standard.ui.mine.activity

import androidx.lifecycle.Observer
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.vm.CloudMaterialOperationViewModel
import com.jalvetec.standard.ui.play.card.ShareCenterBottomView

internal class MineCloudMaterialActivitySelectedDataObserver<T>(private val operationModel: CloudMaterialOperationViewModel, private val activity: MineCloudMaterialActivity) : Observer<List<@JvmSuppressWildcards MediaMaterial>> {

    override fun onChanged(list: List<MediaMaterial>) {
        // The cast requires the emitted list to be an ArrayList; any other List implementation
        // throws ClassCastException.
        activity.findViewById<ShareCenterBottomView>(R.id.shareBtmView).setMaterialData(list as ArrayList<MediaMaterial>)
        // 4 = delete, 5 = save
        if (operationModel.mOperationObserver.value?.second == 4) {
            activity.findViewById<ShareCenterBottomView>(R.id.shareBtmView).deleteOperate()
        } else if (operationModel.mOperationObserver.value?.second == 5) {
            activity.findViewById<ShareCenterBottomView>(R.id.shareBtmView).saveOperate()
        }

    }

}
