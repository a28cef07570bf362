/*
 * Shows a preview of the user's video drafts (at most four) in a two-column grid, with an empty
 * state, a button to the full draft list and an entry into video creation. Drafts come from the
 * view model's loadDraftList LiveData, and updateData calls it again each time the tab becomes
 * visible or a draft changes. VideoDraftOperateHelper, built over the same view model, runs the
 * per-item menu and draft opening, then reports back through IDraftOperation callbacks. init must
 * build the helper and the adapter before observing, since both are used by the observers and
 * callbacks.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.mine.databinding.KtMineDraftFragmentListBinding
import com.jalvetec.kt.module.mine.databinding.KtMineListItemBinding
import com.jalvetec.kt.module.mine.ui.mine.vm.MineJalvetecVideoDraftListViewModel
import com.jalvetec.kt.module.router.video_creation.VideoCreationRouter
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.operations.sensor.trackEventEntryName
import com.jalvetec.video.module.creation.utils.IDraftOperation
import com.jalvetec.video.module.creation.utils.VideoDraftOperateHelper
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel

class MineTabJalvetecVideoFragment : AbsBindFragment<KtMineDraftFragmentListBinding>() {

    private val vmDraft: MineJalvetecVideoDraftListViewModel by viewModels()
    /**
     * Assigned in init before any click or listener can use it; reading it earlier throws.
     */
    lateinit var operateHelper: VideoDraftOperateHelper
    /**
     * Null until initDraftListView runs, which is why every use goes through a safe call.
     */
    private var mDraftAdapter: ItemBindAdapter<VideoDraftEntity>? = null

    /**
     * Order matters: operateHelper and mDraftAdapter must exist before observeDraftListData
     * registers callbacks that use them.
     */
    override fun init(savedInstanceState: Bundle?) {
        operateHelper = VideoDraftOperateHelper(vmDraft, true)
        initDraftListView()
        observeDraftListData()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Reloads on every switch to this tab, so drafts edited elsewhere appear when the user
        // returns.
        if (isVisibleToUser) updateData()
    }

    private fun observeDraftListData() {
        vmDraft.loadDraftList().observe(this) {
            val data = it as MutableList<VideoDraftEntity>
            val size = data.size
            // only the first four drafts are shown in this tab
            val showData = if (size > 4) data.subList(0, 4) else data
            mDraftAdapter?.setItemData(showData, true)
            // Gets the full count, not the trimmed one, so the empty state shows only when there
            // are no drafts at all.
            updateListVisible(size)
        }
        updateData()
        vmDraft.mUiState.observe(this) {
            // Hiding the loading state also closes any progress dialog left open by a draft
            // operation.
            if (it.showLoading) showLoadingDialog() else {
                hideLoadingDialog()
                dismissProgressDialog()
            }
            it.showError?.let { msg -> ToastUtils.show(msg) }
        }
        operateHelper.listener(this, object : IDraftOperation {
            override fun onDraftOpen(useNewDraftOpenModel: Boolean, data: Pair<String, IllustrateDraftModel>?) {
                // When the flag is false this callback does nothing here.
                if (useNewDraftOpenModel) {
                    VideoCreativeRouter.service.openDraftEntryVideoCreative("我的草稿", "做视频-视频录制")
                }
            }

            override fun onDraftRefresh(data: Boolean) {
                updateData()
                // Besides reloading locally, posts event 24579 on RxBus for other subscribers.
                RxBus.getDefault().send(24579)
            }

            override fun onDraftModifyTitle(data: Pair<Int, String>) {
                val index = data.first
                val title = data.second
                // index is a position in the adapter's list, so only the four shown drafts can be
                // renamed in place; the row is redrawn without a reload.
                mDraftAdapter?.getItemData()?.get(index)?.title = title
                mDraftAdapter?.notifyItemChanged(index)
            }

            override fun onDraftDelete(index: Int) {
                updateData()
            }

            override fun onDraftBatchDelete(data: List<Int>) {

            }

        })
    }

    private fun updateListVisible(size: Int) {
        layout.llEmptyLayout.visibility = if (size == 0) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the list's space in the layout while empty.
        layout.rvDraftList.visibility = if (size == 0) View.INVISIBLE else View.VISIBLE
    }

    private fun updateData() {
        vmDraft.loadDraftList()
    }

    private fun initDraftListView() {
        // With sep = 12dp, the 6dp list padding plus each item's 6dp side insets give 12dp between
        // the two columns and 12dp at both outer edges; each item also gets 16dp above it.
        val sep = 12f.dpInt
        val top = 16f.dpInt
        layout.rvDraftList.setPadding(sep / 2, 0, sep / 2, 0)
        layout.rvDraftList.itemStyleBuilder {
            itemStyle = gridStyle(2)
            itemAnimator = false
            setItemDecoration(itemDecoration { _, outRect, _, _, _ ->
                outRect.left = sep / 2
                outRect.right = sep / 2
                outRect.top = top
                outRect.bottom = 0
            })
        }
        mDraftAdapter = layout.rvDraftList.itemBindingAdapterBuilder<VideoDraftEntity> {
            val builder = ItemAdapterBuilder<VideoDraftEntity, KtMineListItemBinding>()
            builder.itemDataBuild = { binding, _, item ->
                binding.tvTitle.text = item.title
                binding.tvTime.text = DateTools.getNormalTime(item.date * 1000)
                Glide.with(binding.ivCover).load(item.thumbnailUrl).into(binding.ivCover)
                loadCommonImg(binding.ivCover.context, item.thumbnailUrl, binding.ivCover, R.drawable.bg_placeholder, R.drawable.bg_placeholder, item.thumbnailUrl.isLocalPath())
            }
            builder.itemViewCreate = { binding, _, viewHolder ->
                binding.ivMineOperation.onClick {
                    getItemData().let {
                        trackEventEntryName("laipicAppMinepageClick", "录视频草稿省略号")
                        // The position is read at click time and checked against NO_POSITION and
                        // the current list size, because the holder may be unbound or the list
                        // shorter than when the row was bound.
                        val position = viewHolder.bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION && position < it.size) {
                            operateHelper.showOperationDialog(this@MineTabJalvetecVideoFragment, position, it[position])
                        }
                    }
                }
            }
            // Opening is handed to the helper, which answers through onDraftOpen.
            builder.itemClick = { _, _, item ->
                operateHelper.openDraft(this@MineTabJalvetecVideoFragment, item.id, item.platform)
            }
            builder.bindingClass = KtMineListItemBinding::class.java
            items.add(builder)
        }
        // Leads to the full draft list, since this tab shows only the first four.
        layout.btnMineMore.onClick {
            VideoCreationRouter.startVideoDraft().navigation()
        }
        layout.ivEmpty.setImageResource(R.drawable.ic_tips_no_all_data)
        layout.tvCreative.click {
            // Both strings are passed to the router as source labels, also used for "我的草稿" above.
            VideoCreativeRouter.entryVideoCreativeWithFreedomType(requireActivity(), "我的视频", "做视频-视频录制")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MineTabJalvetecVideoFragment =
                MineTabJalvetecVideoFragment()
    }
}
