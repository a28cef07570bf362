package com.jalvetec.hw.badge.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.hw.badge.databinding.ItemBadgeImageBinding
import com.jalvetec.hw.badge.model.BadgeImage
import com.jalvetec.laihuabase.utils.loadImage

class ImageCarouselAdapter(
    private val context: Context,
    private var images: List<BadgeImage>,
    private val onImageClick: ((BadgeImage, Int) -> Unit)? = null,
    private val onDeleteClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<ImageCarouselAdapter.ImageViewHolder>() {

    private var isClickEnabled = true

    inner class ImageViewHolder(private val binding: ItemBadgeImageBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(image: BadgeImage, position: Int) {
            // 设置图片缩放类型
            binding.ivBadgeImage.scaleType = ImageView.ScaleType.CENTER_CROP
            
            // 加载图片
            if (image.imageUrl.startsWith("content://")) {
                val uri = Uri.parse(image.imageUrl)
                binding.ivBadgeImage.setImageURI(uri)
            } else {
                loadImage(context, image.imageUrl, binding.ivBadgeImage, isLocal = true)
            }
            
            // 设置圆角
            val cornerRadiusDp = 100f
            // Converts dp to pixels with the screen density, e.g. a density of 2.75 gives 275px,
            // and toInt drops any fraction.
            val cornerRadiusPx = (cornerRadiusDp * binding.root.context.resources.displayMetrics.density).toInt()
            binding.ivBadgeImage.setCornerSize(cornerRadiusPx)

            // 设置点击事件
            binding.root.setOnClickListener {
                if (isClickEnabled) {
                    // The position is the one captured when the cell was bound, not one looked up
                    // at tap time.
                    onImageClick?.invoke(image, position)
                }
            }
            
            // 设置删除按钮点击事件
            binding.flDeleteMask.setOnClickListener {
                if (isClickEnabled) {
                    onDeleteClick?.invoke(position)
                }
            }
        }
        
        /**
         * Only toggles the border; bind never sets it, so a recycled holder keeps whatever state
         * was last applied to it.
         */
        fun updateSelectionState(isSelected: Boolean) {
            binding.vSelectionBorder.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    fun setClickEnabled(enabled: Boolean) {
        isClickEnabled = enabled
    }

    fun updateImages(newImages: List<BadgeImage>) {
        // Replaces the list without calling any notify method, so the shown cells and the item
        // count change only after the RecyclerView is told to refresh.
        images = newImages
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemBadgeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        holder.bind(image, position)
    }

    override fun getItemCount(): Int = images.size
}
