/*
 * Routes a cover upload response: code 200 passes the returned filename to commit, and any other
 * code shows the failed commit message.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData

internal class EditInfoActivityCoverUploadResultHandler(private val activity: EditInfoActivity) : (ResultData<UploadData>) -> Unit {
    override fun invoke(res: ResultData<UploadData>) {
        if (res.code == 200) {
            activity.commit(res.data.filename)
        } else {
            activity.showCommitMsg(false)
        }
    }
}
