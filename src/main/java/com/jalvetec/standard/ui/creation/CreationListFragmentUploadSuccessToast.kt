/*
 * An observer that shows the upload-success toast each time it receives a DraftUploadData value,
 * whatever that value holds.
 */
package com.jalvetec.standard.ui.creation

import androidx.lifecycle.Observer
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R

object CreationListFragmentUploadSuccessToast :Observer<DraftUploadData>{
    override fun onChanged(t: DraftUploadData) {
        ToastUtils.show(R.string.upload_success)
    }
}
