/*
 * Configures how each MineLibFragment.TabItem row in the tab strip is laid out, bound by
 * MineLibFragmentTabBinder and handled on tap. Tapping the local album tab asks for storage
 * permission, then opens the album picker, which reports back through
 * MineLibFragmentAlbumResultHandler. Tapping any other tab with a typeBind makes it the fragment's
 * current data source. That switch changes shared fragment state (currentType, mAdapter,
 * onScrollListener) in a fixed order, so the old source stops feeding the list before the new one
 * loads.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.permissions.PermissionHelp
import com.jalvetec.framework.utils.showToast
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.utils.canAddVideo
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.xlog.JalvetecLogger

/**
 * Implements Function1 so an instance can be passed wherever the adapter DSL expects a
 * configuration lambda; it keeps the fragment to read and change its state on click.
 */
internal class MineLibFragmentTabItemBuilder(private val fragment: MineLibFragment) : Function1<AcrobatDSL<MineLibFragment.TabItem>, Unit> {

    override fun invoke(itemDSL: AcrobatDSL<MineLibFragment.TabItem>) {
        itemDSL.resId(R.layout.item_creative_mine_lib_tab)
        itemDSL.showItem(MineLibFragmentTabBinder(fragment))
        itemDSL.onClick { d, _ ->
            if (d == fragment.localAlbum) {
                fragment.activity?.let {
                    // If permission is granted, the album opens with canAddVideo worked out at
                    // that moment from editorProxy; if denied, a toast is shown instead.
                    PermissionHelp.requestStoragePermission(it, {
                        CreativeRouter.startLocalAlbum(
                            fragment.requireActivity(),
                            canAddVideo = canAddVideo(fragment.editorProxy),
                            callback = MineLibFragmentAlbumResultHandler(fragment)
                        )
                    }, {
                        showToast(R.string.permission_deny_choose_media)
                    })
                }
                return@onClick
            }
            JalvetecLogger.i("选择了标签 ${d.title}")
            // A tab without a typeBind is logged as an error and ignored, so the current list
            // stays as it is.
            if (d.typeBind == null) {
                JalvetecLogger.e("有功能未实现")
                return@onClick
            }
            val typeBind = d.typeBind
            // The listener is detached from the old source first, so results it delivers later
            // can't land in the list after it is cleared.
            fragment.currentType.dataListener = null
            fragment.currentType = typeBind
            // The list is cleared before the reload, so the new source's items don't mix with the
            // old ones.
            fragment.mAdapter.data.clear()
            fragment.mAdapter.notifyDataSetChanged()
            fragment.currentType.dataListener = fragment.dataLoadListener
            fragment.currentType.reLoadData(false)
            // Every tab in the strip is rebound so that all tab views redraw after the selection
            // changes.
            fragment.layout.fragmentCreativeMyRclTab?.let { view ->
                view.adapter?.notifyDataSetChanged()
            }
            fragment.onScrollListener.reset()
        }
    }
}
