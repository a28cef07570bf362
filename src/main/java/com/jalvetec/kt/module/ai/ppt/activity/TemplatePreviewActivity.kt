/*
 * Shows a vertical list of preview images for the PPTTemplateEntity passed in the intent, titled
 * with its elemKey. The adapter rows are the URLs from createPreviewUrls. Each bind stores the row
 * position in the image view's tag. The click listener, installed once per created view, reads
 * that tag and calls goImagePreview, which routes to "/kt_mine/mgrPreview" with the full URL list
 * and that position.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptActivityTemplatePreviewBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewItemBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.loadImage

class TemplatePreviewActivity :
    BasePPTActivity<BaseViewModel, KtAiPptActivityTemplatePreviewBinding>() {

    /**
     * Read lazily on first use; the non-null cast throws if the "data" extra is missing or has
     * another type.
     */
    private val data by lazy { intent.getSerializableExtra("data") as PPTTemplateEntity }
    /**
     * Built at construction; outside its callbacks createAdapter reads neither data nor the
     * layout, so this is safe before onCreate.
     */
    private val adapter: AcrobatBindAdapter<String> = createAdapter()

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.onClick { onBackPressed() }
        layout.rvPPT.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layout.rvPPT.adapter = adapter
        adapter.setData(data.createPreviewUrls())
    }

    override fun initData() {
        layout.tvTitle.text = data.elemKey
    }

    override fun initObserve() {

    }

    private fun createAdapter() = AcrobatBindAdapter<String> {
        val dsl = AcrobatBindDSL<String, KtAiPptPreviewItemBinding>()
        dsl.showItem { d, i, binding ->
            // the tag carries the item position for the click handler
            binding.ivPreview.tag = i
            loadImage(
                this@TemplatePreviewActivity,
                d,
                binding.ivPreview,
                errorId = R.drawable.ic_ppt_preview_loadfailed,
                option = { it.centerCrop() }
            )
            binding.clEditComment.visibility = View.GONE
        }
        dsl.onViewCreate { _, binding, _ ->
            binding.ivPreview.onClick {
                // The tag is rewritten on every bind, so this is the row's current position, not
                // the one at creation.
                val position = binding.ivPreview.tag as Int
                goImagePreview(position)
            }
        }
        val item = dsl.build()
        item.bindingClass = KtAiPptPreviewItemBinding::class.java
        items.add(item)
    }

    internal fun goImagePreview(position: Int) {
        // Rebuilds the URL list instead of reading the adapter; a position out of range gives null
        // and nothing happens.
        val imageList = data.createPreviewUrls()
        val curData = imageList.getOrNull(position)
        if(curData != null){
            // A non-null curData means position < size, so curIndex equals position; for example,
            // position 2 of 5 gives 2.
            val curIndex = minOf(position,imageList.size)
            ARouterManager.navigation<Any>("/kt_mine/mgrPreview",
                "manager_preview_pos" to curIndex,
                "KEY_DATA_LIST" to imageList)
        }
    }
}
