/*
 * Shows the shop category entries as a vertical list. The first row uses a top layout with only an
 * image. Later rows use a normal layout with title, description and a thumbnail on alternating
 * sides. Tapping any image opens a preview of its URL. Items reach the adapter only through
 * convertData, which takes the first shop category from detailsEntity.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.widget.rcl.decoration.VerticalItemSpacingDecoration
import com.jalvetec.kt.module.entityHn.ip.IPCategories
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemShopListNormalBinding
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemShopListTopBinding
import com.jalvetec.laihuabase.utils.loadImage

class IPShopListFragment : BaseIPDetailsFragment() {

    /**
     * The two type predicates split rows by index, position 0 to the top builder and every other
     * position to the normal builder, so each row matches exactly one builder.
     */
    private val adapter = itemBindingAdapterBuilder<IPCategories> {
        val normalBuilder = ItemAdapterBuilder<IPCategories, KtIpIpdetailsItemShopListNormalBinding>()
        normalBuilder.setItemType { position, _ ->
            position != 0
        }
        normalBuilder.setItemDataBuild { view, position, data ->
            // Items after the top one alternate the thumbnail between left and right
            val isLeft = (position - 1) % 2 == 0
            // Worked example: position 1 gives (1-1)%2=0, so the image is on the left, and
            // position 2 gives 1, so it is on the right. Both views are set on every bind so a
            // recycled row doesn't keep the other side visible.
            view.ivThumbLeft.isVisible = isLeft
            view.ivThumbRight.isVisible = !isLeft
            val image = if (isLeft) view.ivThumbLeft else view.ivThumbRight
            view.tvTitle.text = data.shopTitle
            view.tvDescription.text = data.shopDesc
            val imgUrl = data.imgUrl
            loadImage(requireContext(), imgUrl, image)
            // The listener is replaced on every bind and captures this item's URL, so a recycled
            // view previews the current image.
            image.onClick {
                showImagePreview(imgUrl)
            }
        }
        normalBuilder.bindingClass = KtIpIpdetailsItemShopListNormalBinding::class.java
        items.add(normalBuilder)

        val topBuilder = ItemAdapterBuilder<IPCategories, KtIpIpdetailsItemShopListTopBinding>()
        topBuilder.setItemType { position, _ ->
            position == 0
        }
        topBuilder.setItemDataBuild { view, _, data ->
            val imgUrl = data.imgUrl
            loadImage(requireContext(), imgUrl, view.ivThumb)
            view.ivThumb.onClick {
                showImagePreview(imgUrl)
            }
        }
        topBuilder.bindingClass = KtIpIpdetailsItemShopListTopBinding::class.java
        items.add(topBuilder)
    }

    override fun initRecyclerview(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The 4dp gap between rows is converted to whole pixels.
        rv.addItemDecoration(
            VerticalItemSpacingDecoration(
                getDpInt(4f)
            )
        )
    }

    override fun bindAdapter(rv: RecyclerView) {
        rv.adapter = adapter
    }

    override fun convertData() {
        // Missing details throw instead of leaving the list empty.
        val entity = detailsEntity ?: throw NullPointerException("数据为空")
        // Only the first category where isShop() holds is used. If there is none, the same
        // exception is thrown.
        val wrapper = entity.categories.filter { it.isShop() }.firstOrNull()
                ?: throw NullPointerException("数据为空")
        adapter.setItemData(wrapper.data)
    }
}
