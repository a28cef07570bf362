/*
 * Builds a publish-options panel where the user picks how an edited template is published (update
 * the existing one, or create a standard, simple or chat template) and, for most choices, fills in
 * a style, categories and free-text tags. The host passes the existing template with
 * setOriginTemplateData, then the style and category lists; before new adapters are attached,
 * their selection flags are pre-set from that template. Clicks go through onClick, which either
 * turns the tag input into a chip or records the chosen type and refreshes the highlights and the
 * extra-fields block. When publishing, the host reads the getters, which return null while this
 * view, and for most of them the extra-fields block, is gone.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.TemplateFirstTypeAdapter
import com.jalvetec.kt.module.creative.editor.adapter.TemplateStyleAdapter
import com.jalvetec.kt.module.creative.editor.databinding.WidgetPublishTemplateBinding
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.http.home.InnerTag
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration

class PublishTemplateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The chosen publish type: -1 updates the existing template, and 1, 2 and 5 create a standard,
     * simple or chat template. The same codes pick the highlighted icon in updateTemplateOptView.
     */
    private var mTemplateType = -1
    /**
     * Copied from the original template. While true, the extra-fields block stays visible even for
     * the update type.
     */
    private var isChecking = false
    private var mTemplateData: TemplateData? = null
    private val binding: WidgetPublishTemplateBinding

    /**
     * Caps how many tags the confirm button may add. Tags loaded from the original data count
     * toward it too.
     */
    private val maxTagNum = 50
    /**
     * Number of characters a chip shows before its text is cut and an ellipsis appended.
     */
    private val maxLength = 4
    private val chipTagHeight = getDpInt(24f)
    private val chipTagTextColor = Color.parseColor("#FF707073")
    private val chipTagBgColor = Color.parseColor("#FFEDEDF2")
    private val chipTagCloseSize = 14f.getDp()
    /**
     * Loaded once, and this single drawable is handed to every chip this view creates.
     */
    private val chipTagCloseDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_tag_chip_close)
    /**
     * Each entry pairs a chip's hashCode with the untruncated tag text. getTemplateTag serializes
     * the texts in insertion order, and closing a chip removes its entry by that hash.
     */
    private val mTagList = mutableListOf<Pair<Int, String>>()

    private val margin = getDpInt(18f)

    init {
        binding = WidgetPublishTemplateBinding.inflate(layoutInflater, this, true)

        if (!isInEditMode) {
            initTagView()
            initOptView()
        }
    }

    private fun initTagView() {
        binding.tvTagConfirm.round(16f, Color.parseColor("#FE6735"))
        binding.tvTagConfirm.setOnClickListener(this)
        // Runs while mTemplateType is still -1, so the update icon starts highlighted. Because
        // isChecking is still false, the extra-fields block starts hidden.
        updateTemplateOptView()

        binding.tvNoTag.setVisible(mTagList.isEmpty())

        // The input sits 34dp below the top while the no-tag hint is shown and 16dp otherwise. The
        // same rule is reapplied after every tag change.
        binding.etTag.updateLayoutParams<LayoutParams> {
            setMargins(margin, getDpInt(if (binding.tvNoTag.isVisible) 34f else 16f), margin, 0)
        }
    }

    private fun initOptView() {
        arrayListOf(
            binding.llUpdateTemplate,
            binding.llCreateTemplate,
            binding.llCreateSimpleTemplate,
            binding.llCreateChatTemplate
        ).forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * Does not call updateTemplateOptView, so the icon highlight and the extra-fields block keep
     * their previous state until the next refresh.
     */
    fun showUpdateTemplate() {
        mTemplateType = -1
        binding.llUpdateTemplate.setVisible(true)
        binding.llCreateChatTemplate.setVisible(false)
        binding.llCreateTemplate.setVisible(false)
        binding.llCreateSimpleTemplate.setVisible(false)
    }

    fun gonePublishChatTemplate() {
        binding.llCreateChatTemplate.setVisible(false)
    }

    /**
     * Makes the standard create type (1) the default selection and refreshes the highlight to
     * match.
     */
    fun goneUpdateTemplate() {
        mTemplateType = 1
        binding.llUpdateTemplate.setVisible(false)
        binding.llCreateChatTemplate.setVisible(true)
        binding.llCreateTemplate.setVisible(true)
        binding.llCreateSimpleTemplate.setVisible(true)
        updateTemplateOptView()
    }

    fun setOriginTemplateData(bean: TemplateData?) {
        mTemplateData = bean
        if (bean != null) {
            isChecking = bean.isChecking()
            binding.clMoreParams.setVisible(isChecking)

            // The stored names are comma-separated. Each piece becomes a chip appended to whatever
            // the group already holds, and createChip records it in mTagList so the hint check
            // below sees it.
            bean.templateTag?.tag?.name?.let { s ->
                s.split(",").forEach {
                    binding.cgTag.addView(createChip(it))
                }
            }
        }
        binding.tvNoTag.setVisible(mTagList.isEmpty())

        binding.etTag.updateLayoutParams<LayoutParams> {
            setMargins(
                margin,
                getDpInt(if (binding.tvNoTag.isVisible) 34f else 16f),
                margin,
                0
            )
        }
    }

    fun setTemplateStyleData(list: List<StyleData>) {
        mTemplateData?.run {
            // Without original data or a style id, the incoming flags are left as they are.
            // Otherwise only items whose id equals the style id are selected; for example, styleId
            // 4 selects just the item with id 4.
            val id = templateStyle?.styleId ?: return@run
            list.forEach {
                it.isSelected = it.id == id
            }
        }

        with(binding.rvStyle) {
            // Each call builds a fresh adapter and attaches it, so later reads through
            // getTemplateStyle see only this list.
            val adapter = TemplateStyleAdapter(context)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setAdapter(adapter)
            addItemDecoration(ListItemDecoration(getDpInt(12f)))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter.addData(list.toMutableList())
            adapter.notifyDataSetChanged()
        }
    }

    fun setTemplateTypeData(list: List<HomeTemplateCategory>) {
        mTemplateData?.run {
            // Each id from the comma-separated category string is compared, as text, with every
            // sub-item id. An item already selected is never cleared, so "3,7" leaves both the
            // item with id 3 and the one with id 7 selected. Categories with no sub-items are
            // skipped.
            templateCategory?.category?.id.let { ids ->
                ids?.split(",")?.forEach { id ->
                    list.forEach {
                        val capacities = it.data
                        if(capacities.isNullOrEmpty()){
                            return@forEach
                        }
                        capacities.forEach { c ->
                            if(!c.isSelected){
                                c.isSelected = c.id.toString() == id
                            }
                        }
                    }
                }
            }
        }

        with(binding.rvType) {
            val adapter = TemplateFirstTypeAdapter(context)
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            addItemDecoration(ListItemDecoration(getDpInt(30f)))
            adapter.addData(list.toMutableList())
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows at most maxLength characters followed by an ellipsis, so "landscape" appears as
     * "land...". The full text is what goes into mTagList.
     */
    private fun createChip(tag: String): Chip {
        val s = if (tag.length > maxLength) {
            tag.removeRange(
                maxLength,
                tag.length
            ).toString() + "..."
        } else {
            tag
        }

        val chip = Chip(context)
        chip.apply {
            setHeight(chipTagHeight)
            text = s
            setTextColor(chipTagTextColor)
            closeIcon = chipTagCloseDrawable
            isCloseIconVisible = true
            isCheckable = false
            chipBackgroundColor = ColorStateList.valueOf(chipTagBgColor)
            closeIconSize = chipTagCloseSize
            closeIconTint = null
            // The listener receives the chip itself, so its hashCode matches the key stored below.
            // The entry is removed first, then the view, and only then are the hint and margin
            // refreshed from the shorter list.
            setOnCloseIconClickListener {
                removeTag(it.hashCode())
                binding.cgTag.removeView(it)
                binding.tvNoTag.setVisible(mTagList.isEmpty())

                binding.etTag.updateLayoutParams<LayoutParams> {
                    setMargins(
                        margin,
                        getDpInt(if (binding.tvNoTag.isVisible) 34f else 16f),
                        margin,
                        0
                    )
                }
            }
        }
        mTagList.add(Pair(chip.hashCode(), tag))
        return chip
    }

    /**
     * Removes the first entry keyed by the given hash and reports whether one was found.
     */
    private fun removeTag(hashCode: Int): Boolean {
        val iterator = mTagList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.first == hashCode) {
                iterator.remove()
                return true
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvTagConfirm) {
            val tag = binding.etTag.text
            if (!tag.isNullOrBlank()) {
                // Text that is blank is ignored silently. Otherwise the size check runs before any
                // chip is created, so a refused tag leaves the input text in place.
                if (mTagList.size >= maxTagNum) {
                    toastS("已超过最大标签数量")
                    return
                }
                // The check above refuses input of only spaces, so the trimmed tag is never empty.
                val child = createChip(tag.toString().trim())
                binding.cgTag.addView(child)

                // Cleared only after the chip is added, so the next entry starts empty.
                binding.etTag.clearContent()

                binding.tvNoTag.setVisible(mTagList.isEmpty())

                binding.etTag.updateLayoutParams<LayoutParams> {
                    setMargins(
                        margin,
                        getDpInt(if (binding.tvNoTag.isVisible) 34f else 16f),
                        margin,
                        0
                    )
                }
            }
            return
        }

        // Maps each option row to its type code. Clicks from any other view leave the state
        // untouched.
        val type = when (v?.id) {
            R.id.ll_update_template -> -1
            R.id.ll_create_template -> 1
            R.id.ll_create_simple_template -> 2
            R.id.ll_create_chat_template -> 5
            else -> return
        }

        mTemplateType = type
        binding.clMoreParams.setVisible(mTemplateType != -1 || isChecking)
        updateTemplateOptView()
    }

    private fun updateTemplateOptView() {
        val list = arrayListOf(
            binding.ivUpdateTemplate, binding.ivCreateChatTemplate,
            binding.ivCreateTemplate, binding.ivCreateSimpleTemplate
        )
        val checkView = when (mTemplateType) {
            -1 -> binding.ivUpdateTemplate
            5 -> binding.ivCreateChatTemplate
            1 -> binding.ivCreateTemplate
            2 -> binding.ivCreateSimpleTemplate
            else -> null
        }

        list.forEach {
            // Matched by view id, so exactly one icon gets the outlined style while the rest are
            // reset to plain white. If the type is unknown, none is outlined.
            if (checkView != null && it.id == checkView.id) {
                it.round(
                    6f,
                    Color.TRANSPARENT,
                    1f,
                    ContextCompat.getColor(Utils.application, R.color.C_FA531C)
                )
            } else {
                it.round(6f, Color.WHITE)
            }
        }
        // The chat template type (5) never shows style, tag or category fields, and the update
        // type shows them only while under review; this runs after onClick, so it takes precedence.
        binding.clMoreParams.setVisible(mTemplateType != 5 && (mTemplateType != -1 || isChecking))
    }

    /**
     * Returns null while the extra fields are hidden, so a hidden style selection is never
     * reported.
     */
    fun getTemplateStyle(): String? {
        if (this.isGone) return null
        if (binding.clMoreParams.isGone) return null

        val adapter = (binding.rvStyle.adapter as TemplateStyleAdapter)
        return adapter.getSelectedStyle()
    }

    fun getTemplateTag(): String? {
        if (this.isGone) return null
        if (binding.clMoreParams.isGone) return null

        val list = mutableListOf<InnerTag>()
        mTagList.forEach {
            list.add(InnerTag(it.second))
        }
        // Returns null rather than an empty JSON array when there are no tags. Otherwise it
        // returns a JSON array of InnerTag objects built from the full tag texts.
        return if (list.isEmpty()) {
            null
        } else {
            Gson().toJson(list)
        }
    }

    fun getTemplateCategories(): String? {
        if (this.isGone) return null
        if (binding.clMoreParams.isGone) return null

        // Selected ids are joined with commas in adapter order, so selections 3 and 7 give "3,7".
        // No selection gives null.
        val idList = StringBuilder()
        val adapter = (binding.rvType.adapter as TemplateFirstTypeAdapter)
        adapter.getSelectedCategories().let {
            it.forEach { id ->
                val intId = id.toInt()
                if (idList.isEmpty()) {
                    idList.append(intId)
                } else {
                    idList.append(",").append(intId)
                }
            }
        }
        return if (idList.isEmpty()) null else idList.toString()
    }

    fun getTemplateType(): Int {
        return mTemplateType
    }

    /**
     * Returns the label of the first required field still empty, checking style before category.
     * Returns null when both are set or the block is hidden.
     */
    fun getNoneMustSelected(): String? {
        if (this.isGone) return null
        if (binding.clMoreParams.isGone) return null

        if ((binding.rvStyle.adapter as? TemplateStyleAdapter)?.getSelectedStyle() == null) {
            return "风格"
        }
        if ((binding.rvType.adapter as? TemplateFirstTypeAdapter)?.getSelectedCategories()
                ?.isEmpty() == true
        ) {
            return "分类"
        }
        return null
    }

    /**
     * Only the chat type is checked: the model must pass isValidateAITalk, otherwise the message
     * is returned. Any other type, or a hidden view, yields null.
     */
    fun getCanPublish(model: TemplateModel): String? {
        if (this.isGone) return null
        if (mTemplateType == 5 && !model.isValidateAITalk()) {
            //聊天模板不可发布
            return "发布为对话模板时，最少添加两个角色并设置角色声音"
        }
        return null
    }

}
