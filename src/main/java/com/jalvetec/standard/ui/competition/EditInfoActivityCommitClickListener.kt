/*
 * Handles the commit tap on EditInfoActivity, using owner.committing so a second tap is ignored
 * while one submission runs. When CompetitionMgr allows submitting, a local cover file is uploaded
 * first and its returned filename is committed; without one, the video's thumbnail URL is
 * committed directly. A failed upload, by code or by exception, shows a failure message. When
 * submitting is not allowed, a non-cancelable dialog can send the user to MineCompetitionActivity
 * and close this screen.
 */
package com.jalvetec.standard.ui.competition

import android.content.Intent
import android.view.View
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.File

internal class EditInfoActivityCommitClickListener(
    private val owner: EditInfoActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!owner.committing) {
            if (CompetitionMgr.canSubmit()) {
                owner.committing = true
                if (owner.localCoverPath.isNotBlank()) {
                    uploadFileMain(File(owner.localCoverPath), {
                        if (it.code == 200) {
                            owner.commit(it.data.filename)
                        } else {
                            owner.showCommitMsg(false)
                        }
                    }, {
                        it.printStackTrace()
                        owner.showCommitMsg(false)
                    }, { _, _ ->
                    })
                } else {
                    owner.commit(owner.video.thumbnailUrl)
                }
            } else {
                getDialogInstance(
                    "取消",
                    "查看参赛作品",
                    "本次大赛只支持上传1个参赛作品"
                ).apply {
                    callback(confirm = {
                        owner.startActivity(Intent(owner, MineCompetitionActivity::class.java))
                        owner.finish()
                    })
                    setCancelable(false)
                }.show(owner.supportFragmentManager, "dialog")
            }
        }
        // Sends the click to analytics on every path, including ignored taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
