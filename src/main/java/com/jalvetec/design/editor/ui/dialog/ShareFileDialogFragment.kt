/*
 * Shows five share targets in a single-row grid. On a tap, the link entry (SHARE_MEDIA.MORE)
 * copies the url argument to the clipboard, and every other entry passes the url, a fixed title
 * and the thumbnail argument to ShareHelper for its platform. The dialog closes after either
 * action, so each opening shares at most once.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.SharePlatformBean
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Shares an exported work's page (arguments "key_url", "key_thumbnail") to a platform, as the save
 * dialog's share row does; the link entry copies the url. Written from its caller, the meta export screen.
 */
class ShareFileDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // List order sets the order of the grid columns.
        val platforms = mutableListOf(
            SharePlatformBean(R.mipmap.d_icon_share_we_chat, getString(R.string.share_we_chat), SHARE_MEDIA.WEIXIN),
            SharePlatformBean(R.mipmap.d_icon_share_qq, getString(R.string.share_qq), SHARE_MEDIA.QQ),
            SharePlatformBean(R.mipmap.d_icon_share_we_circle, getString(R.string.share_we_circle), SHARE_MEDIA.WEIXIN_CIRCLE),
            SharePlatformBean(R.mipmap.d_icon_share_q_zone, getString(R.string.share_q_zone), SHARE_MEDIA.QZONE),
            SharePlatformBean(R.mipmap.d_icon_share_link, getString(R.string.share_link), SHARE_MEDIA.MORE)
        )
        val adapter = object : BaseQuickAdapter<SharePlatformBean, BaseViewHolder>(R.layout.d_item_export_share_dialog, platforms) {
            override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
                holder.setText(R.id.tv_platform_name, item.platformName)
                holder.setImageResource(R.id.iv_platform_icon, item.platformIcon)
            }
        }
        // sharePlatform is nullable, and an entry without one does nothing and leaves the dialog
        // open.
        adapter.setOnItemClickListener { _, _, position -> platforms[position].sharePlatform?.let(::share) }
        return RecyclerView(requireContext()).apply {
            // The span count equals the number of entries, so all five share one row.
            layoutManager = GridLayoutManager(context, platforms.size)
            this.adapter = adapter
        }
    }

    private fun share(media: SHARE_MEDIA) {
        val url = arguments?.getString("key_url").orEmpty()
        if (media == SHARE_MEDIA.MORE) {
            AppUtils.copyTextToClipboard(requireContext(), url)
            ToastUtils.show(getString(R.string.share_copy_to_clipboard))
        } else {
            val title = getString(R.string.share_link_title)
            // The same title string is passed as both the second and the third argument.
            ShareHelper(requireActivity()).shareUrl(url, title, title, arguments?.getString("key_thumbnail"), media)
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss()
    }
}
