/*
 * Shows a horizontal list of character models and, below it, a grid of the actions that belong to
 * the selected model. The character list comes from a subscription to the MetaRouter service. Each
 * delivery is filtered and sorted, and gets an "add" entry in front while the user owns fewer than
 * five models. The first model that has actions is then marked selected, and its actions fill the
 * grid. Picking an action calls doAction, which passes through the view model's metaModelAction
 * and loadElement LiveData and ends in mEditorProxy.addElement.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.item.ItemSelectorWrapper
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.base.ext.isCreatedBySelf
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.FragmentMaterialMetaBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemMetaActionBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemMetaCharacterBinding
import com.jalvetec.kt.module.creative.editor.fragment.editor.vm.MetaElementViewModel
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.xlog.JalvetecLogger

class MetaElementFragment : AbsBindFragment<FragmentMaterialMetaBinding>() {
    /**
     * Scoped to this fragment, and holds the two-step chain that turns a picked action into an
     * editor element.
     */
    private val vm: MetaElementViewModel by viewModels()
    /**
     * Set from outside and cleared in onDestroy. While it is null, loaded elements are dropped,
     * because addElement is reached only through a safe call.
     */
    private var mEditorProxy: EditorProxy? = null

    fun setEditorProxy(editorProxy: EditorProxy) {
        mEditorProxy = editorProxy
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = false
    }

    /**
     * initViews must run before observeData: the subscription callback writes through the nullable
     * adapters, so a list delivered before they exist would be lost.
     */
    override fun init(savedInstanceState: Bundle?) {
        initViews()
        observeData()
        initData()
    }

    private fun initViews() {
        layout.stateLayout.showLoadingView()
        layout.materialCharacterRv.itemStyleBuilder {
            setItemStyle(horizontalStyle())
            // Outer edges get 16dp and inner sides get 10dp, so neighbours sit 20dp apart. With a
            // single item, position 0 wins and it gets left 16dp and right 10dp.
            setItemDecoration(itemDecoration { position, count, outRect ->
                when {
                    position == 0 -> {
                        outRect.left = 16f.dpInt
                        outRect.right = 10f.dpInt
                    }
                    position == count - 1 -> {
                        outRect.left = 10f.dpInt
                        outRect.right = 16f.dpInt
                    }
                    else -> {
                        outRect.left = 10f.dpInt
                        outRect.right = 10f.dpInt
                    }
                }
            })
            setItemAnimator(false)
        }
        mMetaCharacterAdapter = layout.materialCharacterRv.itemBindingAdapterBuilder<MetaModel> {
            val builder = ItemAdapterBuilder<MetaModel, ItemMetaCharacterBinding>()
            builder.setItemDataBuild {binding, position, data ->
                val isModelReady = data.isModelReady
                // The spinner stays up until the model reports it is ready.
                binding.pvLoading.setVisible(!isModelReady)
                // The add entry only ever sits at index 0 (see the insert in observeData). The
                // early return skips the padding and selection logic below.
                if (position == 0 && data.id == "add"){
                    binding.pvLoading.setVisible(false)
                    binding.image.setImageResource(R.drawable.ic_add_meta_apng)
                    return@setItemDataBuild
                }
                // Items that are not ready are inset 15dp on every side, while ready thumbnails
                // fill the view.
                val marginPadding = if (isModelReady) 0 else 15f.dpInt
                binding.image.setPadding(marginPadding, marginPadding, marginPadding, marginPadding)
                if(isModelReady){
                    loadImage(binding.image.context, data.validateThumbnailUrl, binding.image, R.color.colorCreativeTheme, com.jalvetec.kt.module.base.R.drawable.ic_load_failure)
                    binding.image.isSelected = data.isSelected
                }else{
                    // A failed generation swaps the spinner for the failure icon. A pending one
                    // clears the image with resource 0 and leaves the spinner visible.
                    if(data.isGenerateFailure()){
                        binding.pvLoading.setVisible(false)
                        binding.image.setImageResource(com.jalvetec.kt.module.base.R.drawable.ic_load_failure)
                    }else{
                        binding.image.setImageResource(0)
                    }
                }
            }
            builder.setItemClick(MetaElementFragmentCharacterClickListener(this@MetaElementFragment))
            builder.bindingClass = ItemMetaCharacterBinding::class.java
            items.add(builder)
        }
        layout.materialRvGrid.itemStyleBuilder(MetaElementFragmentActionGridStyle)
        mMetaCharacterActionAdapter = layout.materialRvGrid.itemBindingAdapterBuilder<ItemSelectorWrapper<MetaModel.Action>> {
            val builder = ItemAdapterBuilder<ItemSelectorWrapper<MetaModel.Action>, ItemMetaActionBinding>()
            builder.setItemViewCreate(MetaElementFragmentActionViewCreator)
            builder.setItemDataBuild(MetaElementFragmentActionBinder)
            builder.setItemClick(MetaElementFragmentActionClickListener(this@MetaElementFragment))
            builder.bindingClass = ItemMetaActionBinding::class.java
            items.add(builder)
        }
    }

    private fun observeData() {
        //订阅数字人更新
        MetaRouter.getService().observeModels(this, null,
            ModelParams("all", "6", null, "0", "1")
        ){
            // Starts true so that a null result still produces a list holding only the add entry.
            var grantAdd = true
            val data = mutableListOf<MetaModel>()
            it?.run {
                // Expired models and models with chartletType 3 never reach the list.
                data.addAll(filter { item -> !item.isExpired() && item.chartletType != 3 })
                // The second sort is stable, so the result is ordered by update time, with create
                // time breaking ties. Swapping these two lines reverses the priority.
                data.sortByDescending { data -> data.createTime }
                data.sortByDescending { data -> data.updateTime ?: 0L }
                // Only the filtered models count here: with 4 self-created ones the add entry is
                // shown, with 5 it is not.
                grantAdd = data.filter { filter -> filter.isCreatedBySelf() }.size < 5
            }
            if (grantAdd) data.add(0, MetaModel("add"))
            JalvetecLogger.d("获取到数字人个数${data.size}，服务器返回${it?.size}")
            // Either the add entry is inserted or at least five models remain, so data is never
            // empty here and this hides the state layout.
            layout.stateLayout.setVisible(data.isEmpty())
            // For [add, A without actions, B with actions], B is selected. For [add, A without
            // actions], the add entry itself is selected.
            val freeMetaModel = data.firstOrNull { model -> model.id != "add" && !model.actions.isNullOrEmpty() } ?: data.getOrNull(0)
            freeMetaModel?.isSelected = true
            mMetaCharacterAdapter?.setItemData(data, true)
            // The grid is rebuilt on every delivery from the newly selected model, falling back to
            // an empty list.
            val actions = freeMetaModel?.actions ?: emptyList()
            setActionItem(actions)
        }.update()
        vm.metaModelAction.observe(this) {
            vm.loadElement(it!!)
        }
        vm.loadElement.observe(this) {
            mEditorProxy?.addElement(it!!, 0, true, false, false, false, false, true)
        }
        vm.mUiState.observe(this){
            // Any non-empty error shows the same fixed failure toast, whatever the message says.
            if(it.showLoading) showLoadingDialog() else hideLoadingDialog()
            if(!it.showError.isNullOrEmpty()) toastS(R.string.material_add_failure)
        }
    }

    private fun initData() {
    }

    /**
     * Starts loading for a picked action. The result comes back through the observers in
     * observeData and ends in the editor proxy.
     */
    internal fun doAction(data: MetaModel.Action) {
        vm.loadMetaModelAction(data)
    }

    internal var mMetaCharacterAdapter: ItemBindAdapter<MetaModel>? = null
    internal var mMetaCharacterActionAdapter: ItemBindAdapter<ItemSelectorWrapper<MetaModel.Action>>? = null

    /**
     * Each call wraps the actions in new ItemSelectorWrapper objects, so any selection held by the
     * previous wrappers is not carried over.
     */
    internal fun setActionItem(actions: List<MetaModel.Action>) {
        val data = actions.map { ItemSelectorWrapper(it) }
        mMetaCharacterActionAdapter?.setItemData(data)
    }

    /**
     * Set whenever the fragment is hidden, and cleared the next time it becomes visible.
     */
    private var isNeedRefreshData = false
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            if (isNeedRefreshData) {
                isNeedRefreshData = false
                toofastChecker.isTooFast(500)
            }

        } else {
            isNeedRefreshData = true
        }
    }

    /**
     * Dropping these references turns any later callback into a no-op through the safe calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        mEditorProxy = null
        mMetaCharacterAdapter = null
        mMetaCharacterActionAdapter = null
    }
}
