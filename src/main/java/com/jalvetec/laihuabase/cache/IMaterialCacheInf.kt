/*
 * Lets a material type report whether its resource is already cached locally.
 */
package com.jalvetec.laihuabase.cache

interface IMaterialCacheInf {
    fun isResourceCached():Boolean
}
