/*
 * Pairs a url with an optional path; cachePath asks FileCacheMgr on every read.
 */
package com.jalvetec.laihuabase.cache

data class CacheItem(val url:String, val path:String? = null){
    val cachePath:String
        get() {
            return FileCacheMgr.getCachePath(url, path)
        }

}
