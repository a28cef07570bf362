/*
 * Ignores the url it is given and returns CacheMgr's local file path for the captured template's
 * url instead.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData
import com.jalvetec.laihuabase.cache.CacheMgr

internal class MaterialListFragmentEffectCachePathResolver(private val data: TemplateData) : (String) -> String {
    override fun invoke(url: String): String {
        return CacheMgr.getFileLocalFilePath(data.url)
    }
}
