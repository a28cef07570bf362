/*
 * Lists fonts as preview images, each with a download state and a VIP badge. convert loads each
 * preview with Glide, then checks the local font cache through isDownloaded. That result and the
 * item's isDownloading flag decide whether the download icon or the progress bar shows.
 * setSelectItem stores an index and refreshes all rows.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.TextFontBean
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.FileUtils

class SelectFontAdapter(fontList: ArrayList<TextFontBean>) : BaseQuickAdapter<TextFontBean, BaseViewHolder>(R.layout.d_item_font_selector, fontList) {

    /**
     * Shared by every row: memory caching stays on and the disk cache keeps the decoded,
     * transformed preview.
     */
    private val requestOption = RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: TextFontBean) {
        val downloadIcon = holder.getView<ImageView>(R.id.iv_font_download)
        val progressIcon = holder.getView<ProgressBar>(R.id.pb_font_progress)

        // Preview paths starting with http are used as they are; relative paths get the resource
        // base URL prefixed.
        val fontImageUrl = if (item.fontUrl.startsWith("http")) {
            item.fontUrl
        } else {
            UrlHelper.getResourceUrl() + item.fontUrl
        }
        // The preview is requested at 400 by 400 pixels and shown without a fade-in.
        Glide.with(holder.itemView)
                .load(fontImageUrl)
                .override(400)
                .apply(requestOption)
                .dontAnimate()
                .into(holder.getView<ImageView>(R.id.iv_font))

        // A cached file outranks the isDownloading flag. Downloaded rows show neither icon,
        // downloading rows show only the progress bar, and all others show only the download icon.
        if (isDownloaded(item.url)) {
            progressIcon.visibility = View.GONE
            downloadIcon.visibility = View.GONE
        } else if (item.isDownloading) {
            progressIcon.show()
            downloadIcon.visibility = View.GONE
        } else {
            progressIcon.visibility = View.GONE
            downloadIcon.visibility = View.VISIBLE
        }
        // The VIP badge is gone for fonts where isVip is false.
        holder.setGone(R.id.iv_vip, !item.isVip())
    }

    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * When the cache manager returns no path for the font URL, the font counts as not downloaded;
     * otherwise the file must also exist on disk.
     */
    fun isDownloaded(url: String): Boolean {
        val cacheFile = CacheManager.getFileLocalFilePath(url, "3003")
        return if (cacheFile == "") false else FileUtils.isFileExists(cacheFile)
    }
}
