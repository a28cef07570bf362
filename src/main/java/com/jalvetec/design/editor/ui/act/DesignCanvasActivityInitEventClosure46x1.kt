/*
 * Handles a cutout request result: on success it decodes the returned PNG data and uploads it for
 * the focused image; on failure it closes the identify dialog, then either shows the message to
 * VIP users or offers everyone else a VIP upgrade prompt.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.caverock.androidsvg.SVGAndroidRenderer
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2

internal class DesignCanvasActivityInitEventClosure46x1(
    private val imageUrl: String,
    private val activity: DesignCanvasActivity,
    private val focusedRender: ElementRender<*>
) : (BaseResultData<String>) -> Unit {
    override fun invoke(response: BaseResultData<String>) {
        // A successful result carries base64 PNG data, and the cutout path replaces the source
        // extension, e.g. a/b.jpg becomes a/b_cutout.png.
        if (response.isSuccess()) {
            // 抠图后的文件路径
            val url = imageUrl.substring(
                    0,
                    imageUrl.lastIndexOf(".")
                ) + "_cutout.png"
            // The response data is prefixed as a PNG data URL before decoding, and the decoded
            // bitmap is asserted non-null.
            val bitmap = SVGAndroidRenderer.checkForImageDataURL("data:image/png;base64,${response.data}")
            activity.uploadCutoutImage(focusedRender as ImageRender, url, bitmap!!)
        } else {
            activity.mSmartIdentifyDialog.dismiss()
            if (AccountMgrV2.isVip()) {
                ToastUtils.showCenter(response.msg.toString())
            } else {
                // The negative button only closes the prompt; the positive button opens the VIP
                // page labelled with this feature.
                ConfirmDialogFragment2().setTitle(activity.getString(R.string.cutout_count_over_title))
                    .setDescription(response.msg)
                    .setOnNegativeClick(activity.getString(R.string.btn_cancel)) {}
                    .setOnPositiveClick(activity.getString(R.string.btn_open_vip)) {
                        navigationToVip("编辑器抠图")
                    }
                    .show(activity)
            }
        }
    }
}
