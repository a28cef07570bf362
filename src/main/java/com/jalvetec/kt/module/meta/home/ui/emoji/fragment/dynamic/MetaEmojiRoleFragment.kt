/*
 * Shows a four-column grid of role models for the user to pick from, and reports each new choice
 * and the close tap to a listener. Data can arrive before or after init: setModels always stores
 * the list, and init passes the stored list back in once the adapter exists. When fewer than five
 * models are self-created, a placeholder model with an empty id is put first, and tapping it opens
 * another screen through MetaRouter instead of selecting it. Selection is tracked by id and drives
 * each cell's selected state.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isCreatedBySelf
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentEmojiRoleBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemEmojiRoleBinding
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.BaseEmojiFragment
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuabase.utils.loadCommonImg

class MetaEmojiRoleFragment : BaseEmojiFragment<KtMetaHomeFragmentEmojiRoleBinding>() {

    private var adapter: ItemBindAdapter<MetaModel>? = null
    /**
     * Last list given to setModels, without the placeholder, kept so init can show data that came
     * in before the view existed.
     */
    private var data: List<MetaModel>? = null

    var listener: Listener? = null

    /**
     * Compared by id in every bound cell, so only cells whose id matches show as selected.
     */
    internal var selectModel: MetaModel? = null

    override fun init(savedInstanceState: Bundle?) {
        layout.ivClose.click {
            listener?.onClose()
        }
        adapter = itemBindingAdapterBuilder<MetaModel> {
            run {
                setItemDSLBuild<KtMetaHomeItemEmojiRoleBinding> {
                    setItemDataBuild { bind, position, data ->
                        bind.ivSelect.isSelected = selectModel?.id == data.id
                        // An empty id marks the "add role" entry
                        val isGen = data.id.isEmpty()
                        bind.ivHead.setVisibleOrInvisible(!isGen)
                        bind.ivAdd.setVisible(isGen)
                        // The loading spinner shows only for a real model that is neither ready
                        // nor marked as failed.
                        val isGenSuc = isGen || data.isModelReady || data.isGenerateFailure()
                        bind.pvLoading.setVisible(!isGenSuc)
                        // The placeholder and failed models get a 15dp inset so their icon sits
                        // smaller, while loaded heads fill the view.
                        val padding = if (isGen || data.isGenerateFailure()) 15f.dpInt else 0
                        bind.ivHead.setPadding(padding, padding, padding, padding)
                        if (isGen) {
                            // Clears any head image left over when a recycled view is bound to the
                            // placeholder.
                            bind.ivHead.setImageResource(0)
                        } else if (data.isGenerateFailure()) {
                            bind.ivHead.setImageResource(R.drawable.ic_load_failure)
                        } else {
                            loadCommonImg(requireContext(), data.headImageUrl, bind.ivHead, 0, 0)
                        }
                    }
                    setItemClick { _, _, item ->
                        if (item.id.isEmpty()) {
                            MetaRouter.goUnity(requireActivity())
                        } else {
                            setSelectModel(item)
                        }
                    }
                }
            }
        }
        layout.rv.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@MetaEmojiRoleFragment.adapter
        }
        // Passes in data that arrived before the adapter was built.
        setModels(data)
    }

    fun setSelectModel(model: MetaModel) {
        // Tapping the current model again does nothing: there is no callback and no redraw.
        if (selectModel?.id == model.id) return
        selectModel = model
        listener?.onSelectModel(model)
        // A full refresh, so both the previously selected cell and the new one are rebound.
        adapter?.notifyDataSetChanged()
    }

    fun setModels(data: List<MetaModel>?) {
        this.data = data
        var newData = data
        // Without an adapter the list is only stored, and a null or empty list leaves the grid's
        // current items as they are.
        if (adapter != null && data != null && data.isNotEmpty()) {
            // Offer the "add role" entry while fewer than 5 roles are self-created
            val metaData = data.filter { it.isCreatedBySelf() }
            // For example, 4 self-created roles among 10 models gives 11 items with the
            // placeholder first, while 5 or more gives the 10 unchanged.
            if (metaData.size < 5) {
                newData = ArrayList<MetaModel>().apply {
                    add(MetaModel(""))
                    addAll(data)
                }
            }
            adapter?.setItemData(newData)
        }
    }


    interface Listener {
        fun onClose()
        fun onSelectModel(model: MetaModel)
    }
}
