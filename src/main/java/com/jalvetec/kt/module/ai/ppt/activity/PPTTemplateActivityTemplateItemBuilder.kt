/*
 * Adds one item definition to an item manager for listing templates. Each row shows the template's
 * name and image, an optional tag icon that pushes the name to its right, and a selected or
 * unselected look. Row views come from PPTTemplateActivityTemplateItemViewSetup, and clicks pass a
 * 500 ms shield on PPTTemplateActivity before reaching the caller's callback.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTemplateBinding
import com.jalvetec.kt.module.entity.http.ppt.BaseAiTemplateEntity
import com.jalvetec.laihuabase.utils.loadImage

internal class PPTTemplateActivityTemplateItemBuilder<DATA : BaseAiTemplateEntity>(
    private val showName: Boolean, private val context: Context,private val selectData: () -> Any?,
    private val onItemClickEvent: (Int, DATA) -> Unit): Function1<ItemManager<DATA>, Unit> {
    override fun invoke(itemBindingAdapterBuilder: ItemManager<DATA>) {
        itemBindingAdapterBuilder.items += ItemAdapterBuilder<DATA, KtAiPptItemPptTemplateBinding>().apply {
            setItemViewCreate(PPTTemplateActivityTemplateItemViewSetup(showName))
            setItemDataBuild { binding: KtAiPptItemPptTemplateBinding, _: Int, data: DATA ->
                binding.itemPPTTemplateTv.text = data.getShowName()
                loadImage(context, data.getShowImageUrl(), binding.itemPPTTemplateIv)
                // With a tag icon, the name is tied to the icon's end with a 4 dp gap. Without
                // one, it is pinned to the parent's start with no margin. Both branches set all
                // three values, so a row never keeps a mix of the two layouts.
                if(data.tagIconUrl().isValid()){
                    // Icon visibility is changed only when names are shown. When showName is
                    // false, the icon's visibility is left as it is.
                    if(showName) {
                        binding.itemPPTTemplateIcon.setVisible(true)
                    }
                    loadImage(context, data.tagIconUrl(), binding.itemPPTTemplateIcon)
                    binding.itemPPTTemplateTv.apply {
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = R.id.itemPPTTemplateIcon
                            startToStart = -1
                            marginStart = 4f.getDpInt()
                        }
                    }
                }else{
                    if(showName) {
                        binding.itemPPTTemplateIcon.setVisible(View.INVISIBLE)
                    }
                    binding.itemPPTTemplateTv.apply {
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = -1
                            // In ConstraintLayout, 0 is the parent id and -1 clears a constraint.
                            startToStart = 0
                            marginStart = 0
                        }
                    }
                }
                // selectData is called again for every bound row, so the highlight follows its
                // value at bind time. A null or non-matching value gives the unselected look.
                if(selectData.invoke() == data) {
                    binding.itemPPTTemplateSelect.setBackgroundResource(R.drawable.kt_ai_ppt_template_select)
                    binding.itemPPTTemplateTv.setTextColorResource(com.jalvetec.kt.module.base.R.color.D_E124F0)
                }else{
                    binding.itemPPTTemplateSelect.setBackgroundResource(R.drawable.kt_ai_ppt_template_un_select)
                    binding.itemPPTTemplateTv.setTextColorResource(com.jalvetec.kt.module.base.R.color.D_FFFFFF)
                }
            }
            setItemClick { _: KtAiPptItemPptTemplateBinding, position: Int, data: DATA ->
                // Ignore repeated clicks within 500 ms
                if(!PPTTemplateActivity.timeShield.inShield(500)) {
                    // timeShield is reached through the class, not an instance, so one click
                    // blocks clicks in every list built here for the interval.
                    PPTTemplateActivity.timeShield.newShield()
                    onItemClickEvent.invoke(position, data)
                }
            }
            bindingClass = KtAiPptItemPptTemplateBinding::class.java
        }
    }
}
