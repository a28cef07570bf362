/*
 * Lets the user view, add, copy, delete and reorder canvas pages, then hands the final list back
 * to the caller. A ViewPager2 shows full pages and a horizontal RecyclerView shows thumbnails with
 * an add-page footer. The two adapters hold separate lists, and each edit applies the same index
 * to both to keep them aligned. A drag first reorders only the thumbnail list, and the pager list
 * is replaced from it when the drag ends. A copy of the incoming pages is kept so that finish can
 * report whether the list changed, together with the selected position.
 */
package com.jalvetec.design.editor.ui.multicanvas

import com.jalvetec.laihuapublic.ext.dp2PxInt
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.jalvetec.design.api.account.bean.enum_.VipType
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasList
import com.jalvetec.design.editor.databinding.DActivityMultiCanvasManagerBinding
import com.jalvetec.design.editor.ui.adapter.CanvasManagerAdapter
import com.jalvetec.design.editor.ui.adapter.DragTouchCallback
import com.jalvetec.design.editor.ui.adapter.MaterialOperationTypeAdapter
import com.jalvetec.design.editor.ui.adapter.MultiCanvasThumbnailAdapter
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import java.util.Collections

class MultiCanvasManagerActivity : BaseActivity<DActivityMultiCanvasManagerBinding>() {

    private var mAddPageFooter: View? = null
    internal var mCanvasAdapter = CanvasManagerAdapter()
    private var mMenuAdapter: MaterialOperationTypeAdapter? = null
    private var mThumbnailAdapter = MultiCanvasThumbnailAdapter()
    private var mCanvasWidth: Int? = null
    private var mCanvasHeight: Int? = null
    /**
     * LIST_SELECT_NONE (-1) keeps selected_position out of the result; initData and page selection
     * otherwise overwrite it.
     */
    private var mSelectedIndex: Int = LIST_SELECT_NONE

    /**
     * Copies of the incoming pages, used only by hasChangePages to detect edits.
     */
    private val mInitCanvasList = arrayListOf<MultiCanvasList>()


    override fun getViewBinding() = DActivityMultiCanvasManagerBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initCanvasViewPage()
        // This must run before initListener, because it creates mAddPageFooter and the footer
        // click listener is attached there.
        initThumbnailRecyclerView()
        initListener()
    }

    private fun initToolVipDisplay() {
        val vipType = VipType.TEM_VIP
        binding.ivToolVipIcon.setImageResource(
            when (vipType) {
                VipType.TEM_VIP -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_free
                VipType.PERSON_VIP -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_personal
                VipType.BUSINESS_VIP -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_business
                else -> com.jalvetec.laihuapublic.R.mipmap.d_ic_vip_ed_normal_canvas
            },
        )
    }

    private fun initListener() {

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.ivToolVipIcon.setOnClickListener {
            navigationToVip("编辑器无水印下载")
        }

        binding.ivToolRevert.setOnClickListener {
            toastS("revert")
        }

        binding.ivToolRedo.setOnClickListener {
            toastS("redo")
        }

        binding.ivToolPlayer.setOnClickListener {
            toastS("player")
        }

        binding.ivToolDownload.setOnClickListener {
            toastS("download")
        }

        binding.vpCanvas.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mSelectedIndex = position
                mThumbnailAdapter.setSelectedPosition(mSelectedIndex)
                // Targets the item after the selected thumbnail so that neighbour, or the add-page
                // footer after the last page, scrolls into view.
                binding.rvCanvasPreview.scrollToPosition(mSelectedIndex + 1)
            }
        })

        // A double tap closes the manager; the overridden finish still returns the page list as
        // the result.
        mCanvasAdapter.setonDoubleTapListener {
            this@MultiCanvasManagerActivity.finish()
        }
        mThumbnailAdapter.setOnItemClickListener { _, _, position ->
            if (position < mCanvasAdapter.itemCount) {
                // The jump has no smooth scroll, so pages in between are not animated.
                binding.vpCanvas.setCurrentItem(position, false)
            }
        }

        mAddPageFooter?.setOnClickListener {
            canvasLimit {
                // The footer appends, so the index is the current page count.
                addPage(mCanvasAdapter.itemCount)
            }
        }

        binding.tvPageAdd.setOnClickListener {
            canvasLimit {
                // Inserts directly after the page shown in the pager.
                addPage(binding.vpCanvas.currentItem + 1)
            }
        }

        binding.tvPageCopy.setOnClickListener {
            canvasLimit {
                copyPage(binding.vpCanvas.currentItem)
            }
        }

        binding.tvPageDelete.setOnClickListener {
            if (mThumbnailAdapter.getSelectedPosition() < 0) {
                toastS("未选中页面")
                return@setOnClickListener
            }
            if (mCanvasAdapter.itemCount == 1) {
                toastS("当前仅剩一页画布")
                return@setOnClickListener
            }
            // Removes the pager's current page, even though the check above uses the thumbnail
            // selection.
            deletePage(binding.vpCanvas.currentItem)
        }
    }

    override fun initData() {
        val data =
            intent.getParcelableArrayListExtra<MultiCanvasList>("canvas_list_data")
        // A missing extra defaults to the first page; a missing size defaults to 0.
        mSelectedIndex = intent.getIntExtra("selected_position", 0)
        mCanvasWidth = intent.getIntExtra("canvas_width", 0)
        mCanvasHeight = intent.getIntExtra("canvas_height", 0)
        // The snapshot is taken before the adapters receive the list, so later edits can be
        // compared against the original pages.
        initCanvasPageList(data)
        mCanvasAdapter.setList(data)
        mThumbnailAdapter.setList(data)
        binding.vpCanvas.setCurrentItem(mSelectedIndex, false)
    }

    private fun initCanvasPageList(canvasList: ArrayList<MultiCanvasList>?) {
        mInitCanvasList.clear()
        canvasList?.forEach {
            mInitCanvasList.add(it.copy())
        }
    }

    private fun initCanvasViewPage() {
        binding.vpCanvas.adapter = mCanvasAdapter
        // The sizes are set inside post so that they are read once the pager has been measured;
        // before that, measuredWidth and measuredHeight can still be 0. For example, a 1080 px
        // pager at density 3 gives a container width of 1080 - 48 * 2 = 984.
        binding.vpCanvas.post {
            mCanvasAdapter.setCanvasAndContainerSize(
                mCanvasWidth ?: 0,
                mCanvasHeight ?: 0,
                binding.vpCanvas.measuredWidth - 16.dp2PxInt * 2,
                binding.vpCanvas.measuredHeight - 64.dp2PxInt * 2
            )
            // Thumbnails are fitted into a fixed 75dp square.
            mThumbnailAdapter.setCanvasAndContainerSize(
                mCanvasWidth ?: 0,
                mCanvasHeight ?: 0,
                75.dp2PxInt,
                75.dp2PxInt
            )
        }
    }

    private fun initThumbnailRecyclerView() {
        mAddPageFooter = layoutInflater.inflate(
            com.jalvetec.design.editor.R.layout.d_footer_multi_canvas_thumbnail,
            null
        )
        // DragTouchCallback reports each move to onDragChanged and the end of the drag to
        // onDragIDLE.
        ItemTouchHelper(
            DragTouchCallback(
                mThumbnailAdapter,
                ::onDragChanged,
                ::onDragIDLE
            )
        ).attachToRecyclerView(binding.rvCanvasPreview)
        // The footer goes at the current item count, which places it after every thumbnail.
        mThumbnailAdapter.addFooterView(
            mAddPageFooter!!,
            mThumbnailAdapter.itemCount,
            LinearLayout.HORIZONTAL
        )
        binding.rvCanvasPreview.apply {
            layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
            adapter = mThumbnailAdapter
            addItemDecoration(SpaceItemDecoration(15.dp2PxInt, 0))
        }

    }

    internal fun onDragChanged(fromPosition: Int, toPosition: Int) {
        mThumbnailAdapter.apply {
            // Only the thumbnail list is swapped here; the pager keeps its old order until
            // onDragIDLE.
            Collections.swap(data, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    internal fun onDragIDLE(fromPosition: Int, toPosition: Int) {
        // Equal positions mean no net move, so the pager list is left untouched.
        if (fromPosition == toPosition) {
            return
        }
        // Copies the new thumbnail order into the pager, then shows the moved page at its new
        // position.
        mCanvasAdapter.setList(mThumbnailAdapter.data)
        binding.vpCanvas.setCurrentItem(toPosition, false)
        mThumbnailAdapter.notifyDataSetChanged()
    }

    internal fun addPage(index: Int) {
        // Each adapter gets its own empty page at the same index, so both lists stay aligned.
        mThumbnailAdapter.addData(index, MultiCanvasList("", ""))
        mCanvasAdapter.addData(index, MultiCanvasList("", ""))
        binding.vpCanvas.setCurrentItem(index, false)
    }

    internal fun copyPage(index: Int) {
        val copyPage = mCanvasAdapter.getItem(index)
        val newPage: MultiCanvasList =
            Gson().fromJson(Gson().toJson(copyPage), MultiCanvasList::class.java)
        mCanvasAdapter.addData(index + 1, newPage)
        mThumbnailAdapter.addData(index + 1, newPage)
        binding.vpCanvas.setCurrentItem(index + 1, false)
    }

    private fun deletePage(index: Int) {
        // The same index is removed from both lists to keep them aligned.
        mThumbnailAdapter.removeAt(index)
        mCanvasAdapter.removeAt(index)
    }

    private fun canvasLimit(success: () -> Unit) {
        // With 29 pages an add still goes ahead and reaches 30. With 30 pages the add is refused
        // and a toast is shown instead.
        if (mCanvasAdapter.itemCount >= MAX_CANVAS_COUNT) {
            toastS(com.jalvetec.laihuapublic.R.string.most_add_canvas_page)
            return
        }
        success.invoke()
    }

    /**
     * Returns true if the page count differs, or if pageID or thumbnail differs at any index. A
     * pure reorder therefore counts as a change; for example, swapping the first two pages makes
     * the pageIDs at index 0 differ. Fields other than these two are not compared, and null
     * adapter data counts as unchanged.
     */
    private fun hasChangePages(): Boolean {
        mCanvasAdapter.data?.let {
            if (it.size != mInitCanvasList.size) return true
            it.forEachIndexed { index, multiCanvasList ->
                val oldCanvas = mInitCanvasList[index]
                if (multiCanvasList.pageID != oldCanvas.pageID
                    || multiCanvasList.thumbnail != oldCanvas.thumbnail
                ) {
                    return true
                }
            }
        }
        return false
    }

    override fun finish() {
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "canvas_list_data",
            mCanvasAdapter.data as ArrayList<MultiCanvasList>
        )
        // The caller receives the full list as well as this flag, so it can skip reloading when
        // nothing changed.
        intent.putExtra("canvas_list_data_has_changed", hasChangePages())
        if (mSelectedIndex >= 0) {
            intent.putExtra("selected_position", mSelectedIndex)
        }
        // The result is set before super.finish so that it is delivered to the caller.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    companion object {
        const val LIST_SELECT_NONE = -1
        /**
         * The page limit enforced by canvasLimit for both add and copy.
         */
        const val MAX_CANVAS_COUNT = 30
    }

}
