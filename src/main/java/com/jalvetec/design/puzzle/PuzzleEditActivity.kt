/*
 * Runs the photo-collage editor: it reads image paths from the launching intent, loads them as
 * bitmaps into a RatioPuzzleView and lets the user switch between grid templates and horizontal or
 * vertical long joints. The settings listener is handed to PuzzleSettingLabelFragment; on each
 * choice it rebuilds mPuzzleLayout and then re-adds pieces inside a post, so the view has been
 * laid out first. mBitmapList is the shared pool of piece bitmaps: loadPhoto fills it, template
 * and joint switches read it, and photo replacement writes into it. Editing actions set mHasEdit,
 * which finish checks before asking the user to confirm leaving.
 */
package com.jalvetec.design.puzzle

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterBean
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.puzzle.adapter.MenuItem
import com.jalvetec.design.puzzle.adapter.SecondaryMenuAdapter
import com.jalvetec.design.puzzle.bean.BackgroundInfo
import com.jalvetec.design.puzzle.callback.OnPuzzleSettingChangeListener
import com.jalvetec.design.puzzle.colorpicker.RecentColorFragment
import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import com.jalvetec.design.puzzle.colorpicker.utils.BgRecentColorsDialogFragment
import com.jalvetec.design.puzzle.databinding.DActivityPuzzleEditBinding
import com.jalvetec.design.puzzle.menu.AlphaSettingsDialogFragment
import com.jalvetec.design.puzzle.menu.FilterDialogFragment
import com.jalvetec.design.puzzle.menu.PuzzleSettingLabelFragment
import com.jalvetec.design.puzzle.view.LinearGradientDrawable
import com.jalvetec.design.puzzle.view.PuzzleLayout
import com.jalvetec.design.puzzle.view.PuzzlePiece
import com.jalvetec.design.puzzle.view.PuzzleView
import com.jalvetec.design.puzzle.view.RatioPuzzleView
import com.jalvetec.design.puzzle.view.layout.straight.HorizontalJointLayout
import com.jalvetec.design.puzzle.view.layout.straight.VerticalJointLayout
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadBitmap
import com.jalvetec.laihuapublic.ext.replaceFragment
import com.jalvetec.laihuapublic.ext.visible
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotlin.math.roundToInt

/**
 * Setup runs in initView in a fixed order: the loading dialog is shown first and only dismissed by
 * loadPhoto once every photo has arrived.
 */
class PuzzleEditActivity : BaseActivity<DActivityPuzzleEditBinding>() {

    private lateinit var mPuzzleLayout: PuzzleLayout
    private lateinit var mPuzzleView: RatioPuzzleView
    /**
     * Created lazily through ViewModelProvider, so it is scoped to this activity.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(PuzzleEditViewModel::class.java)
    }
    private val mPhotoList = mutableListOf<String>()
    /**
     * Piece bitmaps, with indices lining up with mPuzzleView.pieces for photo replacement. The
     * lateinit view fields are only assigned when the intent carries photos.
     */
    private val mBitmapList = mutableListOf<Bitmap>()
    private val mSecondaryMenuAdapter = SecondaryMenuAdapter()
    private var mSettingLabelFragment: PuzzleSettingLabelFragment? = null
    /**
     * Accumulated scroll offsets for long-joint mode. They are applied as view translation and
     * reset to zero whenever the layout type changes.
     */
    private var mTranslationX = 0f
    private var mTranslationY = 0f
    // 0: template layout, 1: horizontal long joint, 2: vertical long joint
    private var mJointType = 0
    private var mSelectedTabId = R.id.tab_layout
    /**
     * Set by the activity's own edits. finish also checks the view's mHasEdit, which covers
     * changes made by touching pieces.
     */
    private var mHasEdit = false
    /**
     * The current filter selection. It is passed into FilterDialogFragment so the dialog opens at
     * the current state, and it is replaced on every filter change.
     */
    internal var mImageFileBean =
        ImageFilterBean("", ImageFilterData(), "", "", 0.5f)

    private val mOnPuzzleSettingChangeListener = object : OnPuzzleSettingChangeListener {
        override fun replaceTemplate(pieceCount: Int, position: Int) {
            mHasEdit = true
            // Clears any long-joint scroll offset, since a template always fills the view and is
            // not scrolled.
            resetPuzzleLocation()
            mJointType = 0
            // Container scrolling is turned off for templates and turned back on only by
            // replaceLongJoint.
            binding.flPuzzleContainer.mEnableTouch = false
            mPuzzleLayout = PuzzleUtils.getPuzzleLayout(pieceCount, position)
            mPuzzleView.setPuzzleType(0)
            mPuzzleView.puzzleLayout = mPuzzleLayout
            mPuzzleView.setPieceRadian(mPuzzleLayout.radian)
            // Runs after the new layout is applied. mViewModel adjusts mBitmapList to the
            // template's areaCount before the pieces are added.
            mPuzzleView.post {
                mViewModel.matchBitmapList(
                    mPuzzleLayout.areaCount,
                    mBitmapList
                ) {
                    mPuzzleView.addPieces(mBitmapList)
                }
            }
        }

        override fun onAlphaChanged(alpha: Int) {
            mHasEdit = true
            // Converts the menu value from percent transparency to a 0–255 alpha: 0 gives 255
            // (opaque), 100 gives 0 and 40 gives (60 × 2.55) = 153.
            mPuzzleView.setBackgroundAlpha(((100 - alpha) * 2.55f).roundToInt())
        }

        override fun onBackgroundChanged(bg: BackgroundInfo) {
            mHasEdit = true
            val url = bg.url
            // A URL takes precedence over a color. If neither is set, the background stays as it
            // is.
            if (!url.isNullOrEmpty()) {
                this@PuzzleEditActivity.loadBitmap(url) {
                    mPuzzleView.setBgBitmap(it)
                }
                return
            }
            bg.color?.let {
                mPuzzleView.setBackgroundColor(it)
            }
        }

        override fun onSelectBackgroundColor() {
            BgRecentColorsDialogFragment()
                .setArgs(RecentColorFragment.newAiCropBgStateBundle(UiColor(-1)))
                .show(supportFragmentManager, "BgRecentColorsDialogFragment")
        }

        override fun replaceLongJoint(position: Int) {
            mHasEdit = true
            resetPuzzleLocation()
            binding.flPuzzleContainer.mEnableTouch = true
            // Position 0 maps to type 2 (vertical); any other position maps to type 1
            // (horizontal), matching mJointType's codes.
            mJointType = if (position == 0) {
                2
            } else {
                1
            }
            setLongJoint(mJointType)
        }

        override fun replaceTemplate(jsonStr: String) {
        }
    }

    override fun getViewBinding(): DActivityPuzzleEditBinding {
        return DActivityPuzzleEditBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        showLoadingDialog(getStr(PublicR.string.loading))
        initPuzzleView()
        initSecondMenu()
        initListener()
    }

    private fun initPuzzleView() {
        // With no photos, finish() runs before mPuzzleView is assigned. finish guards that case
        // with isInitialized.
        intent?.getStringArrayListExtra("image_path_list")?.let { mPhotoList.addAll(it) }
        if (mPhotoList.isNotEmpty()) {
            mPuzzleView = binding.puzzleView
            // Starts with template 0 for the photo count. loadPhoto is posted so it runs after the
            // view has its size.
            mPuzzleLayout = PuzzleUtils.getPuzzleLayout(mPhotoList.size, 0)
            initPuzzle()
            mPuzzleView.post {
                loadPhoto()
            }
        } else {
            finish()
            toastS("未选择图片")
        }
    }

    private fun initSecondMenu() {
        binding.rvSecondMenu.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mSecondaryMenuAdapter
        }
    }

    private fun initPuzzle() {
        mPuzzleView.puzzleLayout = mPuzzleLayout
        mPuzzleView.setPiecePadding(mPuzzleLayout.padding)
        mPuzzleView.setPieceRadian(mPuzzleLayout.radian)
        mPuzzleView.setTouchEnable(true)
        mPuzzleView.setNeedDrawLine(false)
        mPuzzleView.setNeedDrawOuterLine(false)
        mPuzzleView.setLineSize(2.dp2PxInt)
        mPuzzleView.setLineColor(Color.BLACK)
        mPuzzleView.setSelectedLineColor(mPuzzleView.getClr(PublicR.color.theme_red))
        mPuzzleView.setHandleBarColor(mPuzzleView.getClr(PublicR.color.theme_red))
        mPuzzleView.setAnimateDuration(300)
        // Selecting a piece swaps the main menu for the per-piece secondary menu. Deselecting
        // swaps it back.
        mPuzzleView.setOnPieceSelectedListener(object :
            PuzzleView.OnPieceSelectedListener {
            override fun onPieceSelected(piece: PuzzlePiece?, position: Int) {
                showMenuAndTemplateSetting(false)
            }

            override fun onPieceUnSelected() {
                showMenuAndTemplateSetting(true)
            }
        })
    }

    private fun initListener() {
        binding.titleBar.run {
            setTitle(getStr(PublicR.string.puzzle))
            setRightTextNoRepeat("预览") {
                showLoadingDialog()
                // Both save actions pass the view to the view model and close the loading dialog
                // in the completion callback.
                mViewModel.savePuzzleToCache(mPuzzleView) {
                    dismissLoadingDialog()
                }
            }
            setRightIconNoRepeat(PublicR.mipmap.d_ic_download) {
                showLoadingDialog()
                mViewModel.savePuzzleToGallery(mPuzzleView) {
                    dismissLoadingDialog()
                }
            }
        }
        binding.ivBackMainMenu.setOnClickListener {
            showMenuAndTemplateSetting(true)
        }
        // tab_free keeps the label panel as it is. Any other id besides layout and joint,
        // including -1 when the group is cleared, hides it.
        binding.rgMainMenu.setOnCheckedChangeListener { _, checkedId ->
            mSelectedTabId = checkedId
            if (checkedId == R.id.tab_layout) {
                showMenuLabel(0)
            } else if (checkedId == R.id.tab_joint) {
                showMenuLabel(1)
            } else if (checkedId != R.id.tab_free) {
                binding.flMenuLabel.gone()
            }
        }
        // Menu items are matched by their displayed title against the localized strings, so titles
        // and string resources must stay identical.
        mSecondaryMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MenuItem
            if (item.title == getStr(PublicR.string.menu_change_image)) {
                // Request code 4097 with a limit of one picked file; onActivityResult handles the
                // result.
                this.chooseFromGallery(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                    4097,
                    1
                )
            } else if (item.title == getStr(PublicR.string.canvas_operation_transparency)) {
                val alpha = mPuzzleView.drawableAlpha
                val alphaFragment = AlphaSettingsDialogFragment(alpha)
                alphaFragment.setOnProgressChangeListener {
                    mHasEdit = true
                    mPuzzleView.drawableAlpha = it
                }
                alphaFragment.show(this)
            } else if (item.title == getStr(PublicR.string.canvas_operation_filter)) {
                val fragment = FilterDialogFragment(mImageFileBean)
                fragment.onChangeFilter = { fileBean ->
                    mHasEdit = true
                    mPuzzleView.changeFilter(fileBean.imageFilterData)
                    mImageFileBean = fileBean
                }
                fragment.show(this)
            } else if (item.title == getStr(PublicR.string.menu_flip_horizontal)) {
                mHasEdit = true
                mPuzzleView.flipHorizontally()
            } else if (item.title == getStr(PublicR.string.menu_flip_vertical)) {
                mHasEdit = true
                mPuzzleView.flipVertically()
            }
        }

        // Only the axis of the current joint moves: type 1 pans horizontally, type 2 vertically,
        // and templates ignore scrolling. Scroll distances are subtracted, so the content follows
        // the finger. For example, a distanceX of 30 moves translationX from 0 to -30.
        binding.flPuzzleContainer.setOnScrollListener { distanceX, distanceY ->
            if (mJointType == 1) {
                mTranslationX -= distanceX
                mPuzzleView.translationX = mTranslationX
            } else if (mJointType == 2) {
                mTranslationY -= distanceY
                mPuzzleView.translationY = mTranslationY
            }
        }
        // Observed with the activity as lifecycle owner. A pure color wins over a gradient; a
        // value with neither is ignored apart from marking the edit.
        LiveEventBus.get("puzzle_bg_change", UiColor::class.java).observe(this) {
            mHasEdit = true
            val solidColor = it.pureColor
            if (solidColor != null) {
                mPuzzleView.setBackgroundColor(solidColor)
            } else {
                it.gradientColor?.let { gradientColor ->
                    val drawable = LinearGradientDrawable()
                    drawable.setGradientColor(gradientColor)
                    mPuzzleView.setBgDrawable(drawable)
                }
            }
        }
        // Done last, after the listeners above are in place.
        binding.tabLayout.performClick()
    }

    private fun resetPuzzleLocation() {
        mTranslationX = 0f
        mTranslationY = 0f
        mPuzzleView.translationX = mTranslationX
        mPuzzleView.translationY = mTranslationY
    }

    private fun setLongJoint(joinType: Int) {
        // Only the first mPhotoList.size bitmaps are joined, one per photo, even if template
        // matching has added more entries.
        val bitmaps = mBitmapList.subList(0, mPhotoList.size)
        if (joinType == 1) {
            // The view model returns a size list for the joint direction (1 or 2). The same list
            // drives both the layout and the view so their piece sizes agree.
            val spacing = mViewModel.getBitmapSameRatioSizeList(
                bitmaps, 1
            )
            mPuzzleLayout = HorizontalJointLayout(spacing)
            mPuzzleView.setSizeList(spacing)
            mPuzzleView.setPuzzleType(1)
        } else if (joinType == 2) {
            val spacing = mViewModel.getBitmapSameRatioSizeList(
                bitmaps, 2
            )
            mPuzzleLayout = VerticalJointLayout(spacing)
            mPuzzleView.setSizeList(spacing)
            mPuzzleView.setPuzzleType(2)
        }
        mPuzzleView.puzzleLayout = mPuzzleLayout
        mPuzzleView.setPieceRadian(mPuzzleLayout.radian)
        mPuzzleView.post {
            mPuzzleView.addPieces(bitmaps)
        }
    }

    private fun showMenuLabel(type: Int) {
        // One fragment instance is reused across tab switches. Its state is refreshed each time
        // from the photo count, the inverted background alpha and the requested tab type.
        if (mSettingLabelFragment == null) {
            mSettingLabelFragment = PuzzleSettingLabelFragment()
        }
        mSettingLabelFragment?.apply {
            setPieceCount(mPhotoList.size)
            setBackgroundAlpha(255 - mPuzzleView.getBackgroundAlpha())
            setLoadType(type)
            setOnPuzzleSettingChangeListener(mOnPuzzleSettingChangeListener)
            resetSelectPage()
        }
        binding.flMenuLabel.visible()
        replaceFragment(mSettingLabelFragment!!, R.id.fl_menu_label)
    }

    private fun loadPhoto() {
        val photoSize = mPhotoList.size
        // Never loads more photos than the layout has areas. For example, 5 photos in a 4-area
        // layout load 4.
        val realLoadSize = Math.min(photoSize, mPuzzleLayout.areaCount)
        mBitmapList.clear()
        // Loads complete asynchronously and possibly out of order, so results go into slots by
        // index to keep the photo order.
        val loaded = arrayOfNulls<Bitmap>(realLoadSize)
        var loadedCount = 0
        for (i in 0 until realLoadSize) {
            this.loadBitmap(mPhotoList[i], 800, 800) {
                loaded[i] = it
                loadedCount++
                // Completion is detected by a counter, not by index. The callback that brings the
                // count to realLoadSize is the one that lays out all pieces.
                if (loadedCount == realLoadSize) {
                    mBitmapList.addAll(loaded.filterNotNull())
                    dismissLoadingDialog()
                    // With fewer photos than areas, the bitmaps are cycled to fill every area. For
                    // example, 2 photos in 4 areas give pieces 0, 1, 0, 1.
                    if (mPhotoList.size < mPuzzleLayout.areaCount) {
                        for (i in 0 until mPuzzleLayout.areaCount) {
                            mPuzzleView.addPiece(mBitmapList[i % realLoadSize])
                        }
                    } else {
                        mPuzzleView.addPieces(mBitmapList)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            // 4097: replace the selected photo, 4098: set a background image
            if (requestCode == 4097 || requestCode == 4098) {
                mHasEdit = true
                val pathResult = Matisse.obtainPathResult(data)
                // Only the first picked path is used.
                if (pathResult != null && pathResult.isNotEmpty()) {
                    val path = pathResult[0]
                    if (requestCode == 4097) {
                        this.loadBitmap(path) {
                            // The list keeps the new photo too, so a template or joint switch
                            // re-adds the piece with it.
                            val index = mPuzzleView.pieces.indexOf(mPuzzleView.handlingPiece)
                            // If no piece is being handled, indexOf returns -1 and the list is
                            // left unchanged, but the view is still asked to replace.
                            if (index in mBitmapList.indices) mBitmapList[index] = it
                            mPuzzleView.replace(it, path)
                        }
                    } else if (requestCode == 4098) {
                        this.loadBitmap(path) {
                            mPuzzleView.setBgBitmap(it)
                        }
                    }
                }
            }
        }
    }

    private fun showMenuAndTemplateSetting(isShow: Boolean) {
        if (isShow) {
            // The label panel is restored only while a main-menu tab is checked.
            if (mSelectedTabId != -1)
                binding.flMenuLabel.visible()
            binding.rgMainMenu.visible()
            binding.llSecondMenu.gone()
        } else {
            binding.flMenuLabel.gone()
            binding.rgMainMenu.gone()
            binding.llSecondMenu.visible()
        }
    }

    override fun finish() {
        // isInitialized guards the early finish from initPuzzleView, before mPuzzleView exists.
        val editMode = mHasEdit || (::mPuzzleView.isInitialized && mPuzzleView.mHasEdit)
        if (editMode) {
            ConfirmDialogFragment().apply {
                setTitle("确认退出")
                setDescription("退出后当前操作将不会保存")
                // Only the negative button actually leaves, through super.finish. The confirm
                // button's handler is empty, so editing continues.
                setOnNegativeClick("退出编辑") {
                    super.finish()
                }
                setOnConfirmClick("继续编辑") {

                }
            }.show(this)
        } else {
            super.finish()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initData() {
    }
}
