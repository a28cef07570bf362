/*
 * Lets the user write a remark for each scene in a list. The selected scene's content shows in a
 * preview, and all scenes show as thumbnails in a horizontal list. The intent's "type" picks
 * template mode, where the preview shows the scene's image, its video or a default picture, or
 * freedom mode, where it shows a video, image or styled text board according to the scene's board
 * type. Each selection goes through setSelectIndex, which stores the edit box text into the
 * previous scene and then lets toggleDatas refill the editor and preview. Saving stores the text
 * and closes; leaving with changed text asks for confirmation first.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.PictureDrawable
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.ActivityIllustrateFreedomCommentEditBinding
import com.jalvetec.video.module.creative.editor.dialog.CommonDoubleOperationDialog
import com.jalvetec.video.module.creative.editor.listener.SvgSoftwareLayerListener
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.net.IllustrateStyleBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * Acts as the click listener for the save and back buttons, wired up in initListeners.
 */
class IllustrateCommentEditActivity : BaseBindVMActivity<EmptyViewModel, ActivityIllustrateFreedomCommentEditBinding>(),
        View.OnClickListener {

    companion object {
        /**
         * Selects template handling in toggleDatas and getItemLayoutWithType, and is also used
         * when the intent carries no "type".
         */
        const val ILLUSTRATE_SOOM_TYPE_TEMPLATE = 1
        /**
         * Selects freedom handling, where the preview depends on each scene's displayBoardType.
         */
        const val ILLUSTRATE_SOOM_TYPE_FREEDOM = 2
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(EmptyViewModel::class.java)
    }

    override fun initObserve() {

    }

    private var mAdapter: BaseQuickAdapter<IllustrateScene, BaseViewHolder>? = null
    /**
     * Scene selected when the screen opens, 0 if the intent carries no "data"; an index at or past
     * the list size only shows the error toast.
     */
    private val mSceneIndex by lazy { intent.getIntExtra("data", 0) }
    /**
     * Stays -1 until the first valid selection. checkDataChanged, onClick and the stored-remark
     * step index mDatas with it only once a selection exists.
     */
    private var mCurrentIndex = -1
    /**
     * This same list instance is handed to the thumbnail adapter, and each change of isSelected is
     * followed by notifyDataSetChanged.
     */
    internal val mDatas: ArrayList<IllustrateScene> by lazy(IllustrateCommentEditActivityScenesProvider)
    internal val mType by lazy { intent.getIntExtra("type", 1) }

    /**
     * With no selection it reports no change, so back closes at once. Example: stored "abc" and
     * box "abc  " trim to equal strings, giving false.
     */
    private fun checkDataChanged(): Boolean {
        if (mCurrentIndex == -1) return false
        val oldText = mDatas[mCurrentIndex].localJudgeBean.remark
        val newText = layout.remarkContent.text.toString().trim()
        return oldText != newText
    }

    override fun initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.cl_topbar)
                .statusBarColor(R.color.colorIllustrateBg)
                .statusBarDarkFont(false)
                .init()
        initRecyclerView()
        initPlayerView()
        layout.tvSaveDraft.round(13f, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeLightColor))
        layout.displayTotalContains.round(4f, Color.parseColor("#ff232329"), 0.5f.getDp(), Color.parseColor("#FF8C8C90"))


        initListeners()
        // These four views form the preview's one-visible-at-a-time set; they must be registered
        // before setSelectIndex below, because toggleViewToVisible only shows or hides views in
        // this list.
        mToggleViews.add(layout.ivDefault)
        mToggleViews.add(layout.boardText)
        mToggleViews.add(layout.boardImageImage)
        mToggleViews.add(layout.vMediaPlayer)
        setSelectIndex(mSceneIndex)

    }


    override fun initData() {

    }

    private fun initListeners() {
        layout.tvSaveDraft.setOnClickListener(this)
        layout.ivBack.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        // The item layout follows mType, so thumbnails match the mode the preview uses.
        mAdapter = IllustrateCommentEditActivitySceneThumbAdapter(this, getItemLayoutWithType(), mDatas)
        layout.recSceneList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layout.recSceneList.adapter = mAdapter
        mAdapter?.setOnItemClickListener { _, _, i ->
            if (mCurrentIndex == i) return@setOnItemClickListener
            setSelectIndex(i)
        }
    }


    /**
     * Image type 2 is loaded through Glide as a PictureDrawable with SvgSoftwareLayerListener and
     * fitted inside the view; any other type is stretched to fill it, with isLocal taken from the
     * URL's own path check.
     */
    private fun setTextBoardBgStyle(bean: IllustrateStyleBean.ContentBean) {
        layout.ivImgStyle.setVisible(true)
        if (bean.getImageType() == 2) {
            val requestBuilder = Glide.with(this).`as`(PictureDrawable::class.java).listener(SvgSoftwareLayerListener()).load(bean.getUrl().getRealUrl())
            layout.ivImgStyle.scaleType = ImageView.ScaleType.FIT_CENTER
            requestBuilder.into(layout.ivImgStyle)
        } else {
            layout.ivImgStyle.scaleType = ImageView.ScaleType.FIT_XY
            loadCommonImg(this, bean.getUrl(), layout.ivImgStyle, isLocal = bean.getUrl().isLocalPath())
        }
    }

    /**
     * The tag comparison drops results of an older request: if another scene's style was requested
     * since, this download neither changes the font nor closes the loading dialog.
     */
    private fun onDownloadFontSuccess(fontUrl: String, fontStyle: String) {
        if (layout.boardTextTitle.tag == fontStyle) {
            val fontPath = LhStorageManager.getFontResLocalFilePath(fontUrl)
            setFontStyle(fontPath)
            dismissLoadingDialog()
        }
    }

    /**
     * Closes the loading dialog only when the failed style is still the one last requested on the
     * title view.
     */
    internal fun onDownloadFontFailed(fontStyle: String) {
        if (layout.boardTextTitle.tag == fontStyle) {
            dismissLoadingDialog()
        }
    }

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
     * The requested style is written to the title's tag before the download starts so the
     * callbacks can tell whether they are still current. The activity is held through a
     * WeakReference, so callbacks after it is gone do nothing. Progress values are ignored, and
     * errors go to a handler given the same reference and style.
     */
    private fun setFontStyleWithPath(fontStyle: String) {
        val fontUrl = IllustrateModelMgr.getIllustrateFontUrl(fontStyle)
        val thisRef = WeakReference(this)
        showLoadingDialog()
        layout.boardTextTitle.tag = fontStyle
        FontMgr.instance.cacheFont(fontUrl)
                .schedule()
                .doOnComplete { thisRef.get()?.onDownloadFontSuccess(fontUrl, fontStyle) }
                .subscribe(
                        Consumer(IllustrateCommentEditActivityIgnoredFontProgress),
                        Consumer(IllustrateCommentEditActivityFontDownloadErrorHandler(thisRef, fontStyle))
                )
    }


    /**
     * With default set it uses the system typeface, bold for the title and normal for the content;
     * otherwise fontStyle must be a font file path. A failure is only logged, and the views keep
     * their previous typefaces.
     */
    private fun setFontStyle(fontStyle: String? = null, default: Boolean = false) {
        try {
            if (default) {
                layout.boardTextTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                layout.boardTextContent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            } else {
                layout.boardTextTitle.setTypeface(Typeface.createFromFile(fontStyle), Typeface.BOLD)
                layout.boardTextContent.setTypeface(Typeface.createFromFile(fontStyle), Typeface.NORMAL)
            }
        } catch (e: Exception) {
            JalvetecLogger.e("设置字体失败：$e")
        }
    }


    /**
     * Only indexes at or past the list size are rejected; the selection flags are rewritten for
     * every scene so exactly the chosen one is marked.
     */
    private fun setSelectIndex(index: Int) {
        if (index >= mDatas.size) {
            ToastUtils.show(getString(com.jalvetec.kt.module.base.R.string.error_tip))
            return
        }
        for (i in mDatas.indices) {
            mDatas[i].localJudgeBean.isSelected = i == index
        }
        mAdapter?.notifyDataSetChanged()
        // This must run before toggleDatas, which overwrites the edit box with the new scene's
        // remark; swapping them would store the new scene's text into the old one.
        if (mCurrentIndex != -1)
            mDatas[mCurrentIndex].localJudgeBean.remark = layout.remarkContent.text.toString().trim()
        mCurrentIndex = index
        layout.recSceneList.smoothScrollToPosition(mCurrentIndex)
        toggleDatas(mCurrentIndex)
    }

    private val mToggleViews = mutableListOf<View>()

    /**
     * Always loads the scene's remark into the edit box with the cursor at the end, then picks the
     * preview by mode. Any other mType value changes only the remark.
     */
    private fun toggleDatas(index: Int) {
        val data = mDatas[index]
        layout.remarkContent.setText(data.localJudgeBean.remark)
        layout.remarkContent.selectionMoveEnd()
        if (mType == ILLUSTRATE_SOOM_TYPE_TEMPLATE) {
            // An empty image string counts as missing and leads to the default picture.
            val imageUrl = data.getIllustrateSceneImg()?.ifEmpty { null }
            if (imageUrl != null) {
                if (data.getImgVideoType() == "video") {
                    toggleViewToVisible(layout.vMediaPlayer)
                    setVideodData(imageUrl)
                } else {
                    layout.vMediaPlayer.onPause()
                    val targetUrl = if (imageUrl.isLocalPath()) imageUrl else imageUrl.getRealUrl()
                    // Here isLocal depends on the "http" prefix, while the URL passed in was
                    // resolved through isLocalPath.
                    loadCommonCenterCropImg(this, targetUrl, layout.boardImageImage, isLocal = !imageUrl.startsWith("http"))
                    toggleViewToVisible(layout.boardImageImage)
                }
                return
            }
            toggleViewToVisible(layout.ivDefault)
        } else if (mType == ILLUSTRATE_SOOM_TYPE_FREEDOM) {
            // A board type matching none of these three strings leaves the preview as it was.
            when (data.localJudgeBean.displayBoardType) {
                "video_display_board" -> {
                    layout.ivImgStyle.setVisible(false)
                    toggleViewToVisible(layout.vMediaPlayer)
                    // A scene without a media URL returns here with the player shown but no new
                    // video set.
                    val url = data.getIllustrateSceneImg() ?: return
                    setVideodData(url)
                }
                "image_display_board" -> {
                    layout.ivImgStyle.setVisible(false)
                    layout.vMediaPlayer.onPause()
                    toggleViewToVisible(layout.boardImageImage)
                    data.getIllustrateSceneImg()?.let {
                        loadCommonCenterCropImg(this, it, layout.boardImageImage, isLocal = it.isLocalPath())
                    }
                }
                "text_display_board" -> {
                    layout.vMediaPlayer.onPause()
                    toggleViewToVisible(layout.boardText)
                    layout.boardTextTitle.setText(data.getIllustrateSceneTitle())
                    layout.boardTextContent.setText(data.getIllustrateSceneText())
                    // Each missing level of the style skips its step, so the board keeps whatever
                    // font, colour and background it already had.
                    data.localJudgeBean.styleBean?.let { style ->
                        style.getContent()?.let { bean ->
                            bean.getFontStyle()?.let {
                                setFontStyleWithPath(it)
                            }
                            bean.getFontColor()?.ifEmpty { null }?.let {
                                setFontColor(Color.parseColor(it))
                            }
                            // Without a background image the board falls back to the white round background
                            bean.getUrl()?.ifEmpty { null }?.let {
                                setTextBoardBgStyle(bean)
                                layout.boardText.background = null
                            } ?: layout.boardText.setBackgroundResource(R.drawable.illustrate_module_all_round_white_bg)
                        }
                    }
                }
            }

        }
    }


    /**
     * The loading dialog is shown and dismissed within this call, around the size probing. The
     * view's own width and height are only logged.
     */
    private fun setVideodData(url: String) {
        showLoadingDialog()
        layout.vMediaPlayer.setVideoUrl(url.parseUri())
        val width = layout.vMediaPlayer.width
        val height = layout.vMediaPlayer.height
        val realVideoSize = VideoDemuxer.getVideoSize(if (url.isLocalPath()) url else url.getRealUrl())
        val rotation = VideoDemuxer.getRotation(url)
        val rw: Int = realVideoSize.width
        val rh: Int = realVideoSize.height
        // A quarter-turn rotation swaps the stored size: 1920x1080 stored with rotation 90 becomes
        // vw 1080 and vh 1920, so the ratio is computed for the upright picture.
        val vw = if (rotation == 90 || rotation == 270) rh else rw
        val vh = if (rotation == 90 || rotation == 270) rw else rh
        //这个主要是控制视频的显示比例。
        JalvetecLogger.d("控件宽高${width}x${height},视频宽高${vw}x${vh},旋转角度$rotation")
        val ratio = VideoDemuxer.getVideoRatio(Size(vw,vh),0)
        // The two values of the ratio pair are passed to the player in order.
        layout.vMediaPlayer.changeVideoRadio(ratio.first,ratio.second)
        dismissLoadingDialog()
    }

    /**
     * Shows the given view and hides every other registered one; a view outside mToggleViews only
     * hides all of them.
     */
    private fun toggleViewToVisible(view: View) {
        mToggleViews.forEach {
            it.setVisible(it == view)
        }
    }

    private fun initPlayerView() {
        layout.vMediaPlayer.setFitVideo(false)
        layout.vMediaPlayer.showBackBtn(false)
        layout.vMediaPlayer.isFullScreenBtnShow = false
    }

    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        layout.vMediaPlayer.onPause()
    }

    /**
     * Pauses before destroying the player, the same order onPause uses.
     */
    override fun onDestroy() {
        super.onDestroy()
        layout.vMediaPlayer.onPause()
        layout.vMediaPlayer.onDestroy()
    }

    /**
     * Any type other than 1 or 2 falls back to the template item layout.
     */
    private fun getItemLayoutWithType(): Int {
        return when (mType) {
            ILLUSTRATE_SOOM_TYPE_TEMPLATE -> {
                R.layout.item_illustrate_comment_layout
            }
            ILLUSTRATE_SOOM_TYPE_FREEDOM -> {
                R.layout.item_illustrate_freedom_comment_layout
            }
            else -> {
                R.layout.item_illustrate_comment_layout
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tvSaveDraft -> {
                // Writes the current text into the selected scene, if any, before finishing.
                if (mCurrentIndex != -1)
                    mDatas[mCurrentIndex].localJudgeBean.remark = layout.remarkContent.text.toString().trim()
                ToastUtils.show("保存成功")
                finish()
            }

            R.id.ivBack -> {
                // Same rule as onBackPressed: unchanged text closes at once, changed text asks
                // first.
                if (checkDataChanged()) {
                    showSaveDialog()
                } else finish()
            }
        }

    }

    /**
     * Cancel only hides the dialog and leaves the user editing. Confirm hides it and closes the
     * screen without writing the edit box text into any scene.
     */
    private fun showSaveDialog() {
        CommonDoubleOperationDialog(this)
                .setContent(getS(R.string.illustrate_module_comment_save_hint))
                .setLeftBtnText(getS(com.jalvetec.kt.module.base.R.string.cancel))
                .setRightBtnText(getS(com.jalvetec.kt.module.base.R.string.confirm))
                .setCommonClickListener(object : CommonDoubleOperationDialog.CommonClickListener {
                    override fun click(dialog: CommonDoubleOperationDialog, view: View) {
                        when (view.id) {
                            R.id.disagree_btn -> {
                                dialog.hide()
                            }

                            R.id.agree_btn -> {
                                dialog.hide()
                                finish()
                            }
                        }
                    }
                })
                .show()
    }

    /**
     * Routes the system back action through the same change check as the back button.
     */
    override fun onBackPressed() {
        if (checkDataChanged()) {
            showSaveDialog()
        } else finish()
    }
}
