/*
 * Shows a two-column grid of template thumbnails loaded from the meta API. The type and direction
 * given to newInstance are stored in the fragment arguments and read lazily; both become request
 * parameters, and direction also sets each thumbnail's aspect. init builds the adapter before
 * starting the request, because the success callback writes into that adapter. On failure, a toast
 * shows the error message, or nothing if the error has no message.
 */
package com.jalvetec.kt.module.meta.home.ui.template

import android.os.Bundle
import android.util.SizeF
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.GridItemDecoration
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentTemplateBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemTemplate1Binding
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

class MetaTemplateFragment : BaseBindFragment<BasePresenter, KtMetaHomeFragmentTemplateBinding>() {

    companion object {
        /**
         * Values go into the arguments bundle rather than fields, so the framework restores them
         * when it recreates the fragment.
         */
        fun newInstance(type: Int, direction: Int): Fragment = MetaTemplateFragment().apply {
            Bundle().apply {
                putInt("template_type", type)
                putInt("template_direction", direction)
            }.let {
                arguments = it
            }
        }
    }


    private lateinit var adapter: ItemBindAdapter<TemplateData>
    private val metaApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
    /**
     * Bundle.getInt returns 0 for a missing key, so these are null only when arguments itself is
     * null; the request then also falls back to 0.
     */
    private val type: Int? by lazy { arguments?.getInt("template_type") }
    val direction: Int? by lazy { arguments?.getInt("template_direction") }

    override fun init(savedInstanceState: Bundle?) {
        initRv()
        getTemplateList()
    }

    private fun initRv() {
        val manager = GridLayoutManager(requireContext(), 2)
        val f = getDp(12f).let { SizeF(it, it) }
        adapter = itemBindingAdapterBuilder<TemplateData> {
            ItemAdapterBuilder<TemplateData, KtMetaHomeItemTemplate1Binding>().apply {
                // Shared by every bind of this item type and computed on the first bind, when the
                // grid already has a measured width; later binds reuse it.
                var width = 0f
                setItemDataBuild { binding, _, data ->
                    binding.run {
                        iv.run {
                            val params = layoutParams as ViewGroup.LayoutParams
                            if (width == 0f) {
                                //保存第一次的计算结果
                                val rv = this@MetaTemplateFragment.layout.rv
                                // Column width is the grid width minus padding and the single gap
                                // between the two columns, split evenly: with width 700, padding
                                // 20 on each side and a gap of 12, (700-40-12)/2 = 324.
                                width =
                                    (manager.width - rv.paddingStart - rv.paddingEnd - (f.width * (manager.spanCount - 1))) / manager.spanCount
                            }
                            // With direction 2, a 324 column gives a 541 tall (portrait) image;
                            // any other value gives 194 (landscape).
                            params.height = (width * (if (direction == 2) 1.67f else 0.6f)).toInt()
                            layoutParams = params
                            loadCommonImg(requireContext(), data.thumbnailUrl, this)
                        }
                    }
                }
                setItemClick { binding, index, data ->
                }
            }.let { builder ->
                val items = this@itemBindingAdapterBuilder.items
                builder.bindingClass = KtMetaHomeItemTemplate1Binding::class.java
                items.add(builder)
            }

        }
        layout.rv.run {
            this.adapter = this@MetaTemplateFragment.adapter
            this.layoutManager = manager
            // Uses the same 12dp SizeF as the width formula, so the gaps drawn here match those
            // already subtracted.
            addItemDecoration(GridItemDecoration { f })
        }

    }

    private fun getTemplateList() {
        val disposable = metaApi.getMetaTemplateList(usageType = type ?: 0, direction = direction ?: 0)
            .schedule()
            .subscribe({
                adapter.setItemData(it.data)
            }, {
                it.message?.let { message ->
                    Toast.makeText(Utils.application, message, Toast.LENGTH_SHORT).show()
                }
            })
        addDisposable(disposable)
    }

}
