/*
 * Handles a font-list response. Only fonts whose title is among SubtitleStyleMgr's subtitle font
 * titles and that have a URL are used. For each of these, the title is mapped to a URL in
 * SubtitleStyleMgr. This happens at once when FontMgr already reports a cache for the URL, or from
 * FontMgr.cacheFont's success callback otherwise.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.business.data.FontData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.xlog.JalvetecLogger

internal object MainActivityFontListCacher : (ResultData<ArrayList<FontData>>) -> Unit {
    override fun invoke(data: ResultData<ArrayList<FontData>>) {
        val list = SubtitleStyleMgr.getInstance().subtitleFontTitles
        data.data.forEach { f ->
            JalvetecLogger.d("font $f")
            // Fonts whose title is not in the subtitle list are skipped, and a font with a null
            // URL is skipped as well.
            if (list.contains(f.title)) {
                val url = f.url
                url?.let {
                    if (FontMgr.getInstance().hasCache(it)) {
                        SubtitleStyleMgr.getInstance().putFontUrl(f.title!!, url)
                    } else {
                        // On failure only an error is logged, so that title gets no font URL
                        // mapping from this response.
                        FontMgr.getInstance().cacheFont(it, f.title,
                            onSuccess = {
                                JalvetecLogger.d("cache font ${f.title} success")
                                SubtitleStyleMgr.getInstance().putFontUrl(f.title!!, it)
                            },
                            onFailure = { e ->
                                JalvetecLogger.e("cache font ${f.title} failed ${e.localizedMessage}")
                            })
                    }
                }
            }
        }
    }
}
