/*
 * Stateless click handler that copies a case's link, id, title, cover and author fields into a
 * ShareBean and hands it to the router's share screen.
 */
package com.jalvetec.kt.module.discovery.ui.find

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.getRealUrl

// Opens the share screen for the given case
internal object KtCaseListFragmentShareClickListener : (TemplateData) -> Unit {
    override fun invoke(it: TemplateData) {
        UnclassedRouter.startShareActivity(4, ShareBean.Builder()
                .setUrl(it.url)
                .setId(it.id)
                .setTitle(it.title)
                .setCover(it.thumbnailUrl.getRealUrl())
                .setNeedOperation(false)
                .setUserName(it.userInfo?.nickname ?: "")
                .setAvatarUrl(it.userInfo?.headImgUrl ?: "")
                .setSource("\u7cbe\u5f69\u6848\u4f8b")
                .creative())
    }
}
