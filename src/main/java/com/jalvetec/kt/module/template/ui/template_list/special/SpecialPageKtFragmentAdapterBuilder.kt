/*
 * Sets up the four kinds of row that the special page's list can show for TemplateData: a
 * user-preference row, a "no more content" marker, and horizontal and vertical recommendation
 * rows. Each row's builder gets a matcher that picks which items use it, a view creator, and the
 * binding class. Binders and click handlers are added where a row needs them. The vertical row's
 * binder and click handler are inline lambdas that compare each item with the fragment's preview
 * entries.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtTemplateCenterItemUserPreferenceBinding
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendHBinding
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendVBinding
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialNoMoreBinding
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

/**
 * Implements the function type (ItemManager<TemplateData>) -> Unit, so an instance can be passed
 * wherever such a setup block is expected.
 */
internal class SpecialPageKtFragmentAdapterBuilder(
    private val fragment: SpecialPageKtFragment,
    private val isRecommend: Boolean,
    private val recommendCategoryData: RecommendCategoryData?
): (ItemManager<TemplateData>) -> Unit {

    /**
     * Adds one builder per row kind, in the order preference, no-more, horizontal, vertical.
     */
    override fun invoke(itemManager: ItemManager<TemplateData>) {
        // 用户偏好显示
        itemManager.items.add(ItemAdapterBuilder<TemplateData, KtTemplateCenterItemUserPreferenceBinding>().apply {
            // The preference and no-more matchers take the fragment, while the horizontal and
            // vertical matchers are used as plain objects with no fragment.
            itemType = SpecialPageKtFragmentPreferenceRowMatcher(fragment)
            itemViewCreate = SpecialPageKtFragmentPreferenceRowCreator(fragment)
            itemDataBuild = SpecialPageKtFragmentPreferenceRowBinder
            bindingClass = KtTemplateCenterItemUserPreferenceBinding::class.java
        })

        // 打乐推荐类目已经没有更多内容标识显示
        itemManager.items.add(ItemAdapterBuilder<TemplateData, KtTemplateItemSpecialNoMoreBinding>().apply {
            // No itemDataBuild is set for this row, so only the view creator touches its views.
            itemType = SpecialPageKtFragmentNoMoreRowMatcher(fragment)
            itemViewCreate = SpecialPageKtFragmentNoMoreRowCreator(fragment)
            bindingClass = KtTemplateItemSpecialNoMoreBinding::class.java
        })

        // 打乐推荐横版显示
        itemManager.items.add(ItemAdapterBuilder<TemplateData, KtTemplateItemRecommendHBinding>().apply {
            itemType = SpecialPageKtFragmentHorizontalRowMatcher
            itemViewCreate = SpecialPageKtFragmentHorizontalRowCreator(fragment)
            itemDataBuild = SpecialPageKtFragmentHorizontalRowBinder(fragment)
            itemClick = SpecialPageKtFragmentHorizontalRowClickListener(fragment)
            bindingClass = KtTemplateItemRecommendHBinding::class.java
        })

        // 打乐推荐竖版显示
        itemManager.items.add(ItemAdapterBuilder<TemplateData, KtTemplateItemRecommendVBinding>().apply {
            itemType = SpecialPageKtFragmentVerticalRowMatcher
            itemViewCreate = SpecialPageKtFragmentVerticalRowCreator(fragment)
            // Shows VIP status and loads the thumbnail with only the top corners rounded at 6,
            // using the same placeholder while loading and on error. It then hides the whole row
            // for previewDataV unless showPreviewLoad is true or the item is goUserPreference. For
            // example, previewDataV with showPreviewLoad false is hidden, and any other item is
            // shown.
            itemDataBuild = { binding, position, data ->
                fragment.setVipStatus(data, binding.itemSpecialTemplateVipBg, binding.itemSpecialTemplateVipTv, binding.itemSpecialTemplateCoin)
                loadRoundImgCenterCrop(fragment.localContext, data.thumbnailUrl, binding.itemSpecialTemplateIv, topLeft = 6f, topRight = 6f, placeResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder, errorResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
                binding.itemRecommendVTv.text = data.title
                // 预览项不显示VIP标识
                if (data == fragment.previewDataH || data == fragment.previewDataV) {
                    // Only the VIP background is hidden here; the VIP text and coin views keep
                    // what setVipStatus gave them.
                    binding.itemSpecialTemplateVipBg.setVisible(false)
                }
                // 竖版预览项仅在加载预览时或为用户偏好项时显示
                binding.root.setVisible(data != fragment.previewDataV || fragment.showPreviewLoad || data == fragment.goUserPreference)
            }
            // Taps on either preview item are ignored, so only real templates open a video screen.
            itemClick = { _, position, data ->
                if (data != fragment.previewDataH && data != fragment.previewDataV) {
                    // Opens the video screen with the item's id and the fragment's pageSource.
                    UnclassedRouter.startComVideoActivity(1, data.id, fragment.pageSource)
                }
            }
            bindingClass = KtTemplateItemRecommendVBinding::class.java
        })
    }

}
