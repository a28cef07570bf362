/*
 * Reads a template from the arguments and shows four share platforms as one grid row. A tap builds
 * a share-page URL from the template's fields, passes it to ShareHelper with the chosen platform,
 * then closes the dialog; Cancel just closes it.
 */
package com.jalvetec.design.template.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.databinding.DDialogFragmentShareBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.entity.SharePlatformBean
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.net.URLEncoder

/**
 * The template-use dialog's share sheet: the template of the arguments ([TemplateUseDialog.PARAM_DESIGN_TEMPLATE])
 * shared as a link to its page on a platform picked from the list.
 */
class ShareDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentShareBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = DDialogFragmentShareBinding.inflate(inflater)

    override fun isTranslucent() = true

    override fun initView() {
        // May be null, for example with no arguments; taps on a platform then do nothing (see the
        // check inside the click listener).
        val template = arguments?.getParcelable<DesignTemplate>(TemplateUseDialog.PARAM_DESIGN_TEMPLATE)
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
        // The order here is the grid order, and the click listener looks platforms up by this
        // position.
        val platforms = listOf(
            SharePlatformBean(R.mipmap.d_icon_share_we_chat, getString(R.string.share_we_chat), SHARE_MEDIA.WEIXIN),
            SharePlatformBean(R.mipmap.d_icon_share_we_circle, getString(R.string.share_we_circle), SHARE_MEDIA.WEIXIN_CIRCLE),
            SharePlatformBean(R.mipmap.d_icon_share_qq, getString(R.string.share_qq), SHARE_MEDIA.QQ),
            SharePlatformBean(R.mipmap.d_icon_share_q_zone, getString(R.string.share_q_zone), SHARE_MEDIA.QZONE))
        val adapter = object : BaseQuickAdapter<SharePlatformBean, BaseViewHolder>(R.layout.d_item_export_share_dialog, platforms.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
                holder.setText(R.id.tv_platform_name, item.platformName)
                holder.setImageResource(R.id.iv_platform_icon, item.platformIcon)
            }
        }
        // The span count equals the number of platforms, so all of them sit in a single row.
        binding.rvShare.layoutManager = GridLayoutManager(context, platforms.size)
        binding.rvShare.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val media = platforms[position].sharePlatform ?: return@setOnItemClickListener
            template ?: return@setOnItemClickListener
            // A relative path gets the resource host prefixed; anything starting with "http"
            // (including https) is used as is, and null stays null.
            val thumb = template.thumbnailUrl?.let { if (it.startsWith("http")) it else UrlHelper.getResourceUrl() + it }
            // Free-text fields are URL-encoded as UTF-8 so that characters such as & or = cannot
            // break the query. The query takes the raw thumbnailUrl, not the prefixed thumb, and a
            // null field becomes the text "null".
            val url = UrlHelper.getShareAgreementsUrl() + "json=" + URLEncoder.encode(template.data.toString(), "UTF-8") + "&type=1&title=" + URLEncoder.encode(template.title.toString(), "UTF-8") +
                "&tid=" + template.id + "&thumbnailUrl=" + URLEncoder.encode(template.thumbnailUrl.toString(), "UTF-8") + "&isAppShare=1"
            // A null title is sent as an empty string.
            ShareHelper(requireActivity()).shareUrl(url, template.title ?: "", getString(R.string.share_link_title), thumb, media)
            // Allowing state loss means dismissing does not throw if the activity has already
            // saved its state.
            dismissAllowingStateLoss()
        }
    }
}
