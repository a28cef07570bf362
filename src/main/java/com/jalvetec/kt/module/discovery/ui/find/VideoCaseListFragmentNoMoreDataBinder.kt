/*
 * Fills the end-of-list row of the video case list with a white title strip showing the discovery
 * module's all-loaded string. The item data and its position are ignored.
 */
package com.jalvetec.kt.module.discovery.ui.find

import android.graphics.Color
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.databinding.ItemNoMoreDataBinding
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.http.home.TemplateData

object VideoCaseListFragmentNoMoreDataBinder : (TemplateData, Int, ItemNoMoreDataBinding) -> Unit {

    override fun invoke(d: TemplateData, i: Int, binding: ItemNoMoreDataBinding) {
        binding.tvTitle.setBackgroundColor(Color.WHITE)
        binding.tvTitle.text = getS(R.string.kt_discovery_all_loaded)
    }
}
