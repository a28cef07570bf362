/*
 * Lets the user browse device photo albums in a four-column grid, pick images into a bottom strip,
 * and open a full-size pager preview before sending the chosen file paths to PuzzleEditActivity.
 * Data flows from AlbumCollection through onAlbumLoad, which takes the first album, into
 * initLoadMedia. AlbumMediaCollection then calls onAlbumMediaLoad, which fills the grid adapter
 * and the mAllPictureList copy that the preview pages through. Selection lives in two places,
 * mSelectPictureAdapter and the grid adapter's selected set. addItem, removeItem and
 * unCheckPicItem keep the two in step and then refresh the counter and confirm button.
 * mCurPreViewModel switches between grid and preview, and finish() is overridden so that back in
 * preview only removes the fragment.
 */
package com.jalvetec.design.puzzle.ui

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import com.jalvetec.design.puzzle.PuzzleEditActivity
import com.jalvetec.design.puzzle.databinding.DActivityAlbumSelectActionBinding
import com.jalvetec.design.puzzle.entity.PItem
import com.jalvetec.design.puzzle.entity.PhotoSizeEnum
import com.jalvetec.design.puzzle.ui.adapter.AlbumMediaItemAdapter
import com.jalvetec.design.puzzle.ui.adapter.SelectPictureAdapter
import com.jalvetec.design.puzzle.ui.widget.AlbumSelectPopWindow
import com.jalvetec.design.puzzle.ui.widget.SizeSelectPopWindow
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.model.AlbumCollection
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import com.zhihu.matisse.internal.ui.widget.MediaGridInset
import com.zhihu.matisse.internal.utils.PathUtils

@RequiresPermissions(
    permissions = [
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "SDK_INT:33:android.permission.READ_MEDIA_IMAGES",
        "SDK_INT:33:android.permission.READ_MEDIA_VIDEO",
    ],
    denyContent = "你需要授予图片或视频访问权限, 否则无法选择文件"
)
/**
 * Implements the album and media loader callbacks, the grid adapter's add/remove selection
 * callback, and the preview fragment's page-change callback, so all selection changes end up in
 * this class.
 */
class AlbumSelectActivity :
    BaseActivity<DActivityAlbumSelectActionBinding>(),
    AlbumCollection.AlbumCallbacks,
    AlbumMediaCollection.AlbumMediaCallbacks,
    AlbumMediaItemAdapter.OnPicSelectCallBack,
    PuzzlePreViewFragment.OnPicSelectedCallback {

    companion object {
        /**
         * The two values of mCurPreViewModel; switchPreViewModel shows and hides views by them.
         */
        const val GRID_PREVIEW_MODEL = 1 //网格预览模式
        const val BIG_PREVIEW_MODEL = 2 //大图预览模式

        /**
         * finish() looks the preview fragment up by this string, so it has to match the tag
         * addPreViewFragment adds it with, which is the fragment's class simpleName.
         */
        const val PUZZLEPREVIEWFRAGMENT_TAG = "PuzzlePreViewFragment"
    }

    /**
     * Album whose media is currently shown; it is null until the first album loads, and
     * addPreViewFragment does nothing while it is null.
     */
    var mAlbum: Album? = null

    private val mAlbumCollection = AlbumCollection() //最上方的相册Album
    private val mAlbumMediaItemAdapter = AlbumMediaItemAdapter()    //用于展示列表中图片的 adapter
    private val mAlbumMediaCollection = AlbumMediaCollection()  //针对 Album的 子集合 List<PItem> 的配置

    internal val mAlbumSelectPopWindow by lazy { AlbumSelectPopWindow(this) }  //封装了 图片文件路径的 popWindow

    private val mSizeSelectPopWindow by lazy { SizeSelectPopWindow(this) }  //确定每次照片显示尺寸的 popWindow


    //当前预览模式模式
    private var mCurPreViewModel = GRID_PREVIEW_MODEL

    //专门给 PuzzlePreViewFragment 用的图片列表
    private val mAllPictureList = mutableListOf<PItem>()
    /**
     * Pager position last reported through onPageSelect, used by viewPageCurItem to find the image
     * behind the checkbox; it is -1 until a page is reported.
     */
    private var mPageCurrentItem = -1
    private val mSelectPictureAdapter by lazy { SelectPictureAdapter() }
    /**
     * Nullable so that onDestroy can drop it.
     */
    private var selectionSpec: SelectionSpec? = SelectionSpec.getCleanInstance()
    var mCurPhotoSizeEnum = PhotoSizeEnum.ALL_SIZE    //照片在九宫格中的尺寸(默认是全部尺寸)


    override fun getViewBinding(): DActivityAlbumSelectActionBinding {
        return DActivityAlbumSelectActionBinding.inflate(layoutInflater)
    }

    /**
     * The spec is configured before initLoadAlbum so that the MIME filter is set before any loader
     * starts.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initSelectionSpecConfig() //初始化 defaultSelectionSpec 中的配置

        initLoadAlbum(savedInstanceState)

        //"当前的相册列表"(初始化 RecycleView 列表和 Adapter)
        binding.rvPicView.adapter = mAlbumMediaItemAdapter
        binding.rvPicView.setHasFixedSize(true)
        mAlbumMediaItemAdapter.onPicSelectCallBack = this
        // For example, 4 columns with 10dp spacing, edges included, give five gaps across each
        // grid row.
        val spacing = 10.dp2px()
        binding.rvPicView.addItemDecoration(
            MediaGridInset(
                4,
                spacing,
                true
            )
        )

        //已选中的图片列表(初始化 RecycleView 列表和 Adapter)
        initSelectAdapter()

        //各种监听
        initListener()
    }

    /**
     * SelectionSpec中的一些常用设置
     */
    private fun initSelectionSpecConfig() {
        selectionSpec?.showSingleMediaType = true
        selectionSpec?.mimeTypeSet = MimeType.of(MimeType.JPEG, MimeType.PNG)
    }

    private fun initSelectAdapter() {
        binding.rvSelectAlbumList.adapter = mSelectPictureAdapter
        binding.rvSelectAlbumList.addItemDecoration(SpaceItemDecoration(7.dp2px(), 0))
        binding.rvSelectAlbumList.setHasFixedSize(true)
        // Child clicks on the delete icon only reach the listener below after the id is registered
        // here.
        mSelectPictureAdapter.addChildClickViewIds(com.jalvetec.design.puzzle.R.id.iv_delete_pic)
        mSelectPictureAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == com.jalvetec.design.puzzle.R.id.iv_delete_pic) {
                //移除
                val curPItem = mSelectPictureAdapter.getItem(position) ?: return@setOnItemChildClickListener
                unCheckPicItem(curPItem)    //将该图片取消选中
            }
        }
        mSelectPictureAdapter.setOnItemClickListener { _, _, position ->
            //打开预览界面
            val curPItem = mSelectPictureAdapter.getItem(position) ?: return@setOnItemClickListener
            // Selected items map back to their preview index in the current album's list; an item
            // picked in another album gives -1, and no preview opens.
            val indexOf = mAllPictureList.indexOf(curPItem)
            if (indexOf > -1) {
                addPreViewFragment(indexOf)
            }
        }
    }


    private fun initListener() {
        //点中间标题, 打开相册选择弹窗
        binding.tvTitle.setOnClickListener {
            mAlbumSelectPopWindow.showAsDropDown(binding.flTitleBar)
            // The callback is reassigned on every title click; picking an album reloads the grid
            // with that album's media.
            mAlbumSelectPopWindow.onAlbumItemCallback = { album, _ ->
                //切换到选中的相册
                mAlbumSelectPopWindow.dismiss()
                initLoadMedia(album)
            }
        }

        //关闭AlbumSelectActivity(大图预览时只关闭 PreViewFragment)
        binding.ivLeft.setOnClickListener {
            finish()
        }

        //完成
        binding.btnAlbumAffirm.setOnClickListener {
            launchPuzzleActivity()
        }

        //确定每次照片显示尺寸的popWindow确定
        binding.tvSelectAlbumSize.setOnClickListener {
            mSizeSelectPopWindow.showAsDropDown(binding.tvSelectAlbumSize)
            // A new size filter reloads the current album so that setCursorList can apply it;
            // nothing reloads while mAlbum is still null.
            mSizeSelectPopWindow.sizeChangeCallback = { photoSizeEnum ->
                //按新尺寸重新加载当前相册
                mCurPhotoSizeEnum = photoSizeEnum
                updateRightTitleText()
                mAlbum?.let { initLoadMedia(it) }
            }
        }

        //在PreViewFragment中,处理 cb_album_select 的勾选
        binding.cbAlbumSelect.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                // The cap is nine; a tenth check is undone at once and a toast is shown.
                if (isChecked && mSelectPictureAdapter.itemCount >= 9) {
                    compoundButton.isChecked = false
                    showToast("已达到最大数量")
                    return@setOnCheckedChangeListener
                }
                val curPItem = viewPageCurItem() ?: return@setOnCheckedChangeListener
                if (isChecked) {
                    // Adds the item to both the bottom strip and the grid adapter's selection so
                    // the two stay consistent.
                    addItem(curPItem)
                    mAlbumMediaItemAdapter.addSelectItem(curPItem)
                } else {
                    unCheckPicItem(curPItem)
                }
            }
        }
    }

    /**
     * 点击完成
     * 跳转到 PuzzleEditActivity 里面去
     */
    private fun launchPuzzleActivity() {
        val mSelectPictureList = mSelectPictureAdapter.data

        // Paths follow the order of the bottom strip, which is the order in which images were
        // picked.
        val puzzlePicPathList = mSelectPictureList.map {
            val context = this@AlbumSelectActivity
            PathUtils.getPath(context, it?.uri)
        }
        val intent = Intent(this, PuzzleEditActivity::class.java)
        // Wrapped in an ArrayList so the list travels as a Serializable extra.
        intent.putExtra("image_path_list", ArrayList(puzzlePicPathList))
        startActivity(intent, null)
    }

    /**
     * 后退
     * 只在状态为 BIG_PREVIEW_MODEL 后退，并不结束 AlbumSelectActivity
     * 而是结束 PuzzlePreViewFragment
     * 若状态为 GRID_PREVIEW_MODEL 时，就直接 finish掉 AlbumSelectActivity
     */
    override fun finish() {
        // In preview mode back removes only the fragment and restores the grid views; the activity
        // closes only from grid mode.
        if (mCurPreViewModel == BIG_PREVIEW_MODEL) {
            val preViewFragment = supportFragmentManager.findFragmentByTag(PUZZLEPREVIEWFRAGMENT_TAG)
            if (preViewFragment != null) {
                supportFragmentManager.beginTransaction()
                    .remove(preViewFragment)
                    .commitAllowingStateLoss()
                mCurPreViewModel = GRID_PREVIEW_MODEL
                switchPreViewModel()
            }
        } else {
            super.finish()
        }
    }

    /**
     * 初始化加载 从传入的cursorList 构建相册 Cursor
     */
    private fun initLoadAlbum(savedInstanceState: Bundle?) {
        // The collection is created before state is restored and before loading, because
        // loadAlbums delivers its result through this activity's onAlbumLoad.
        mAlbumCollection.onCreate(this, this)
        mAlbumCollection.onRestoreInstanceState(savedInstanceState)
        mAlbumCollection.loadAlbums()
    }

    /**
     * 初始化加载 从 Album中得到全部的图片 cursorList
     */
    internal fun initLoadMedia(album: Album) {
        mAlbum = album
        // Tears down the previous media loader first so that the new album's cursor replaces the
        // old one instead of adding to it.
        mAlbumMediaCollection.onDestroy() //先重置状态
        //全部加载
        mAlbumMediaCollection.onCreate(this, this)
        mAlbumMediaCollection.load(album)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initData() {
        // An Int posted on this channel is a position in mAllPictureList, and the preview opens at
        // that index.
        LiveEventBus.get("puzzle_pic_item_click_zoom", Int::class.java).observe(this, {
            //打开预览界面
            addPreViewFragment(it)
        })
    }


    override fun onAlbumLoad(cursor: Cursor?) {
        //用于Popwindow
        cursor?.moveToPosition(0)   //永远是最近的图片
        mAlbumSelectPopWindow.swapCursor(cursor)

        //用于主视图
        val album = Album.valueOf(cursor)
        initLoadMedia(album)
    }


    override fun onAlbumReset() {
        //用不到的
    }

    /**
     * 得到 album 的子类图片 cursorList
     */
    override fun onAlbumMediaLoad(cursor: Cursor?) {
        if (cursor != null) {
            // Shadows the field with a local copy so the filter is read once for this load.
            val mCurPhotoSizeEnum = this.mCurPhotoSizeEnum
            mAlbumMediaItemAdapter.setCursorList(cursor, mCurPhotoSizeEnum)

            // mAllPictureList mirrors the adapter's data after the size filter, so preview indexes
            // and grid positions refer to the same list.
            mAllPictureList.clear()
            mAllPictureList.addAll(mAlbumMediaItemAdapter.data)
            // If a reload arrives while in preview, the fragment is rebuilt on the new list and
            // starts at its first image.
            if (mCurPreViewModel == BIG_PREVIEW_MODEL) {
                addPreViewFragment(0)
            }
        }
    }

    override fun onAlbumMediaReset() {
        //用不到
    }

    /**
     * Called by the grid adapter when a cell is checked; the strip then scrolls toward its newest
     * entry.
     */
    override fun addItem(item: PItem) {
        mSelectPictureAdapter.addData(item)
        updateViewStatus()
        val itemCount = mSelectPictureAdapter.itemCount
        binding.rvSelectAlbumList.smoothScrollToPosition(itemCount)
    }

    override fun removeItem(item: PItem) {
        mSelectPictureAdapter.remove(item)
        updateViewStatus()
    }

    /**
     * 更新 tv_select_album_count 的值(同时显示隐藏&右下方完成按钮的样式)
     */
    private fun updateViewStatus() {
        // For example, 0 selected hides the counter and greys out and disables the confirm button,
        // while 3 selected shows "3" and enables it.
        val selectItemCount = mSelectPictureAdapter.itemCount
        if (selectItemCount > 0) {
            binding.tvSelectAlbumCount.show()
            binding.tvSelectAlbumCount.text = "$selectItemCount"

            binding.btnAlbumAffirm.setBackgroundResource(R.drawable.d_bg_puzzle_album_affirm_normal)
            binding.btnAlbumAffirm.setTextColor(Color.parseColor("#FFFFFF"))
            binding.btnAlbumAffirm.isEnabled = true
        } else {
            binding.tvSelectAlbumCount.hide()

            binding.btnAlbumAffirm.isEnabled = false
            binding.btnAlbumAffirm.setTextColor(Color.parseColor("#ACACAC"))
            binding.btnAlbumAffirm.setBackgroundResource(R.drawable.d_bg_puzzle_album_affirm_disable)
        }
    }

    /**
     * 添加预览界面
     */
    private fun addPreViewFragment(index: Int) {
        // Any existing preview is removed before a new one is added, so at most one preview
        // fragment is attached.
        if (mAlbum == null) return
        val preViewFragment = supportFragmentManager.findFragmentByTag(PuzzlePreViewFragment::class.simpleName)
        if (preViewFragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(preViewFragment)
                .commitAllowingStateLoss()
        }
        // The fragment receives the whole current list and the start index, so paging covers every
        // image in the album, not only the selected ones.
        val fragment = PuzzlePreViewFragment.newPuzzlePreViewFragment(mAllPictureList, index)
        supportFragmentManager.beginTransaction()
            .add(com.jalvetec.design.puzzle.R.id.layout_album_container, fragment, PuzzlePreViewFragment::class.simpleName)
            .commitAllowingStateLoss()
        mCurPreViewModel = BIG_PREVIEW_MODEL
        switchPreViewModel()
    }

    /**
     * 切换状态
     */
    private fun switchPreViewModel() {
        // Grid mode shows the grid and size filter with a close icon; preview mode shows the
        // select checkbox with a back icon.
        when (mCurPreViewModel) {
            GRID_PREVIEW_MODEL -> {
                binding.rvPicView.show()
                binding.tvSelectAlbumSize.show()
                binding.cbAlbumSelect.hide()
                binding.ivLeft.setImageResource(R.mipmap.d_ic_business_card_bottom_dialog_close)
            }
            BIG_PREVIEW_MODEL -> {
                binding.rvPicView.hide()
                binding.cbAlbumSelect.show()
                binding.tvSelectAlbumSize.hide()    //隐藏
                binding.ivLeft.setImageResource(R.mipmap.d_ic_back)
            }
            else -> {
            }
        }
    }


    /**
     * Both collections are destroyed so their loaders no longer call back into this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAlbumCollection.onDestroy()
        mAlbumMediaCollection.onDestroy()
        selectionSpec = null
    }

    /**
     * Syncs the checkbox with whether the page's image is already selected; because this is set in
     * code, the checked-change listener ignores it.
     */
    override fun onPageSelect(album: PItem, currentPosition: Int) {
        this.mPageCurrentItem = currentPosition
        val selectedList = mSelectPictureAdapter.data.toMutableList()
        val selected = selectedList.indexOf(album)
        binding.cbAlbumSelect.isChecked = selected > -1
    }

    /**
     * 将 pItem 从 mSelectPictureAdapter 和 mAlbumMediaItemAdapter 中删除
     * 然后进行体验优化的 updateViewStatus()
     */
    private fun unCheckPicItem(pItem: PItem) {
        // Removes the item from both adapters, the opposite of the add path, then refreshes the
        // counter and button.
        mSelectPictureAdapter.remove(pItem)
        mAlbumMediaItemAdapter.removeSelectItem(pItem)
        updateViewStatus()
    }

    /**
     * 改变[AlbumSelectActivity]右上角的标题 [binding.tvSelectAlbumSize]
     */
    internal fun updateRightTitleText() {
        // The when covers all four PhotoSizeEnum values, so adding a value forces a label here.
        binding.tvSelectAlbumSize.text = when (mCurPhotoSizeEnum) {
            PhotoSizeEnum.ALL_SIZE -> "全部尺寸"
            PhotoSizeEnum.LANDSCAPE_SIZE -> "横版"
            PhotoSizeEnum.PORTRAIT_SIZE -> "竖版"
            PhotoSizeEnum.SQUARE_SIZE -> "方形"
        }
    }


    private fun viewPageCurItem(): PItem? {
        // Returns null when the stored page index is past the end of the list, for example after a
        // reload shortened it.
        return if (mPageCurrentItem < mAllPictureList.size) {
            mAllPictureList[mPageCurrentItem]
        } else {
            null
        }
    }


}
