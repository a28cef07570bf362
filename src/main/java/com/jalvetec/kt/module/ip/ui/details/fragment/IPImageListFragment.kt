/*
 * Lists the images of one IP category in a vertical RecyclerView. convertData filters
 * detailsEntity.categories by categoryType, taking application categories for 3 and case
 * categories otherwise. It then hands the first match's data to the adapter. Each row loads its
 * bitmap asynchronously and reshapes the ImageView to that bitmap's proportions, and a tap opens
 * the throttled preview from the base class. categoryType should be set before the view is
 * created, since both the spacing decoration and the filtering read it.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.VerticalItemSpacingDecoration
import com.jalvetec.kt.module.entityHn.ip.IPCategories
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemImageListBinding
import com.jalvetec.laihuabase.utils.loadImageBitmapCallback

class IPImageListFragment : BaseIPDetailsFragment() {

    /**
     * Created with the fragment and holding a single row type. Each row is one entry of the chosen
     * category's data, and its imgUrl drives both the thumbnail and the preview.
     */
    private val adapter: ItemBindAdapter<IPCategories> = itemBindingAdapterBuilder {
        val builder = ItemAdapterBuilder<IPCategories, KtIpIpdetailsItemImageListBinding>()
        builder.setItemDataBuild { binding, _, data ->
            loadImageBitmapCallback(requireContext(), data.imgUrl, binding.ivThumb) { view: ImageView, bitmap: Bitmap? ->
                // Size the image view to the loaded bitmap's aspect ratio
                val layoutParam = view.layoutParams as ConstraintLayout.LayoutParams
                // A null bitmap falls back to "1:1". A 1080×720 bitmap gives "1080:720".
                layoutParam.dimensionRatio = "${bitmap?.width ?: 1}:${bitmap?.height ?: 1}"
                view.layoutParams = layoutParam
                view.setImageBitmap(bitmap)
            }
        }
        builder.setItemClick { _, _, data ->
            showImagePreview(data.imgUrl)
        }
        builder.bindingClass = KtIpIpdetailsItemImageListBinding::class.java
        items.add(builder)
    }

    // 3 lists the application images, any other value lists the cases
    var categoryType = 3

    override fun initRecyclerview(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.addItemDecoration(VerticalItemSpacingDecoration(getLineSpacing()))
    }

    /**
     * Type 3 rows sit flush with no spacing. Any other type gets 11.5dp between rows, converted to
     * whole pixels by dpInt.
     */
    fun getLineSpacing(): Int {
        return if (categoryType == 3) {
            0
        } else {
            11.5f.dpInt
        }
    }

    override fun bindAdapter(rv: RecyclerView) {
        rv.adapter = adapter
    }

    override fun convertData() {
        // Both a missing entity and an empty filtered list throw NullPointerException, which the
        // base initData turns into the no-data view.
        val detailsEntity = detailsEntity ?: throw NullPointerException("数据为空")
        val categories = if (categoryType == 3) detailsEntity.categories.filter {
            it.isApplication()
        } else detailsEntity.categories.filter { it.isCase() }
        val category = categories.firstOrNull() ?: throw kotlin.NullPointerException("数据为空")
        // Only the first matching category is shown, and any later matches are ignored.
        adapter.setItemData(category.data)
    }
}
