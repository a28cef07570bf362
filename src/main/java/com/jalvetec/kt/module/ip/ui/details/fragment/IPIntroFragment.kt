/*
 * Builds the rows of a vertical intro list from detailsEntity and binds each row by its type.
 * convertData flattens the profile into one PROFILE row, then one TEXT row per dynicText entry,
 * then one image row per file. Each row carries a JSONObject whose keys the matching builder reads
 * back with getString. The adapter picks a builder through the isProfile, isText and isImage
 * checks. convertData needs detailsEntity to be set and fills the adapter that bindAdapter
 * attaches.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.VerticalItemSpacingDecoration
import com.jalvetec.kt.module.ip.R
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemIntroImageBinding
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemIntroProfileBinding
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemIntroTextBinding
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

//简介布局
class IPIntroFragment : BaseIPDetailsFragment() {

    /**
     * Lays rows out top to bottom, with a 22dp gap between rows from the spacing decoration.
     */
    override fun initRecyclerview(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv.round(23f)
        rv.addItemDecoration(VerticalItemSpacingDecoration(getDpInt(22f)))
    }

    override fun bindAdapter(rv: RecyclerView) {
        rv.adapter = adapter
    }

    override fun convertData() {
        // Calling this before the details are loaded throws, so it must run only after
        // detailsEntity is set.
        val entity = detailsEntity ?: throw NullPointerException("数据为空")
        val list = mutableListOf<IntoData>()
        //add profile
        val profileType = IntoType.PROFILE
        val profileData = JSONObject()
        // JSONObject.put with a null value removes the key, which would make getString("headUrl")
        // throw in the profile binder; falling back to an empty string keeps the key present.
        val appImgUrl = entity.profile.appImgUrl ?: ""
        profileData.put("headUrl", appImgUrl)
        profileData.put("mainTitle", entity.caseId.title)
        val tagArray = createSafeJSONArray(entity.profile.setting)
        profileData.put("tags", tagArray)
        list.add(IntoData(profileType, profileData))
        //add text
        val textArray = createSafeJSONArray(entity.profile.dynicText)
        for (index in 0 until textArray.length()) {
            // Each entry must be a JSON object holding "title" and "description", since the text
            // binder reads both with getString and either a non-object or a missing key throws.
            val item = textArray.getJSONObject(index)
            val type = IntoType.TEXT
            list.add(IntoData(type, item))
        }
        //add img/img with title
        for ((index, value) in entity.profile.files.withIndex()) {
            val item = value
            // With three files the rows come out as IMAGE_WITH_TITLE, IMAGE, IMAGE; isImage
            // matches both types, so one builder serves them all.
            val type = if (index == 0) IntoType.IMAGE_WITH_TITLE else IntoType.IMAGE
            val imageData = JSONObject()
            imageData.put("imgUrl", item.imgUrl)
            list.add(IntoData(type, imageData))
        }
        // The list order of profile, then texts, then images becomes the on-screen order.
        adapter.setItemData(list)
    }

    /**
     * Each builder claims the rows its itemType predicate accepts, and the three predicates cover
     * all four IntoType values. As a property initializer it runs at construction, before any of
     * the methods above can use it.
     */
    private val adapter = ItemBindAdapter<IntoData> {
        items.add(ItemAdapterBuilder<IntoData, KtIpIpdetailsItemIntroProfileBinding>().apply {
            itemType = { _, data ->
                data.isProfile()
            }
            itemDataBuild = { binding, _, data ->
                binding.tvSecondTitle.round(3f, Color.parseColor("#EB5540"))
                binding.tvMainTitle.text = data.data.getString("mainTitle")
                val headUrl = data.data.getString("headUrl")
                loadImage(
                    requireContext(),
                    headUrl,
                    binding.ivThumb,
                    placeholderId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder
                )
                binding.ivThumb.onClick {
                    // The preview opens the same URL the thumbnail loaded, which may be the empty
                    // fallback.
                    showImagePreview(headUrl)
                }
                JalvetecLogger.d("Tag数量 ${binding.llTags.childCount}")
                binding.llTags.removeAllViews()
                val array = data.data.getJSONArray("tags")
                for (index in 0 until array.length()) {
                    // Every tag needs "title" and "description" keys, or getString throws while
                    // binding.
                    val item = array.getJSONObject(index)
                    val tagTitle = item.getString("title")
                    val tagDescription = item.getString("description")
                    // Earlier children of llTags are removed before tag rows are appended, so a
                    // rebound row shows each tag once; the log line above reports the child count
                    // before removing.
                    val root = LayoutInflater.from(context).inflate(R.layout.kt_ip_ipdetails_item_tag_style, null)
                    root.findViewById<TextView>(R.id.tv_tag_title).text = "$tagTitle:"
                    root.findViewById<TextView>(R.id.tv_tag_description).text = tagDescription
                    val pointView = root.findViewById<View>(R.id.view_point)
                    pointView.round(2.5f, Color.parseColor("#EB5540"))
                    binding.llTags.addView(root)
                }
            }
            bindingClass = KtIpIpdetailsItemIntroProfileBinding::class.java
        })
        items.add(ItemAdapterBuilder<IntoData, KtIpIpdetailsItemIntroTextBinding>().apply {
            itemType = { _, data ->
                data.isText()
            }
            itemDataBuild = { binding, _, data ->
                binding.tvTitle.round(6f, Color.parseColor("#EB5540"))
                val title = data.data.getString("title")
                val description = data.data.getString("description")
                val content = SpannableString(description)
                content.setSpan(LeadingMarginSpan.Standard(getDpInt(18f), 0), 0, description.length, 0)
                binding.tvDetails.text = content
                binding.tvTitle.text = title
            }
            bindingClass = KtIpIpdetailsItemIntroTextBinding::class.java
        })
        items.add(ItemAdapterBuilder<IntoData, KtIpIpdetailsItemIntroImageBinding>().apply {
            itemType = { _, data ->
                data.isImage()
            }
            // Image rows of both types are bound by IPIntroFragmentImageBinder, which gets this
            // fragment.
            itemDataBuild = IPIntroFragmentImageBinder(this@IPIntroFragment)
            bindingClass = KtIpIpdetailsItemIntroImageBinding::class.java
        })
    }


    /**
     * type decides which builder binds the row, and data holds the keyed values that builder
     * reads.
     */
    internal data class IntoData(val type: IntoType, val data: JSONObject) {
        fun isProfile() = type == IntoType.PROFILE

        fun isText() = type == IntoType.TEXT

        fun isImage() = type == IntoType.IMAGE || type == IntoType.IMAGE_WITH_TITLE
    }

    internal enum class IntoType {
        PROFILE, TEXT, IMAGE, IMAGE_WITH_TITLE
    }

}
