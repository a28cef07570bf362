/*
 * Stateless binder that only touches the footer's title view, giving it a white background and the
 * all-loaded string; the data and position arguments are never read.
 */
package com.jalvetec.kt.module.discovery.ui.find

import android.graphics.Color
import android.widget.TextView
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.common.adapter.ViewHolder

// Binds the footer item shown once every page has been loaded
internal object KtCaseListFragmentNoMoreDataBinder : (ViewHolder<TemplateData>, TemplateData, Int) -> Unit {
    override fun invoke(holder: ViewHolder<TemplateData>, data: TemplateData, position: Int) {
        // The footer layout must contain a view with this base-module id, or the lookup fails.
        holder.itemView.findViewById<TextView>(com.jalvetec.kt.module.base.R.id.tv_title).apply {
            setBackgroundColor(Color.WHITE)
            text = getS(com.jalvetec.kt.module.discovery.R.string.kt_discovery_all_loaded)
        }
    }
}
