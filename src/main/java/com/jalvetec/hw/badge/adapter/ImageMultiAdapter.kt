/*
 * Shows the chosen images followed by one trailing add tile, which always sits at position
 * images.size. getItemViewType picks the cell kind from the position, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then either loads the image and sets its delete
 * listener or wires the add callback. Deletes pass the bind-time position to onDeleteClick. Both
 * callbacks fire only while isClickEnabled is true, and the flag is checked at tap time.
 */
package com.jalvetec.hw.badge.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.hw.badge.databinding.ItemBadgeMultiAddBinding
import com.jalvetec.hw.badge.databinding.ItemBadgeMultiImageBinding
import com.jalvetec.hw.badge.model.BadgeImage
import com.jalvetec.laihuabase.utils.loadImage

/**
 * 多张图片Badge的RecyclerView适配器
 */
class ImageMultiAdapter(
    private val context: Context,
    private val images: List<BadgeImage>,
    private val onAddClick: (() -> Unit)? = null,
    private val onDeleteClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read inside the listeners, so changing it takes effect immediately on cells that are already
     * bound.
     */
    private var isClickEnabled = true

    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_ADD = 1
    }

    fun setClickEnabled(enabled: Boolean) {
        isClickEnabled = enabled
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 images, positions 0 to 2 are images and position 3 is the add tile.
        return if (position < images.size) VIEW_TYPE_IMAGE else VIEW_TYPE_ADD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_IMAGE) {
            val binding = ItemBadgeMultiImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding)
        } else {
            val binding = ItemBadgeMultiAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // Visibility is decided only when the holder is created, and only a count of exactly 6
            // hides it; binding never changes it again.
            if (images.size == 6) {
                binding.root.visibility = View.GONE
            } else {
                binding.root.visibility = View.VISIBLE
            }

            AddButtonViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                val image = images[position]
                holder.bind(image, position)
            }
            is AddButtonViewHolder -> {
                // A new listener is set on each bind, and it reads the flag only when tapped.
                holder.itemView.setOnClickListener {
                    if (isClickEnabled) {
                        onAddClick?.invoke()
                    }
                }
            }
        }
    }

    /**
     * The extra 1 is the add tile, so an empty list still yields one item.
     */
    override fun getItemCount(): Int = images.size + 1

    inner class ImageViewHolder(private val binding: ItemBadgeMultiImageBinding) : RecyclerView.ViewHolder(binding.root) {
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
            // 100dp multiplied by the density, e.g. a density of 3.0 gives 300px.
            val cornerRadiusPx = (cornerRadiusDp * binding.root.context.resources.displayMetrics.density).toInt()
            binding.ivBadgeImage.setCornerSize(cornerRadiusPx)

            // 设置删除按钮事件
            binding.ivDelete.setOnClickListener {
                if (isClickEnabled) {
                    onDeleteClick?.invoke(position)
                }
            }
        }
    }

    /**
     * Keeps no reference to the binding; only its root view is used.
     */
    inner class AddButtonViewHolder(binding: ItemBadgeMultiAddBinding) : RecyclerView.ViewHolder(binding.root)
}
