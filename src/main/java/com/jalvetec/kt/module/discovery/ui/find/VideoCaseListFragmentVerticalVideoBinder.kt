/*
 * Fills a vertical video card from one template item: title, comment text, formatted duration,
 * cover image, author avatar and nickname. The like icon and count are handed to the fragment's
 * updateGreatInfo. Both image loads take the fragment's requireContext, which throws when the
 * fragment is detached, so rows must only be bound while it is attached.
 */
package com.jalvetec.kt.module.discovery.ui.find

import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemFindVideoVerticalLayoutBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.utils.loadCommonImg

class VideoCaseListFragmentVerticalVideoBinder(private val fragment: VideoCaseListFragment) :
    (TemplateData, Int, KtDiscoveryItemFindVideoVerticalLayoutBinding) -> Unit {

    override fun invoke(d: TemplateData, i: Int, binding: KtDiscoveryItemFindVideoVerticalLayoutBinding) {
        binding.tvTitle.text = d.title
        binding.tvCommentNum.text = d.timeComment
        binding.tvTime.text = d.during.getTimeFormat()
        fragment.updateGreatInfo(d, binding.ivLike, binding.tvLikeNum)
        loadCommonImg(fragment.requireContext(), d.screen, binding.ivBg, R.drawable.bg_placeholder, R.drawable.bg_placeholder)
        // With no user info, avatar and nickname are cleared (a pending avatar load is replaced), so
        // a recycled view shows no stale author.
        loadCommonImg(fragment.requireContext(), d.userInfo?.headImgUrl, binding.ivAvatar)
        binding.tvNickName.text = d.userInfo?.nickname
    }
}
