/*
 * Wires the two links of the template creative row. The template center link and the search link
 * each record an entry event, then navigate.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateCreativeBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.operations.sensor.trackEventEntryName
import org.json.JSONObject

object AnimHomeActivityTemplateCreativeRowClickSetup : (KtAnimHomeItemTemplateCreativeBinding, ViewGroup, ItemBindAdapter.Holder<AnimHomeType>) -> Unit {
    override fun invoke(binding: KtAnimHomeItemTemplateCreativeBinding, group: ViewGroup, holder: ItemBindAdapter.Holder<AnimHomeType>) {
        binding.tvTemplateCenter.click {
            trackEventEntryName("makeVideopageClick", "模板中心")
            // The template center opens with a null category id and the page source.
            TemplateRouter.startTemplateCenterActivity(null, "做视频页")
        }
        binding.tvSearch.click {
            trackEventEntryName("makeVideopageClick", "搜索模板")
            TemplateRouter.startSearchActivity(source = "做视频页")
            // The search link also sends a separate searchClick event after navigation starts. Its
            // JSON properties carry the product origin and the search source.
            val properties = JSONObject()
            properties.put("productfrom", "动画创作")
            properties.put("search_source", "做视频页")
            trackEvent("searchClick", properties)
        }
    }
}
