/*
 * Success handler for saving a new head image. It shows the gif_save dialog layout with its text
 * switched to the change-user-icon message and a button that dismisses it. It then updates the
 * stored account. The data argument is ignored. The new image URL is taken from the upload result
 * captured at construction.
 */
package com.jalvetec.standard.ui.modelling

import android.widget.TextView
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.computeDisWithPhoneHeight
import com.jalvetec.framework.utils.function.computeDisWithScreenW
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.dialog
import com.jalvetec.standard.R

class ModellingActivityHeadImageSavedHandler(
    private val action: ModellingActivityHeadImageUpdater,
    private val upload: ResultData<UploadData>
) : (ResultData<Any>) -> Unit {
    override fun invoke(data: ResultData<Any>) {
        dialog(action.activity,
                R.layout.dialog_gif_save,
                computeDisWithScreenW(3, 2),
                computeDisWithPhoneHeight(4, 1)
        ) { v, d ->
            v.round(5f)
            v.findViewById<TextView>(R.id.nielian_save_text).text = getS(R.string.modelling_change_user_icon)
            v.findViewById<TextView>(R.id.nielian_king_i_know).click { d.dismiss() }
        }.show()
        // When no account info is stored, nothing is updated and only the dialog appears.
        AccountMgr.getAccountInfo()?.let {
            // The stored value is the uploaded file's name from the earlier upload response.
            it.headImgUrl = upload.data.filename
            AccountMgr.saveAccountInfo(it)
        }
    }

}
