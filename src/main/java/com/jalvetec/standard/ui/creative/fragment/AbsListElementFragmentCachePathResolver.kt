/*
 * Maps any path passed in to the local cache file path of the url fixed at construction.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.laihuabase.cache.CacheMgr

class AbsListElementFragmentCachePathResolver(private val url: String) : (String) -> String {
    override fun invoke(path: String): String {
        return CacheMgr.getFileLocalFilePath(url)
    }
}
