/*
 * Edits one display-board item (free text, image or video) and returns it as the "data" extra with
 * RESULT_OK when it is saved or left unchanged. The item, its kind ("type") and the create-or-edit
 * mode ("type_one") come from the launching intent. One bottom text field edits either the title
 * or the body, and its watcher copies the text into the preview according to mCurrentFocus. On
 * text boards, the chosen style sets the background and downloads a font, and a tag ensures only
 * the newest font request applies. Media is picked in AddImgVideoActivity, cached locally in a
 * coroutine and then previewed.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.PictureDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.illustrate.vm.IllustrateFreedomDisplayBoardViewModel
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.core.R as CoreR
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.video.module.creative.editor.activity.add.AddImgVideoActivity
import com.jalvetec.video.module.creative.editor.business.IllustrateFreedomDisplayBoardBusiness
import com.jalvetec.video.module.creative.editor.databinding.ActivityIllustrateFreedomDisplayBoardEditBinding
import com.jalvetec.video.module.creative.editor.listener.SvgSoftwareLayerListener
import com.jalvetec.video.module.entity.creative.IllustrateDisplayBean
import com.jalvetec.video.module.entity.net.IllustrateStyleBean
import com.jalvetec.xlog.JalvetecLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The activity is its own click listener, and onClick dispatches on the view id of every button
 * registered in initListeners.
 */
class IllustrateFreedomDisplayBoardActivity : BaseBindVMActivity<IllustrateFreedomDisplayBoardViewModel, ActivityIllustrateFreedomDisplayBoardEditBinding>(), View.OnClickListener {

    /**
     * These codes serve separate roles: 1 to 3 are values of the "type" extra, 9 and 16 are values
     * of "type_one", 4 and 5 are values of mCurrentFocus, and 6 to 8 are request codes for
     * startActivityForResult.
     */
    companion object {
        const val DISPLAY_TYPE_TEXT = 1
        const val DISPLAY_TYPE_IMAGE = 2
        const val DISPLAY_TYPE_VIDEO = 3
        const val FOCUS_TITLE = 4
        const val FOCUS_CONTENT = 5
        const val REQUEST_CODE_IMAGE = 6
        const val REQUEST_CODE_VIDEO = 7
        const val REQUEST_CODE_DOC = 8
        const val OPERATION_CREATE = 9
        const val OPERATION_EDIT = 16
    }

    /**
     * The item being edited may be absent, so every access uses ?. and does nothing without it.
     * Its title, content, url and styleBean are written in place and the same object is returned
     * in the result.
     */
    private val mDisplayEditBean by lazy {
        intent.getParcelableExtra<IllustrateDisplayBean>("data")
    }

    /**
     * The board kind defaults to text when the extra is missing. It drives visibility in initView,
     * text mirroring in the watcher, font handling in handStyleEvent and validation on save.
     */
    private val mIntoType by lazy {
        intent.getIntExtra("type", DISPLAY_TYPE_TEXT)
    }

    /**
     * The mode defaults to create. Only create opens the media picker at once and replaces the
     * bean's style with a black default in initData.
     */
    private val mOperationType by lazy {
        intent.getIntExtra("type_one", OPERATION_CREATE)
    }

    /**
     * This is the index into the adapter data of the highlighted style. handStyleEvent clears that
     * row before moving the highlight, and the style-list observer sets it to the row matching the
     * bean's style.
     */
    private var mAdapter: BaseQuickAdapter<IllustrateStyleBean, BaseViewHolder>? = null
    private var mCurrentSelectedIndex: Int = 0
    //是否有数据的编辑修改，有：需要提示是否放弃
    private var mDataChanged = false
    //是否需要全屏显示
    private var mFullFlag = false
    //用于记录当前是否选择了素材（图片or视频）
    private var mSelectedMediaFlag = false
    //记录第一次进入
    private var mIsFirstInit = true

    //样式列表
    private val mStyleData = ArrayList<IllustrateStyleBean>()

    //当前编辑焦点，标题或者内容
    private var mCurrentFocus = FOCUS_TITLE

    /**
     * The view model is built through the shared factory with a new business object.
     * ViewModelProvider hands back the same instance for this activity across configuration
     * changes.
     */
    override fun initVM(): IllustrateFreedomDisplayBoardViewModel {
        val business = IllustrateFreedomDisplayBoardBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business)).get(
            IllustrateFreedomDisplayBoardViewModel::class.java
        )
    }

    /**
     * After the immersive bar is applied, only the preview matching mIntoType is shown. On image
     * and video boards the body editor is hidden and the picker is opened straight away when
     * creating.
     */
    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.cl_topbar)
            statusBarColor(R.color.colorIllustrateBg)
            statusBarDarkFont(false)
            keyboardEnable(true)
        }.init()
        when (mIntoType) {
            DISPLAY_TYPE_TEXT -> {
                layout.boardText.visibility = View.VISIBLE
                layout.boardImage.visibility = View.GONE
                layout.boardVideo.visibility = View.GONE
                layout.contentContains.visibility = View.VISIBLE
            }
            DISPLAY_TYPE_IMAGE -> {
                layout.boardText.visibility = View.GONE
                layout.boardImage.visibility = View.VISIBLE
                layout.boardVideo.visibility = View.GONE
                layout.contentContains.visibility = View.GONE
                // Without media there is nothing to caption, so the whole title row stays hidden;
                // onActivityResult shows it again after a successful pick.
                if (mDisplayEditBean?.url.isNullOrEmpty()) layout.titleContians.visibility =
                    View.GONE
                if (mDisplayEditBean?.title.isNullOrEmpty()) {
                    layout.boardImageTitle.visibility = View.GONE
                    layout.boardVideoTitle.visibility = View.GONE
                }
                layout.tvTitle.text = getString(R.string.illustrate_module_title_can_not_edit)
                toMediaSelectActivity(REQUEST_CODE_IMAGE)
            }
            DISPLAY_TYPE_VIDEO -> {
                layout.boardText.visibility = View.GONE
                layout.boardImage.visibility = View.GONE
                layout.boardVideo.visibility = View.VISIBLE
                layout.contentContains.visibility = View.GONE
                if (mDisplayEditBean?.url.isNullOrEmpty()) layout.titleContians.visibility =
                    View.GONE
                if (mDisplayEditBean?.title.isNullOrEmpty()) {
                    layout.boardImageTitle.visibility = View.GONE
                    layout.boardVideoTitle.visibility = View.GONE
                }
                layout.tvTitle.text = getString(R.string.illustrate_module_title_can_not_edit)
                toMediaSelectActivity(REQUEST_CODE_VIDEO)
            }
        }
        initViewBg()

        initPlayerView()
        initRecyclerview()

        initListeners()
    }

    /**
     * The picker opens only when creating; editing keeps the existing media until an add button is
     * tapped. INTO_TYPE is 5 for the image request and 6 otherwise.
     */
    private fun toMediaSelectActivity(requestCode: Int) {
        if (mOperationType != OPERATION_CREATE) return
        val intoType = if (requestCode == REQUEST_CODE_IMAGE) 5 else 6
        Intent(this, AddImgVideoActivity::class.java).apply {
            putExtras(bundleOf("INTO_TYPE" to intoType))
            // The flag is set once the picker is launched so that onResume can tell when the
            // picker came back without a result.
            startActivityForResult(this, requestCode)
            //标记已经点击选择素材按钮了
            mSelectedMediaFlag = true
        }
    }

    /**
     * The first resume after creation is skipped through mIsFirstInit. On a later resume, a flag
     * that is still set means the picker returned with no result, because onActivityResult clears
     * it and Android delivers results before onResume. The page then closes, since it has no media
     * to show.
     */
    override fun onResume() {
        super.onResume()
        if (mIsFirstInit) {
            mIsFirstInit = false
            return
        }
        //从图片选取界面退出，即点了返回按钮，退出当前页面，不需要在进行其他操作
        if (mSelectedMediaFlag) {
            finish()
        }
    }

    /**
     * The save button gets a rounded themed fill, and the image, video and style frames get a
     * transparent fill with a thin grey outline.
     */
    private fun initViewBg() {
        layout.tvSaveDraft.round(
            13f,
            getResColor(CoreR.color.colorVideoThemeLightColor)
        )

        val transparentColor = Color.parseColor("#00000000")
        val outLineColor = Color.parseColor("#FF9A999C")
        layout.boardImage.round(4f, transparentColor, 1F, outLineColor)
        layout.boardVideo.round(4f, transparentColor, 1F, outLineColor)
        layout.imageStyle.round(4f, transparentColor, 1F, outLineColor)

        // The guide appears only on image and video boards, and only while the preference is
        // missing or true. It is written false as soon as the guide is shown, and again when it is
        // confirmed.
        if (SPUtils.getBoolean(
                "main_module_illustrate_display_board_edit_guide",
                true
            ) && (mIntoType == DISPLAY_TYPE_IMAGE || mIntoType == DISPLAY_TYPE_VIDEO)
        ) {
            SPUtils.putBoolean("main_module_illustrate_display_board_edit_guide", false)
            layout.guideLayout.visibility = View.VISIBLE
            layout.imageGuide.setImageResource(R.drawable.illustrate_module_image_display_board_edit_guide)
        }
    }

    /**
     * The player sits inside the preview, so its back and full-screen buttons are hidden;
     * setVideoBoardData sets its aspect ratio later.
     */
    private fun initPlayerView() {
        layout.vMediaPlayer.setFitVideo(false)
        layout.vMediaPlayer.showBackBtn(false)
        layout.vMediaPlayer.isFullScreenBtnShow = false
    }

    private fun initRecyclerview() {
        layout.recStyleList.apply {
            // This is a four-column grid over mStyleData, with 6dp dividers between cells.
            addItemDecoration(DividerGridItemDecoration(getDpInt(6f)))
            layoutManager = GridLayoutManager(this@IllustrateFreedomDisplayBoardActivity, 4)
            mAdapter =
                IllustrateFreedomDisplayBoardActivityStyleAdapter(
                    this@IllustrateFreedomDisplayBoardActivity,
                    R.layout.illustrate_module_style_item,
                    mStyleData
                )
            adapter = mAdapter
        }

        // RecyclerView throws if notifyItemChanged runs during a layout pass, so a click that
        // lands while layout is being computed is posted to run afterwards.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (layout.recStyleList.isComputingLayout) {
                layout.recStyleList.post {
                    handStyleEvent(position)
                }
            } else {
                handStyleEvent(position)
            }
        }
    }

    /**
     * Moves the highlight from mCurrentSelectedIndex to position and stores the chosen style on
     * the bean. Only the two affected rows are redrawn; for example, picking row 3 after row 0
     * refreshes rows 0 and 3. A style with no content url clears the style image and restores the
     * white rounded background. Otherwise the board is made transparent so the style image behind
     * it shows through.
     */
    private fun handStyleEvent(position: Int) {
        mAdapter?.let {
            it.data[mCurrentSelectedIndex].isSelected = false
            it.notifyItemChanged(mCurrentSelectedIndex)

            mCurrentSelectedIndex = position
            it.data[mCurrentSelectedIndex].isSelected = true
            it.notifyItemChanged(mCurrentSelectedIndex)

            mDisplayEditBean?.styleBean = it.data[position]
            if (it.data[position].content?.url.isNullOrEmpty()) {
                layout.imageStyle.setImageBitmap(null)
                layout.boardText.setBackgroundResource(R.drawable.illustrate_module_all_round_white_bg)
            } else {
                layout.boardText.setBackgroundColor(Color.parseColor("#00000000"))
                it.data[position].content?.url?.let { url ->
                    // 2：SVG 样式图
                    if (mDisplayEditBean?.styleBean?.content?.imageType == 2) {
                        Glide.with(this)
                            .`as`(PictureDrawable::class.java)
                            .listener(SvgSoftwareLayerListener())
                            .load(url.getRealUrl())
                            .apply {
                                // This apply runs immediately on the request builder, so the scale
                                // type is set before the load starts.
                                layout.imageStyle.run {
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                            }
                            .into(layout.imageStyle)
                    } else {
                        layout.imageStyle.run {
                            scaleType = ImageView.ScaleType.FIT_XY
                        }
                        loadCommonImg(
                            this,
                            url,
                            layout.imageStyle,
                            isLocal = url.isLocalPath()
                        )
                    }
                }
            }
            //只有自由编辑才需要设置颜色和字体,选中默认时，保持文字样式与之前统一
            if (mIntoType == DISPLAY_TYPE_TEXT) {
                // Only free-text boards take the style's font settings. A missing or empty colour
                // falls back to #222222, and a missing or empty font falls back to the default
                // typeface (bold title, normal body). A malformed colour makes Color.parseColor
                // throw; the exception is logged, and the background change above is kept.
                it.data[position].content?.let { content ->
                    try {
                        content.fontColor?.takeIf { color -> color.isNotEmpty() }?.let { color ->
                            setFontColor(Color.parseColor(color))
                        }
                        if (content.fontColor.isNullOrEmpty()) setFontColor(
                            Color.parseColor(
                                "#222222"
                            )
                        )
                        content.fontStyle?.takeIf { style -> style.isNotEmpty() }?.let { style ->
                            setFontStyleWithPath(style)
                        }
                        if (content.fontStyle.isNullOrEmpty()) setFontStyle(null, true)
                    } catch (e: Exception) {
                        JalvetecLogger.e("样式设置出错=$e")
                    }
                }
            }
        }
    }

    /**
     * Title and body share one colour, applied to both the text and the hint so that placeholders
     * match the styled text.
     */
    private fun setFontColor(color: Int) {
        try {
            layout.boardTextTitle.setTextColor(color)
            layout.boardTextTitle.setHintTextColor(color)
            layout.boardTextContent.setTextColor(color)
            layout.boardTextContent.setHintTextColor(color)
        } catch (e: Exception) {
            JalvetecLogger.e("设置字体颜色：$e")
        }
    }

    /**
     * With isDefault the platform default typeface is used; otherwise fontStyle is treated as a
     * font file path. If that file cannot be read, createFromFile throws, the error is logged and
     * the previous typeface stays.
     */
    private fun setFontStyle(fontStyle: String? = null, isDefault: Boolean = false) {
        try {
            if (isDefault) {
                layout.boardTextTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                layout.boardTextContent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            } else {
                layout.boardTextTitle.setTypeface(
                    Typeface.createFromFile(fontStyle),
                    Typeface.BOLD
                )
                layout.boardTextContent.setTypeface(
                    Typeface.createFromFile(fontStyle),
                    Typeface.NORMAL
                )
            }
        } catch (e: Exception) {
            JalvetecLogger.e("设置字体失败：$e")
        }
    }

    /**
     * Resolves the font url, shows the loading dialog and starts caching the font. The font name
     * is stored as the title view's tag before the request. When requests overlap, only the one
     * matching the latest tag applies its typeface and closes the dialog. The activity is held
     * through a WeakReference, so a pending download does not keep a closed activity alive, and
     * its result is dropped.
     */
    private fun setFontStyleWithPath(fontStyle: String) {
        val illustrateFontUrl = IllustrateModelMgr.getIllustrateFontUrl(fontStyle)
        showLoadingDialog()
        layout.boardTextTitle.tag = fontStyle
        val reference = WeakReference(this)
        FontMgr.instance.cacheFont(illustrateFontUrl)
            .schedule()
            .doOnComplete {
                JalvetecLogger.d("缓存字体" + fontStyle + "成功")
                reference.get()?.onDownloadFontSuccess(illustrateFontUrl, fontStyle)
            }
            .subscribe(
                IllustrateFreedomDisplayBoardActivityIgnoredFontProgress,
                IllustrateFreedomDisplayBoardActivityFontDownloadErrorHandler(illustrateFontUrl, reference, fontStyle)
            )
    }

    /**
     * Maps the font url to its cached file path and applies it only if this font is still the
     * latest request.
     */
    private fun onDownloadFontSuccess(fontUrl: String, fontStyle: String) {
        val fontResLocalFilePath = LhStorageManager.getFontResLocalFilePath(fontUrl)
        if (layout.boardTextTitle.tag == fontStyle) {
            setFontStyle(fontResLocalFilePath)
            dismissLoadingDialog()
        }
    }

    /**
     * This is internal so that code outside the class can reach it. It closes the dialog only for
     * the latest request and leaves the typeface unchanged.
     */
    internal fun onDownloadFontFailed(fontStyle: String) {
        if (layout.boardTextTitle.tag == fontStyle) {
            dismissLoadingDialog()
        }
    }

    /**
     * All buttons route to onClick. The shared bottom field gets a watcher that copies its text
     * into the preview.
     */
    private fun initListeners() {
        layout.ivBack.setOnClickListener(this)
        layout.remarkContent.setOnClickListener(this)
        layout.contentContent.setOnClickListener(this)
        layout.editConfirmBtn.setOnClickListener(this)
        layout.boardImageTitle.setOnClickListener(this)
        layout.boardVideoTitle.setOnClickListener(this)
        layout.boardImageAddBtn.setOnClickListener(this)
        layout.boardVideoAddBtn.setOnClickListener(this)
        layout.deleteBtn.setOnClickListener(this)

        layout.guideConfirmBtn.setOnClickListener(this)
        layout.tvSaveDraft.setOnClickListener(this)
        layout.editRecognitionText.addTextChangedListener(object : TextWatcher {
            // Any change marks the data as changed, so leaving asks for confirmation; this
            // includes the setText done in onClick when the editor opens. Text boards send the
            // text to the title or the body according to mCurrentFocus and then rerun resetAlign.
            // Image and video boards have only a caption, shown when the text is non-empty and
            // hidden when it is empty.
            override fun afterTextChanged(s: Editable?) {
                mDataChanged = true
                val inputText = s.toString()
                when (mIntoType) {
                    DISPLAY_TYPE_TEXT -> {
                        if (mCurrentFocus == FOCUS_TITLE) {
                            layout.remarkContent.text = inputText
                            layout.boardTextTitle.text = inputText
                            resetAlign()
                        } else if (mCurrentFocus == FOCUS_CONTENT) {
                            layout.contentContent.text = inputText
                            layout.boardTextContent.text = inputText
                            resetAlign()
                        }
                    }
                    DISPLAY_TYPE_IMAGE -> {
                        if (inputText.isNotEmpty() && layout.boardImageTitle.visibility != View.VISIBLE) {
                            layout.boardImageTitle.visibility = View.VISIBLE
                        } else if (inputText.isEmpty()) {
                            layout.boardImageTitle.visibility = View.GONE
                        }
                        layout.boardImageTitle.text = inputText
                        layout.remarkContent.text = inputText
                    }
                    DISPLAY_TYPE_VIDEO -> {
                        if (inputText.isNotEmpty() && layout.boardVideoTitle.visibility != View.VISIBLE) {
                            layout.boardVideoTitle.visibility = View.VISIBLE
                        } else if (inputText.isEmpty()) {
                            layout.boardVideoTitle.visibility = View.GONE
                        }
                        layout.boardVideoTitle.text = inputText
                        layout.remarkContent.text = inputText
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Lays out the text preview according to which parts are filled. When both are filled, the
     * title is freed from the bottom, gravity is removed and the body sits 12dp below. When only
     * the title is filled, the body is hidden and the title is pinned to the parent bottom and
     * centred. When only the body is filled, the title is hidden and unpinned and the body is
     * centred with no top margin. When both are empty, the layout is left as it is.
     */
    private fun resetAlign() {
        if (layout.boardTextContent.text.toString().isNotEmpty() && layout.boardTextTitle.text.toString().isNotEmpty()) {
            // mFullFlag skips reapplying the two-part layout on every keystroke while both parts
            // stay filled.
            if (mFullFlag) return
            mFullFlag = true
            layout.boardTextTitle.setVisible(true)
            layout.boardTextContent.setVisible(true)

            layout.boardTextTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom =
                    ConstraintLayout.LayoutParams.UNSET
            }
            layout.boardTextTitle.gravity = Gravity.NO_GRAVITY

            layout.boardTextContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = getDpInt(12f)
            }
            layout.boardTextContent.gravity = Gravity.NO_GRAVITY
        } else {
            // Clearing the flag lets the two-part layout be applied again the next time both parts
            // are filled.
            mFullFlag = false
            if (layout.boardTextTitle.text.toString()
                    .isEmpty() && layout.boardTextContent.text.toString().isEmpty()
            ) return
            if (layout.boardTextContent.text.toString().isEmpty()) {
                layout.boardTextContent.setVisible(false)
                layout.boardTextTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                layout.boardTextTitle.gravity = Gravity.CENTER
            } else {
                layout.boardTextContent.setVisible(true)
            }
            if (layout.boardTextTitle.text.toString().isNotEmpty()) {
                layout.boardTextTitle.setVisible(true)
            } else {
                layout.boardTextTitle.setVisible(false)
                layout.boardTextTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom =
                        ConstraintLayout.LayoutParams.UNSET
                }
                layout.boardTextContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 0
                }
                layout.boardTextContent.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Creating gives the bean a black font and no font file, and hides the media captions until a
     * title is typed. Editing copies the bean's title and content into the labels and previews,
     * reloads its media, and reapplies the style background, colour and font. The style list is
     * requested only for text boards.
     */
    override fun initData() {
        if (mOperationType == OPERATION_CREATE) {
            //初始化默认字体色
            mDisplayEditBean?.let {
                it.styleBean = IllustrateStyleBean().apply {
                    content = IllustrateStyleBean.ContentBean().apply {
                        fontColor = "#000000"
                        fontStyle = ""
                    }
                }
            }
            if (mIntoType == DISPLAY_TYPE_TEXT) {
                layout.remarkContent.hint = getString(
                    R.string.illustrate_module_freedom_text_display_title_default
                )
                layout.contentContent.hint = getString(
                    R.string.illustrate_module_freedom_text_display_content_default
                )
            }
            layout.boardImageTitle.visibility = View.GONE
            layout.boardVideoTitle.visibility = View.GONE
        } else {
            mDisplayEditBean?.let {
                layout.remarkContent.text = it.title
                layout.contentContent.text = it.content

                layout.boardTextTitle.text = it.title
                layout.boardTextContent.text = it.content

                layout.boardImageTitle.text = it.title
                layout.boardVideoTitle.text = it.title

                it.url?.let { url -> addMediaToBoard(url) }
                // The saved style background is loaded with loadCommonImg and FIT_XY whatever its
                // imageType.
                it.styleBean?.content?.let { styleContent ->
                    layout.boardText.setBackgroundColor(Color.parseColor("#00000000"))
                    styleContent.url?.let { bgUrl ->
                        layout.imageStyle.scaleType = ImageView.ScaleType.FIT_XY
                        loadCommonImg(
                            this,
                            bgUrl,
                            layout.imageStyle,
                            isLocal = bgUrl.isLocalPath()
                        )
                    }
                    styleContent.fontColor?.takeIf { fontColor -> fontColor.isNotEmpty() }?.let { fontColor ->
                        setFontColor(Color.parseColor(fontColor))
                    }
                    styleContent.fontStyle?.takeIf { fontStyle -> fontStyle.isNotEmpty() }?.let { fontStyle ->
                        setFontStyleWithPath(fontStyle)
                    }
                }
            }
        }
        if (mIntoType == DISPLAY_TYPE_TEXT) {
            mViewModel.loadDisplayBoardStyleList(
                when (mIntoType) {
                    DISPLAY_TYPE_TEXT -> 0
                    DISPLAY_TYPE_IMAGE -> 1
                    else -> 2
                }
            )
        }
    }

    override fun initObserve() {
        // The loading state drives the shared dialog. An error is shown as a toast and hides the
        // style panel.
        mViewModel.mUiState.observe(this, Observer { state ->
            if (state.showLoading) showLoadingDialog() else dismissLoadingDialog()
            state.showError?.let {
                ToastUtils.show(it)
                layout.styleContains.visibility = View.GONE
            }
        })

        // A local "默认" entry with an empty url is put first; handStyleEvent treats it as the plain
        // white background. The row whose id equals the bean's style id is marked selected and its
        // index stored. The loop stops at the first match past index 0, and rows visited before
        // that are unselected.
        mViewModel.mStyleList.observe(this, Observer {
            it ?: return@Observer
            val defaultItem = IllustrateStyleBean().apply {
                title = "默认"
                isSelected = true
                content = IllustrateStyleBean.ContentBean().apply {
                    url = ""
                }
            }
            it.add(0, defaultItem)
            mDisplayEditBean?.styleBean?.run {
                for (item in it) {
                    if (item.id == this.id) {
                        item.isSelected = true
                        mCurrentSelectedIndex = it.indexOf(item)
                        if (mCurrentSelectedIndex != 0) break
                    } else {
                        item.isSelected = false
                    }
                }
            }
            mAdapter?.setList(it)
            layout.styleContains.visibility = View.VISIBLE
        })
    }

    /**
     * Playback pauses whenever the screen leaves the foreground; onDestroy pauses again before
     * releasing the player.
     */
    override fun onPause() {
        super.onPause()
        layout.vMediaPlayer.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        layout.vMediaPlayer.onPause()
        layout.vMediaPlayer.onDestroy()
    }

    /**
     * @param currentFocus 标题：FOCUS_TITLE，内容：FOCUS_CONTENT
     * @return 标题根据类型：自由编辑：2行，模板：1行；内容：4行
     */
    private fun getMaxLineCount(currentFocus: Int): Int {
        // The same limit sets the editor's maxLines and trims the text when saving.
        return if (currentFocus == FOCUS_TITLE) {
            if (mIntoType == DISPLAY_TYPE_TEXT) 2 else 1
        } else 4
    }

    /**
     * 格式化输入的文本，并处理多余的换行符
     */
    private fun getFormatText(inputText: String, maxLineCount: Int): String? {
        // For example, "a\nb\nc" with a limit of 2 becomes "a\nb". split always returns at least
        // one element, so the trailing newline added by the loop is always removed.
        if (inputText.trim().isEmpty()) return null
        val lines = inputText.split("\n")
        val lineCount = if (lines.size > maxLineCount) maxLineCount else lines.size
        val stringBuffer = StringBuffer()
        var changeFlag = false
        for (i in 0 until lineCount) {
            stringBuffer.append(lines[i]).append("\n")
            changeFlag = true
        }
        return if (changeFlag) stringBuffer.substring(0, stringBuffer.length - 1)
        else stringBuffer.toString()
    }

    /**
     * The keyboard is hidden first. If there are unsaved changes, a dialog offers three choices:
     * cancel, leave without setting a result, or save. Save leaves only when
     * checkAndSaveChangeData passes; otherwise its toast explains the problem and the page stays.
     * Without changes, the current bean is returned with RESULT_OK. The positive button is
     * recoloured after show, because AlertDialog creates its buttons only then.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this, layout.editRecognitionText)
        if (mDataChanged) {
            AlertDialog
                .Builder(this)
                .setTitle(getS(BaseR.string.tips))
                .setMessage(getS(R.string.illustrate_display_board_no_saved))
                .setNeutralButton(getS(BaseR.string.cancel)) { dialogInterface: DialogInterface, Int: Int ->
                    dialogInterface.dismiss()
                }
                .setNegativeButton(getS(R.string.must_exit)) { dialogInterface: DialogInterface, Int: Int ->
                    dialogInterface.dismiss()
                    super.onBackPressed()
                }
                .setPositiveButton(getS(R.string.save_and_exit)) { dialogInterface: DialogInterface, Int: Int ->
                    dialogInterface.dismiss()
                    checkAndSaveChangeData().run {
                        if (this) {
                            val intent = Intent()
                            intent.putExtra("data", mDisplayEditBean)
                            setResult(RESULT_OK, intent)
                            super.onBackPressed()
                            ToastUtils.show("保存成功")
                        }
                    }
                }
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResColor(CoreR.color.colorVideoThemeLightColor))
        } else {
            val intent = Intent()
            intent.putExtra("data", mDisplayEditBean)
            setResult(RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    /**
     * To check and save data.
     * Returns true to indicate data veracity
     */
    private fun checkAndSaveChangeData(): Boolean {
        // The trimmed title and body are written into the bean before validation, so the bean
        // holds them even when a check fails. Text boards need a title or a body, and image and
        // video boards need a url. With no bean, nothing is checked and the result is true.
        mDisplayEditBean?.let {
            val originTitle = getFormatText(
                layout.remarkContent.text.toString(),
                getMaxLineCount(FOCUS_TITLE)
            )
            val originContent = getFormatText(
                layout.contentContent.text.toString(),
                getMaxLineCount(FOCUS_CONTENT)
            )
            it.title = originTitle
            it.content = originContent
            if (mOperationType == OPERATION_CREATE || mOperationType == OPERATION_EDIT) {
                when (mIntoType) {
                    DISPLAY_TYPE_TEXT -> {
                        if (it.title.isNullOrEmpty() && it.content.isNullOrEmpty()) {
                            ToastUtils.show("保存失败，请输入文字")
                            return false
                        }
                    }
                    DISPLAY_TYPE_IMAGE -> {
                        if (it.url.isNullOrEmpty()) {
                            ToastUtils.show("保存失败，请先上传图片")
                            return false
                        }
                    }
                    DISPLAY_TYPE_VIDEO -> {
                        if (it.url.isNullOrEmpty()) {
                            ToastUtils.show("保存失败，请先上传视频")
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Uses the same validation as saving from the back dialog. On success the changed flag
            // is cleared, the bean is returned with RESULT_OK and the page closes.
            R.id.tvSaveDraft -> {
                KeyboardUtils.hideKeyboard(this@IllustrateFreedomDisplayBoardActivity, layout.editRecognitionText)
                if (checkAndSaveChangeData()) {
                    mDataChanged = false
                    ToastUtils.show("保存成功")
                    val intent = Intent()
                    intent.putExtra("data", mDisplayEditBean)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
            R.id.guide_confirm_btn -> {
                SPUtils.putBoolean("main_module_illustrate_display_board_edit_guide", false)
                layout.guideLayout.visibility = View.GONE
            }
            R.id.ivBack -> onBackPressed()
            // Opens the shared editor on the title. Focus and the line limit are set before the
            // keyboard shows, the current title is loaded with the cursor at the end, and input is
            // capped at 24 characters.
            R.id.remark_content -> {
                layout.bottomEditContains.visibility = View.VISIBLE
                mCurrentFocus = FOCUS_TITLE
                layout.editRecognitionText.requestFocus()
                layout.editRecognitionText.maxLines = getMaxLineCount(mCurrentFocus)
                KeyboardUtils.showKeyboard(this, layout.editRecognitionText)
                layout.editRecognitionText.setText(layout.remarkContent.text.toString())
                layout.editRecognitionText.selectionMoveEnd()
                layout.editRecognitionText.filters = arrayOf(InputFilter.LengthFilter(24))
            }
            // Does the same for the body with a 72-character cap, but here the cap is set before
            // the text is loaded.
            R.id.content_content -> {
                mCurrentFocus = FOCUS_CONTENT
                layout.bottomEditContains.visibility = View.VISIBLE
                layout.editRecognitionText.requestFocus()
                layout.editRecognitionText.maxLines = getMaxLineCount(mCurrentFocus)
                KeyboardUtils.showKeyboard(this, layout.editRecognitionText)
                layout.editRecognitionText.filters = arrayOf(InputFilter.LengthFilter(72))
                layout.editRecognitionText.setText(layout.contentContent.text.toString())
                layout.editRecognitionText.selectionMoveEnd()
            }
            // maxLines only limits the field's height, so more lines can be typed than allowed.
            // The toast warns the user, and getFormatText drops the extra lines when saving.
            R.id.edit_confirm_btn -> {
                KeyboardUtils.hideKeyboard(this, layout.editRecognitionText)
                layout.bottomEditContains.visibility = View.GONE
                val inputLineCount =
                    layout.editRecognitionText.editableText.toString().split("\n").size
                val maxLineCount = getMaxLineCount(mCurrentFocus)
                if (inputLineCount > maxLineCount) {
                    ToastUtils.show("当前只支持" + maxLineCount + "行，超过的文字会被丢弃")
                }
                resetAlign()
            }
            // Unlike toMediaSelectActivity, these buttons leave mSelectedMediaFlag unchanged when
            // opening the picker.
            R.id.board_image_add_btn -> {
                Intent(this, AddImgVideoActivity::class.java).apply {
                    putExtras(bundleOf("INTO_TYPE" to 5))
                    startActivityForResult(this, REQUEST_CODE_IMAGE)
                }
            }
            R.id.board_video_add_btn -> {
                Intent(this, AddImgVideoActivity::class.java).apply {
                    putExtras(bundleOf("INTO_TYPE" to 6))
                    startActivityForResult(this, REQUEST_CODE_VIDEO)
                }
            }
            // Clears the media: the url is emptied, the player is paused and hidden, the image is
            // cleared, the add buttons return, the captions are reset and the change is recorded.
            // Until new media is picked, the save check then fails for image and video boards.
            R.id.deleteBtn -> {
                mDisplayEditBean?.let {
                    it.url = ""
                }
                layout.vMediaPlayer.onPause()
                layout.vMediaPlayer.visibility = View.INVISIBLE
                layout.boardImageImage.setImageBitmap(null)
                layout.deleteBtn.visibility = View.GONE
                layout.boardImageAddBtn.visibility = View.VISIBLE
                layout.boardVideoAddBtn.visibility = View.VISIBLE
                layout.vMediaPlayer.visibility = View.GONE
                resetDisplayBoardTitleLayout()
                mDataChanged = true
            }
        }
    }

    /**
     * Empties and hides both captions, clears the title label and hides the whole title row, as
     * before any media was picked.
     */
    private fun resetDisplayBoardTitleLayout() {
        layout.boardImageTitle?.let {
            it.text = ""
            it.setVisible(false)
        }
        layout.boardVideoTitle?.let {
            it.text = ""
            it.setVisible(false)
        }
        layout.remarkContent.text = ""
        layout.titleContians.setVisible(false)
    }

    private fun addMediaToBoard(url: String) {
        // Runs inside the coroutine launched by IllustrateMgr.launch while the loading dialog
        // shows. The file is cached first. Only when a local path comes back are the preview views
        // switched to image or video and the add buttons replaced by delete. The kind is judged
        // from the original url. A null path or any exception shows a retry toast, and the dialog
        // is dismissed in every case.
        IllustrateMgr.launch {
            showLoadingDialog()
            var addResult = true
            try {
                val localMediaUrl = cacheMaterialResource(url)
                if (localMediaUrl.isNullOrEmpty()) {
                    addResult = false
                } else {
                    val isVideo = url.isVideo()
                    layout.vMediaPlayer.setVisible(isVideo)
                    layout.boardImageImage.setVisible(!isVideo)
                    layout.boardVideoAddBtn.setVisible(false)
                    layout.boardImageAddBtn.setVisible(false)
                    layout.deleteBtn.visibility = View.VISIBLE
                    if (isVideo) {
                        setVideoBoardData(localMediaUrl)
                    } else {
                        setImageBoardData(localMediaUrl)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                addResult = false
            }
            if (!addResult) {
                ToastUtils.show("添加失败，请重试")
            }
            dismissLoadingDialog()
        }
    }

    /**
     * Only a RESULT_OK carrying a material list is used, and only its first item. Clearing the
     * flag here keeps onResume from closing the page. The bean stores the picked url, not the
     * cached path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            data?.getParcelableArrayListExtra<MediaMaterial>("data")?.let { result ->
                val newUrl = result.first().url
                mSelectedMediaFlag = false
                if (layout.titleContians.visibility != View.VISIBLE) {
                    layout.titleContians.visibility = View.VISIBLE
                }
                // Both request codes take the same steps.
                when (requestCode) {
                    REQUEST_CODE_IMAGE -> {
                        mDataChanged = true
                        addMediaToBoard(newUrl)
                        mDisplayEditBean?.url = newUrl
                    }
                    REQUEST_CODE_VIDEO -> {
                        mDataChanged = true
                        addMediaToBoard(newUrl)
                        mDisplayEditBean?.url = newUrl
                    }
                }
            }
        }
    }

    /**
     * The cacher object is the withContext block, run on Dispatchers.IO with the shared flag and
     * the target path. The flag starts false, and only true returns the path; false or null both
     * count as failure, so addMediaToBoard shows its retry toast.
     */
    private suspend fun cacheMaterialResource(url: String): String? {
        JalvetecLogger.d("资源缓存 开始")
        val result = AtomicReference<Boolean?>(false)
        val localSavePath = url.getCachePath()
        withContext(
            Dispatchers.IO,
            IllustrateFreedomDisplayBoardActivityMaterialCacher(result, localSavePath, url)
        )
        JalvetecLogger.d("资源缓存 完成 ${result.get()}")
        return if (result.get() == true) localSavePath else null
    }

    /**
     * Loads the file into the player and sets its aspect from the video's own size. A rotation of
     * 90 or 270 swaps width and height, so a 1920x1080 clip tagged 90 becomes 1080x1920 before the
     * ratio is computed. The view's size is read only for the log.
     */
    private fun setVideoBoardData(url: String) {
        showLoadingDialog()
        layout.vMediaPlayer.setVideoUrl(url.parseUri())
        val controlWidth = layout.vMediaPlayer.width
        val controlHeight = layout.vMediaPlayer.height

        val videoSize = VideoDemuxer.getVideoSize(url)
        val videoRotation = VideoDemuxer.getRotation(url)
        var videoWidth = videoSize.width
        var videoHeight = videoSize.height
        if (videoRotation == 90 || videoRotation == 270) {
            val temp = videoWidth
            videoWidth = videoHeight
            videoHeight = temp
        }
        JalvetecLogger.d("控件宽高${controlWidth}x${controlHeight},视频宽高${videoWidth}x${videoHeight},旋转角度${videoRotation}")
        val videoRatio = VideoDemuxer.getVideoRatio(Size(videoWidth, videoHeight), 0)
        val videoRatioW = videoRatio.first
        val videoRatioH = videoRatio.second
        layout.vMediaPlayer.changeVideoRadio(videoRatioW, videoRatioH)
        dismissLoadingDialog()
    }

    /**
     * Decodes the image scaled to the view's current width and height, then sizes the caption from
     * the decoded bitmap's width.
     */
    private fun setImageBoardData(url: String) {
        val controlWidth = layout.boardImageImage.width
        val controlHeight = layout.boardImageImage.height
        ImageUtils.getImageFromPathWithScale(
            url,
            controlWidth,
            controlHeight
        ) {
            layout.boardImageImage.setImageBitmap(it)
            adjustBoardTitleSize(controlWidth.toFloat(), it.width.toFloat())
        }
    }

    /**
     * Sets the caption's width to the bitmap width and scales its side padding and height by dstW
     * / viewW. For example, a 500 px bitmap in a 1000 px view gives a scale of 0.5. The padding is
     * then half of 15dp, and the height half of 2 × 11dp + 25dp = 47dp, each converted to pixels
     * and rounded.
     */
    private fun adjustBoardTitleSize(viewW: Float, dstW: Float) {
        layout.boardImageTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = dstW.roundToInt()
            val scale = dstW / viewW
            val sH = (scale * ViewUtils.dip2pxReal(15f)).roundToInt()
            val dV = ViewUtils.dip2pxReal(11f)
            layout.boardImageTitle.setPadding(sH, 0, sH, 0)
            height = (scale * (dV * 2 + ViewUtils.dip2pxReal(25f))).roundToInt()
        }
    }
}
