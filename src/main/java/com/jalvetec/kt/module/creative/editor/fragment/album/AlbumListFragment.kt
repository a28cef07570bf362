/*
 * Shows a list of items in a four-column grid; subclasses supply the data and fill in each cell.
 * init looks up the list and the refresh layout in the root view, then builds an adapter with one
 * item type bound to the album picture/video cell layout. Subclasses pass data in through
 * setShowData and draw each cell in showItem. The selected item is held in selectLocalMedia, which
 * controls the selection overlay on each cell. Taps on a cell go to itemClickListener.
 */
package com.jalvetec.kt.module.creative.editor.fragment.album

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.FragmetListAbsBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemLocalAlbumPicVideoBinding
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.laihuabase.widget.itemdecoration.AvgGridItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class AlbumListFragment<DataItem> : BaseBindFragment<BasePresenter, FragmetListAbsBinding>() {
    private var recyclerView: RecyclerView? = null
    var smartRefreshLayout: SmartRefreshLayout? = null
    private var adapter: AcrobatBindAdapter<DataItem>? = null

    /**
     * Setting this refreshes every cell, because any cell may gain or lose the selection overlay.
     * Cells are matched with ==, so every item equal to the selection by equals() is shown as
     * selected.
     */
    var selectLocalMedia: DataItem? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    abstract var itemClickListener: ItemClickListener<DataItem>?

    override fun init(savedInstanceState: Bundle?) {

        recyclerView = mRootView.findViewById(R.id.rcv)
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout)

        // Four cells per row.
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)

        val decoration = AvgGridItemDecoration()

        recyclerView?.addItemDecoration(decoration)

        this.adapter = AcrobatBindAdapter {
            val dsl = AcrobatBindDSL<DataItem, ItemLocalAlbumPicVideoBinding>()
            dsl.showItem { data, pos, binding ->
                val  itemView = ItemView(binding.itemLocalAlbumIv,binding.itemLocalAlbumTvTime,
                    binding.ivGifTag)
                // The overlay background and icon are shown only for the cell whose data equals
                // selectLocalMedia.
                binding.itemLocalAlbumStatusBg.setVisible(selectLocalMedia == data)
                binding.itemLocalAlbumStatusIcon.setVisible(selectLocalMedia == data)
                // The GIF tag is hidden first so a reused cell does not keep a previous item's
                // tag. The subclass's showItem runs next and may show it again.
                binding.ivGifTag.setVisible(false)
                showItem(data, pos, itemView)
            }
            dsl.onClick { data, pos ->
                itemClickListener?.onClickItem(data, pos)
            }
            // This is the only item type registered, so every row is bound with
            // ItemLocalAlbumPicVideoBinding.
            items.add(dsl.build().apply {
                bindingClass = ItemLocalAlbumPicVideoBinding::class.java
            })
        }

        recyclerView?.adapter = adapter

    }
    /**
     * The adapter gets a new list built from result rather than the caller's collection. This
     * matters because callers such as CloudPicFragment keep adding to their own list between
     * calls.
     */
    protected fun setShowData(result: Collection<DataItem>) {
        adapter?.setData(mutableListOf<DataItem>().apply {
            addAll(result)
        })
    }

    abstract fun showItem(dataBind: DataItem, pos: Int, view: ItemView)


    interface ItemClickListener<DataItem>{
        fun onClickItem(d: DataItem, pos: Int)
    }

    data class ItemView(
        val showImageView: ImageView,
        val timeTv: TextView,
        val ivGifTag: ImageView
    )

    override fun onDestroy() {
        super.onDestroy()
    }
}
