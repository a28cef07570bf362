/*
 * Maps any url argument to the local cache path of the captured template's own url through
 * CacheMgr.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData
import com.jalvetec.laihuabase.cache.CacheMgr

internal class MaterialListFragmentCachePathResolver(private val data: TemplateData) : (String) -> String {
    override fun invoke(url: String): String {
        return CacheMgr.getFileLocalFilePath(data.url)
    }
}
