/*
 * Handles the result of adding a material to favorites: on success it broadcasts the id on the
 * favorite-list event channel and shows a toast.
 */
package com.jalvetec.design.editor.ui.act

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.R

internal class DesignCanvasActivityAddFavoriteResultObserver(
    private val id: String
) : (BaseResultData<Any>) -> Unit {
    override fun invoke(it: BaseResultData<Any>) {
        if (it.isSuccess()) {
            LiveEventBus.get<Any>("update_material_favorite_list").post(id)
            ToastUtils.show(R.string.collect_success_material)
        } else {
            // On failure the server message is shown, and a null msg shows nothing.
            it.msg?.let { msg ->
                ToastUtils.show(msg)
            }
        }
    }
}
