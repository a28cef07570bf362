/*
 * Extension check that decides from the url alone whether a FilterLH has a filter.
 */
package com.jalvetec.kt.module.creative.core.model.ext

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH

/**
 * 滤镜地址不为空且为视频时返回 true
 */
fun FilterLH.isHasFilter(): Boolean {
    // A local copy lets the null check smart-cast url to non-null for the calls that follow.
    val url = url
    if (url != null && !LhStringUtils.isEmpty(url) && url.isVideo()) {
        return true
    }
    return false
}
