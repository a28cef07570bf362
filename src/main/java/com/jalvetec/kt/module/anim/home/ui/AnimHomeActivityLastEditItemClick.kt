package com.jalvetec.kt.module.anim.home.ui

import androidx.appcompat.app.AlertDialog
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeItemLastEditBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.operations.sensor.trackEventEntryName

/**
 * Handles a tap on a last-edited draft. It records the tap, then chooses how to open the draft by
 * its platform value.
 */
internal class AnimHomeActivityLastEditItemClick(
    private val activity: AnimHomeActivity
) : (KtAnimHomeItemKtCreativeItemLastEditBinding, Int, DraftEntity) -> Unit {

    override fun invoke(
        binding: KtAnimHomeItemKtCreativeItemLastEditBinding,
        index: Int,
        data: DraftEntity
    ) {
        trackEventEntryName("makeVideopageClick", "任意动画草稿")
        // Platform 0 opens the draft at once with the flag true. Platform 2 first asks to create a
        // local draft, then opens it with the flag false. Any other value only records the tap.
        when (data.platform) {
            0 -> {
                activity.mViewModel.loadOpenDraft(data.id, true)
            }

            2 -> {
                // 需先确认在本地创建草稿
                val builder = AlertDialog.Builder(activity)
                    .setTitle(getS(R.string.auto_create_local_draft))
                    .setMessage(getS(R.string.auto_create_local_draft_tips))
                // The draft loads only from the positive button, so closing the dialog any other
                // way leaves it unopened. The positive button is recolored after show(), when the
                // dialog has created it.
                builder.setPositiveButton(getS(R.string.confirm)) { dialog, _ ->
                    activity.mViewModel.loadOpenDraft(data.id, false)
                    dialog.dismiss()
                }.show()
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(getResColor(R.color.colorThemeLight))
            }
        }
    }
}
