/*
 * A card view that shows a tag's Chinese and English names above a three-column vertical grid of
 * its cases, each with title, subtitle and image. The host calls setData to fill the header and
 * grid. Tapping a case with a valid id shows a toast if the case is waiting for an update, and
 * otherwise opens its IP details through IPRouter.
 */
package com.jalvetec.kt.module.ip.ui.type

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.entityHn.ip.IPTypeDetail
import com.jalvetec.kt.module.ip.R
import com.jalvetec.kt.module.ip.databinding.KtIpItemCardBinding
import com.jalvetec.kt.module.ip.databinding.KtIpPageCardBinding
import com.jalvetec.kt.module.router.ip.IPRouter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.itemdecoration.GridVerticalChangeItemDecoration

class PageHeadCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, theme: Int = 0) : ConstraintLayout(context, attributeSet, theme) {

    /**
     * Built while the view is constructed, before inflation; the second init block attaches it to
     * the grid.
     */
    private val rclAdapter: ItemBindAdapter<IPTypeDetail.Case> = getAdapter()

    init {
        // Kotlin runs initializers in declaration order, so this inflate must come before binding
        // is created below, or bind would find no child views.
        inflate(context, R.layout.kt_ip_page_card, this)
    }

    private val binding = KtIpPageCardBinding.bind(this)

    //标签和成荣的左右间距
    private var marginLeft = 0

    //标签和成荣的左右间距
    private var marginRight = 0
    //item间距
    private var itemSpace = 0

    init {
        marginLeft = context.resources.getDimensionPixelOffset(R.dimen.ip_home_fragment_page_left_right)
        marginRight = context.resources.getDimensionPixelOffset(R.dimen.ip_home_fragment_page_left_right)
        // In layout preview a fixed pixel value is used instead of converting 9dp.
        itemSpace = if (isInEditMode) 27 else 9f.getDpInt()
        with(binding.cardRcl) {
            adapter = rclAdapter
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(
                    GridVerticalChangeItemDecoration(
                            marginLeft,
                            marginRight,
                            itemSpace,
                            10f.getDpInt(),
                            16f.getDpInt(),
                            0f.getDpInt()
                    )
            )
        }
        // Lets child views draw outside this layout's bounds.
        clipChildren = false
    }

    private fun getAdapter() = itemBindingAdapterBuilder<IPTypeDetail.Case> {
        ItemAdapterBuilder<IPTypeDetail.Case, KtIpItemCardBinding>().apply {

            setItemDataBuild { banding, _, item ->
                banding.itemCardName.text = item.title
                banding.itemCardTag.text = item.subTitle
                loadImage(banding.root.context, item.appImgUrl, banding.itemCardIv)
            }

            // Clicks only act when the case id is non-null and passes isValid.
            setItemClick { _, _, item ->
                item._id?.let { id ->
                    if (id.isValid()) {
                        if (item.waitUpdate()) {
                            // Toast text: more IPs are coming online soon, stay tuned.
                            toastS("更多IP正在陆续上线中，敬请期待哦~")
                        } else {
                            IPRouter.startIPDetails(item._id ?: "")
                        }
                    }
                }

            }

            bindingClass = KtIpItemCardBinding::class.java
            // Registers this item type with the outer builder so the adapter can create and bind
            // it.
            this@itemBindingAdapterBuilder.items.add(this)

        }


    }


    fun setData(data: IPTypeDetail) {
        binding.cardName.text = data.tagId.zhName
        binding.cardEName.text = data.tagId.enName
        // Cases replace the grid items only when non-null and valid; otherwise the previously
        // shown items stay.
        data.cases?.let {
            if (it.isValid()) {
                rclAdapter.setItemData(it)
            }
        }
    }

}
