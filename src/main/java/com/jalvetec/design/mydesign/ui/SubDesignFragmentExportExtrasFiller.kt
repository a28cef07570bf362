/*
 * Fills export navigation extras: the SaveFileBean goes in as a Serializable, and the boolean flag
 * marks the export as not started from the canvas.
 */
package com.jalvetec.design.mydesign.ui

import com.alibaba.android.arouter.facade.Postcard
import com.jalvetec.laihuapublic.entity.SaveFileBean
import java.io.Serializable

class SubDesignFragmentExportExtrasFiller(private val saveFileBean: SaveFileBean) : (Postcard) -> Unit {
    override fun invoke(navigation: Postcard) {
        navigation.withSerializable(
            "extra_export_save_data",
            saveFileBean as Serializable
        )
                .withBoolean("extra_export_from_canvas", false)
    }
}
