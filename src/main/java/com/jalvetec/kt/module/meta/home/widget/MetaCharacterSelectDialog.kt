/*
 * Shows the ready characters from ModelController in a three-column grid and lets the user pick
 * one. Skip or Next passes null or the picked model to mCallback and then dismisses. loadCharacter
 * filters the list and preselects its first entry. If no model is left after filtering, the dialog
 * closes at once with a null result. Tapping an item updates selectModel, which the item binder
 * reads to mark the selected cell.
 */
package com.jalvetec.kt.module.meta.home.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeDialogCharacterBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemEmojiRoleBinding
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment

class MetaCharacterSelectDialog : BaseBindVMDialogFragment<BaseViewModel, KtMetaHomeDialogCharacterBinding>(), View.OnClickListener {

    /**
     * Receives the chosen model, or null when the user skips or no usable model exists; it must be
     * assigned before the dialog can finish.
     */
    var mCallback: ((MetaModel?) -> Unit)? = null
    /**
     * The binder compares this by id, so another instance with the same id still shows as
     * selected.
     */
    var selectModel: MetaModel? = null
    private var adapter: ItemBindAdapter<MetaModel>? = null

    override fun getWindowWidth(): Int {
        return getDpInt(326f)
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    override fun getBackgroundDrawableResource(): Int {
        return com.jalvetec.kt.module.base.R.color.transparency
    }

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initObserve() {
    }

    override fun initView() {
        getLayout().root.round(14f)

        getLayout().tvSkip.round(30f, strokeW = 1f, strokeColor = Color.parseColor("#919191"))
        getLayout().tvSkip.setOnClickListener(this)

        getLayout().tvNext.round(40f, Color.parseColor("#FF4533"))
        getLayout().tvNext.setOnClickListener(this)
        initRecyclerView()
    }

    /**
     * The adapter is stored in a field, so loadCharacter's adapter?.setItemData only fills the
     * grid after this has run.
     */
    private fun initRecyclerView() {
        val rv = getLayout().rvCharacter
        val layoutManager = GridLayoutManager(context, 3)
        rv.layoutManager = layoutManager
        adapter = itemBindingAdapterBuilder {
            items.add(ItemAdapterBuilder<MetaModel, KtMetaHomeItemEmojiRoleBinding>().apply {
                setItemDataBuild { binding, _, data ->
                    binding.ivHead.setVisible(true)
                    binding.ivAdd.setVisible(false)
                    binding.ivSelect.setBackgroundResource(R.drawable.kt_meta_home_drawable_model_select_red)

                    val isReady = data.isModelReady
                    binding.ivSelect.isSelected = selectModel?.id == data.id

                    // A model that is not ready shows the loading indicator with its head icon
                    // inset by 15dp. A ready model gets no padding and loads its thumbnail.
                    binding.pvLoading.setVisible(!isReady)
                    val padding = if (isReady) 0 else getDpInt(15f)
                    binding.ivHead.setPadding(padding, padding, padding, padding)

                    if (isReady) {
                        loadCommonImg(requireContext(), data.validateThumbnailUrl, binding.ivHead)
                    } else {
                        // A failed generation hides the loader and shows the failure icon; a model
                        // still generating has its image cleared with resource 0.
                        if (data.isGenerateFailure()) {
                            binding.pvLoading.setVisible(false)
                            binding.ivHead.setImageResource(com.jalvetec.kt.module.base.R.drawable.ic_load_failure)
                        } else {
                            binding.ivHead.setImageResource(0)
                        }
                    }
                }
                setItemClick { _, _, data ->
                    if (selectModel != data) {
                        selectModel = data
                        if (data.isModelReady) {
                            // The whole list is refreshed, so the indicator on the previously
                            // selected cell is cleared as well.
                            adapter?.notifyDataSetChanged()
                        } else {
                            toastS("暂时无法使用该角色")
                        }
                    }
                }
                bindingClass = (KtMetaHomeItemEmojiRoleBinding::class.java)
            })
        }
        rv.adapter = adapter
    }

    override fun initData() {
        loadCharacter()
    }

    /**
     * Defaults to null, so a bare call reports that no character was chosen.
     */
    private fun goNext(metaModel: MetaModel? = null) {
        mCallback?.invoke(metaModel)
        dismissAllowingStateLoss()
    }

    fun loadCharacter() {
        // The filters drop chartletType 1, expired models and models that are not ready. A null
        // list from ModelController reaches the trailing goNext() through the elvis operator, and
        // an empty result reaches goNext() in the first branch.
        ModelController.getModelList()?.filter { it.chartletType == null || it.chartletType != 1 }?.filter {
            // 过滤过期
            (!it.isExpired())
        }?.filter {
            it.isModelReady
        }?.let {
            if (it.isNullOrEmpty()) {
                goNext()
            } else {
                // Every entry here has already passed the ready filter, so this selects the first
                // item.
                selectModel = it.firstOrNull { model -> model.isModelReady }
                adapter?.setItemData(it)
            }
        } ?: goNext()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_skip -> {
                goNext()
            }
            R.id.tv_next -> {
                // Passes whatever selectModel holds at tap time.
                goNext(selectModel)
            }
        }
    }
}
