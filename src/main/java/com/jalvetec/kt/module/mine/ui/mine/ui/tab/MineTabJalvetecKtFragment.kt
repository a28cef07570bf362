/*
 * Shows the user's drafts as a two-column grid capped at four items and routes per-draft actions
 * through a draft operation helper. init creates the helper from the draft view model, builds the
 * list, then observes list data and UI state. The helper's callbacks either re-request the list,
 * edit one row in place, or drive an upload progress dialog. The list is requested again each time
 * the tab becomes visible, and the observer switches between the grid and an empty layout based on
 * the full draft count.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel
import com.jalvetec.kt.module.creation.utils.IDraftOperation
import com.jalvetec.kt.module.creation.utils.KtDraftOperateHelper
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.mine.databinding.KtMineDraftFragmentListBinding
import com.jalvetec.kt.module.mine.databinding.KtMineListItemBinding
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.utils.loadCommonImgNoAnimation
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.operations.sensor.trackEventEntryName

class MineTabJalvetecKtFragment : AbsBindFragment<KtMineDraftFragmentListBinding>() {
    private val vmDraft: CreationDraftViewModel by viewModels()
    /**
     * Assigned at the start of init, before the list is built, so the per-row click handlers and
     * the listener registration find it set.
     */
    internal lateinit var operateHelper: KtDraftOperateHelper
    private var mDraftAdapter: ItemBindAdapter<DraftEntity>? = null

    override fun init(savedInstanceState: Bundle?) {
        operateHelper = KtDraftOperateHelper(vmDraft)
        initDraftListView()
        observeDraftListData()

        // When loading ends, both the loading dialog and any upload progress dialog are dismissed;
        // a non-null error text is shown as a toast.
        vmDraft.mUiState.observe(this, Observer {
            if (it.showLoading) showLoadingDialog() else {
                hideLoadingDialog()
                dismissProgressDialog()
            }
            it.showError?.run {
                ToastUtils.show(this)
            }
        })

        operateHelper.listener(this, object : IDraftOperation {
            override fun onDraftOpen(draftId: String) {
                CreativeRouter.buildCreativeMainPage("编辑草稿", draftId = draftId, pageSource = "我的草稿").navigation()
            }

            override fun onDraftDelete(index: Int) {
                updateData()
            }

            override fun onDraftBatchDelete(data: List<Int>) {

            }

            override fun onDraftUploadStart() {
                showProgressDialog(getS(com.jalvetec.kt.module.creation.R.string.kt_creation_uploading_draft))
            }

            override fun onDraftUploadEnd() {
                ToastUtils.show(com.jalvetec.kt.module.creation.R.string.kt_creation_upload_success)
                updateData()
            }

            override fun onDraftUploadProgress(progress: Int) {
                updateProgressDialog(progress)
            }

            override fun onDraftRefresh(data: Boolean) {
                updateData()
            }

            // The index is a position in the adapter's shown list, so only the first four drafts
            // can be targeted; the title is changed in place and only that row is rebound, with no
            // reload.
            override fun onDraftModifyTitle(data: Pair<Int, String>) {
                val index = data.first
                val newTitle = data.second
                mDraftAdapter?.getItemData()?.get(index)?.title = newTitle
                mDraftAdapter?.notifyItemChanged(index)
            }

        })
    }

    /**
     * Re-requests drafts whenever the tab turns visible, so changes made elsewhere show up on
     * return.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) updateData()
    }

    private fun observeDraftListData() {
        vmDraft.mDraftListObserver.observe(this, Observer {
            it?.run {
                val drafts = this
                // totalNum is counted before the cap, so visibility follows the full count: 7
                // drafts show 4 rows and the grid stays visible, while 0 drafts show the empty
                // layout.
                val totalNum = drafts.size
                // Only the first four drafts are shown in this tab
                mDraftAdapter?.setItemData(if (totalNum > 4) subList(0, 4) else this, true)
                updateListVisible(totalNum)
            }
        })
        // Issues the first request right after the observer is registered, so the list loads at
        // start-up as well as on visibility changes.
        updateData()
    }

    private fun updateListVisible(size: Int) {
        val showList = size != 0
        layout.llEmptyLayout.visibility = if (showList) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the list's layout space while the empty layout is
        // shown.
        layout.rvDraftList.visibility = if (showList) View.VISIBLE else View.INVISIBLE
    }

    private fun updateData() {
        vmDraft.requestRectAnimDraftList()
    }

    private fun initDraftListView() {
        val headSpace = 12f.getDpInt()
        val itemMargin = 16f.getDpInt()
        // Half the gap goes to list padding and half to each item's side decoration: with 12dp, an
        // outer edge gets 6 + 6 = 12dp, and between the two columns 6 + 6 = 12dp.
        layout.rvDraftList.setPadding(headSpace / 2, 0, headSpace / 2, 0)
        layout.rvDraftList.itemStyleBuilder {
            itemStyle = gridStyle(2)
            itemAnimator = false
            setItemDecoration(itemDecoration { _, rect, _, _, _ ->
                rect.left = headSpace / 2
                rect.right = headSpace / 2
                // Every item, first row included, gets 16dp above it and nothing below.
                rect.top = itemMargin
                rect.bottom = 0
            })
        }

        mDraftAdapter = layout.rvDraftList.itemBindingAdapterBuilder<DraftEntity> {
            val builder = ItemAdapterBuilder<DraftEntity, KtMineListItemBinding>()
            // modifyDate is multiplied by 1000 before it is formatted, and the cover load is told
            // whether the draft is local.
            builder.itemDataBuild = { binding, _, item ->
                binding.tvTitle.text = item.title
                binding.tvTime.text = DateTools.getNormalTime(item.modifyDate * 1000)
                loadCommonImgNoAnimation(binding.ivCover.context, item.realThumbnail, binding.ivCover, isLocal = item.isLocal())
            }

            // The handler is attached once per created view holder; the position is read at click
            // time and checked against NO_POSITION and the list size, so a recycled or removed row
            // never indexes past the shown data.
            builder.itemViewCreate = { binding, _, viewHolder ->
                binding.ivMineOperation.onClick {
                    this@itemBindingAdapterBuilder.getItemData().run {
                        trackEventEntryName("laipicAppMinepageClick", "动画草稿省略号")
                        val position = viewHolder.bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION && position < size) {
                            operateHelper.showOperationDialog(this@MineTabJalvetecKtFragment, position, this[position])
                        }
                    }
                }
            }

            builder.itemClick = MineTabJalvetecKtFragmentDraftClickListener(this@MineTabJalvetecKtFragment)
            builder.bindingClass = KtMineListItemBinding::class.java
            items.add(builder)
        }

        layout.ivEmpty.setImageResource(com.jalvetec.kt.module.base.R.drawable.ic_tips_empty)
        layout.tvCreative.click(MineTabJalvetecKtFragmentCreativeClickListener)
    }

    companion object {
        @JvmStatic
        fun newInstance() = MineTabJalvetecKtFragment()
    }

}
