/*
 * Shows a grid cell per emoji in which a non-empty emoji shows a cropped bitmap, and the selected
 * cell shows a frame. Binding asks the shared crop loader for a bitmap keyed by URL and tags the
 * request with the adapter position. When the bitmap arrives asynchronously, that position is
 * refreshed so the bind runs again. The loader must be released once the view is gone.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_

import android.widget.ImageView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiListBinding
import com.jalvetec.kt.module.meta.home.utils.LoadCropBitmapUtil

class MetaStaticEmojiPersonFragment : MetaStaticEmojiListFragment() {

    /**
     * The tag passed to getOrLoadBitmap is always the adapter index, so the listener can cast it
     * straight back to Int to refresh that one row.
     */
    private val mLoadCropBitmapUtil = LoadCropBitmapUtil(object : LoadCropBitmapUtil.Listener{
        override fun onAsyncLoaded(url: String, tag: Any?) {
            mAdapter?.notifyItemChanged((tag as Int))
        }

        // Keep a horizontally centered strip from the top of the image
        override fun convertCropInfo(cropInfo: LoadCropBitmapUtil.CropInfo) {
            // Worked example for a source width of 1000: the kept width is 440, x becomes (1000 -
            // 440) / 2 = 280, and the height becomes 352.
            val width = (cropInfo.width * 0.44f).toInt()
            cropInfo.x = (cropInfo.width - width) / 2
            cropInfo.y = 0
            cropInfo.width = width
            cropInfo.height = (width * 0.8f).toInt()
        }
    })

    override fun onBindItem(binding: KtMetaHomeItemStaticEmojiListBinding, index: Int, data: MetaEmoji) {
        val isSelected = mSelectIndex == index

        binding.ivFrame.setVisible(isSelected)

        // Empty slots center the placeholder icon, while real crops are pinned to the bottom edge
        // of the cell.
        binding.iv.scaleType = if(data.isEmpty) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.FIT_END
        if(data.isEmpty) {
            binding.iv.setImageResource(R.drawable.kt_meta_home_static_emoji_icon_empty)
        }else{
            // Null until the crop is ready; onAsyncLoaded then rebinds this position with it.
            binding.iv.setImageBitmap(mLoadCropBitmapUtil.getOrLoadBitmap(binding.iv.context, data.url, index))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing after super frees the loader's bitmaps and callbacks once the list that drew
        // them is gone.
        mLoadCropBitmapUtil.release()
    }

}
