/*
 * Lets the user dress up a shared video with a background cover, a logo watermark, a slogan and a
 * link button, then creates a share record on the server and hands off to the share flow. Two
 * CustomShareData copies hold the state. Edits from child screens and the text editor go into
 * mFakeShareCustomData, applyChange copies them into mRealyShareCustomData when the top-right
 * button is pressed in edit mode, and discardChange copies them back on back-press. Edit versus
 * preview mode is not a stored flag: isInEditLayout reads the visibility of show_edit_layout,
 * which showEditLayout, showPreviewLayout and hideEditLayout toggle. The embedded player's
 * full-screen callbacks rearrange constraints according to the video's direction, and onShare
 * sends the applied copy to the share API.
 */
package com.jalvetec.standard.ui.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.jalvetec.business.data.CustomShareData
import com.jalvetec.business.data.LinkButtonData
import com.jalvetec.business.data.Slogan
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getStatusBarHeight
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.isLocalPath
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.JalveTecMediaController
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.text.changeText
import com.jalvetec.standard.utils.ShareVideoData
import com.jalvetec.standard.utils.gotoCustomShare
import com.jalvetec.standard.utils.shareTitle
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_custom_share_layout.*

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click listener, the player's full-screen listener and the ICustomShare receiver
 * whose setText writes a finished slogan into the draft copy.
 */
class CustomShareActivity : BaseActivity<BasePresenter<IBaseView>>(), View.OnClickListener, JalveTecMediaController.OnFullScreenChangeListener, ICustomShare {

    /**
     * Read from the "share_data" extra on first access. The non-null cast throws if the extra is
     * missing or of another type, so the activity cannot work without it.
     */
    val shareData: ShareVideoData by lazy {
        intent.getSerializableExtra("share_data") as ShareVideoData
    }

    /**
     * Holds only the CreateShareVideo subscription, so onDestroy can dispose it before its
     * callback reaches a destroyed activity.
     */
    private var disposable: Disposable? = null
    /**
     * Request codes that onActivityResult uses to tell the poster, link and logo results apart;
     * they must stay distinct.
     */
    val REQUEST_CODE_LINK = 1023
    val REQUEST_BACKGROUND_IMAGE = 1024
    val REQUEST_LOGO = 1025
    override fun getResId(): Int {
        return R.layout.activity_custom_share_layout
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(true)
    }
    /**
     * SPUtils key under which the resolved default logo URL is cached, so later launches skip the
     * upload.
     */
    val DEFAULT_LOGO_KEY = "custom_share_default_logo_key"
    /**
     * Stays empty until initLogo resolves it. showEditLayout and onShare fall back to it when no
     * logo has been set.
     */
    var mDefaultUrl = ""

    /**
     * The 0xFFFFFF mask drops the alpha byte before formatting; for example 0xFFC5322F becomes
     * "#C5322F". Only the draft copy is updated, so the slogan is shared only after applyChange.
     */
    override fun setText(text: String, color: Int) {
        tv_edit_slogan.text = text
        tv_edit_slogan.setTextColor(color)
        mFakeShareCustomData.slogan = Slogan(text, "#%06X".format(0xFFFFFF and color))
    }

    /**
     * Applied (Realy) and draft (Fake) copies. Both start all-null; initLogo fills logoUrl and
     * initCustomData fills slogan.
     */
    var mRealyShareCustomData = CustomShareData(null, null, null, null)
    var mFakeShareCustomData = CustomShareData(null, null, null, null)

    /**
     * Builds the top bar, wires clicks, sizes the cover for the video direction, lays out the
     * player in non-full-screen mode and loads the video, then resolves the logo and the default
     * slogan.
     */
    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_topbar_title).text = getString(R.string.individuation_text)
        mRightText = findViewById(R.id.tv_topback_right)
        mRightText.textSize = 15f
        mRightText.setTextColor(Color.parseColor("#323232"))
        mRightText.text = getString(R.string.share)
        mRightText.setVisible(true)
        iv_topbar_back.setOnClickListener {
            onBackPressed()
        }
        // The same button shares in preview mode. In edit mode it commits the draft and returns to
        // preview without sharing.
        mRightText.setOnClickListener {
            if (!isInEditLayout()) {
              onShare()
            } else {
                applyChange()
                showPreviewLayout()
            }
        }
        tv_edit_link.round(5f, Color.parseColor("#c5322f"))
        tv_edit_slogan.round(5f, Color.parseColor("#c5322f"))
        iv_logo_mask_view.round(5f, Color.parseColor("#808080"))
        iv_logo_bg.round(2f)
        iv_logo_mask_view.setOnClickListener(this)
        tv_edit_slogan.setOnClickListener(this)
        tv_edit_link.setOnClickListener(this)
        btn_link.setOnClickListener(this)
        show_edit_layout.setOnClickListener(this)
        view_edit_layout.setOnClickListener(this)
        toolbarLayout.setBackgroundColor(Color.WHITE)
        videoLayout.setOnFullScreenChangeSize(this)
        btnResetBg.setOnClickListener(this)
        videoLayout.setCoverUrl(shareData.cover)
        // The cover height depends on the direction; any other direction value keeps the height
        // from the layout XML.
        val direction = shareData.direction
        if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            iv_share_cover.layoutParams.height = dip2px(226f)
        } else if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            iv_share_cover.layoutParams.height = dip2px(340f)
        }
        // Sets the non-full-screen constraints and the example cover image before the video is
        // opened.
        toggleDirection(false)
        openVideo()

        // After 500 ms, on the main thread, scrolls the page to the bottom and shows a hint toast.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    scollerView.fullScroll(View.FOCUS_DOWN)
                    toastS(R.string.share_custom_share_scroll)
                })
        // initLogo may finish later through an upload callback; hideLogoLayout keeps the logo
        // views hidden until edit or preview mode shows them.
        initLogo()
        hideLogoLayout()
        initCustomData()
    }

    /**
     * Uses the cached URL when present. Otherwise it uploads the bundled white logo and stores the
     * returned filename, or falls back to a fixed URL if the upload fails. Both paths cache the
     * result, so the upload runs at most once per successful cache write.
     */
    fun initLogo(){
        mDefaultUrl = SPUtils.getString(DEFAULT_LOGO_KEY, "")
        if (mDefaultUrl.isBlank()) {
            uploadFile(ValueOf.RESOURCE_PATH.LOGO_WHITE, {
                mDefaultUrl = it
                setLogoUrlToData()
                SPUtils.putString(DEFAULT_LOGO_KEY, mDefaultUrl)
            }, {
                mDefaultUrl = "http://resource.cdn.example/2018-11-5/3ce07270-e0a8-11e8-90db-6d1cfd9a510a.png"
                setLogoUrlToData()
                SPUtils.putString(DEFAULT_LOGO_KEY, mDefaultUrl)
            })
        } else {
            setLogoUrlToData()
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("已经上传过了，不需要重新传递$mDefaultUrl")
        }
    }

    /**
     * Writes both copies, so the default logo counts as already applied and discardChange keeps
     * it.
     */
    fun setLogoUrlToData() {
        mRealyShareCustomData.logoUrl = mDefaultUrl
        mFakeShareCustomData.logoUrl = mDefaultUrl
    }

    /**
     * Both copies get the same localized placeholder text in white.
     */
    fun initCustomData() {
        val slogan = getString(R.string.edit_slogan)
        mRealyShareCustomData.slogan = Slogan(slogan, "#FFFFFF")
        val fakeSlogan = getString(R.string.edit_slogan)
        mFakeShareCustomData.slogan = Slogan(fakeSlogan, "#FFFFFF")
    }

    lateinit var mRightText: TextView

    /**
     * Vertical videos get a 10 dp left margin on the edit entry, and horizontal videos get a 57 dp
     * top margin on the logo. Any other direction value changes nothing.
     */
    private fun toggleDirection(isFullScreen: Boolean) {
        val direction = shareData.direction
        if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            // margin 改成 10dp
            (show_edit_layout.layoutParams as ConstraintLayout.LayoutParams).leftMargin = ViewUtils.dip2px(10f)
            iv_share_cover.setImageResource(R.drawable.example_custom_s_vertial)
            if (isFullScreen) {
                showVerticalFullScreenLayout()
            } else {
                showVerticallLayout()
            }
        } else if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            (iv_logo_bg.layoutParams as ConstraintLayout.LayoutParams).topMargin = ViewUtils.dip2px(57f)
            iv_share_cover.setImageResource(R.drawable.example_custom_s_horizontal)
            if (isFullScreen) {
                showHorizontalFullScreenLayout()
            } else {
                showHorizontalLayout()
            }
        }
    }


    /**
     * Switches to edit mode. The cover is the applied cover if set, otherwise the plain default
     * image for the direction (not the example image used in preview). The link area shows the
     * styled button only if a link is applied. The logo shows the applied URL or mDefaultUrl.
     */
    fun showEditLayout() {
        hidePreviewLayout()
        val coverUrl = mRealyShareCustomData.coverUrl
        if (!coverUrl.isNullOrBlank()) {
            setCoverImg(coverUrl)
        } else {
            val direction = shareData.direction
            if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
                iv_share_cover.setImageResource(R.drawable.default_custom_s_vertial)
            } else if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
                iv_share_cover.setImageResource(R.drawable.default_custom_s_horizontal)
            }
        }

        // The entries are hidden first; the link button or the link prompt is then shown again
        // based on whether a link is applied.
        setVisible(View.INVISIBLE, btn_link, show_edit_layout, view_edit_layout)
        setVisible(View.VISIBLE, tv_edit_link, tv_edit_slogan, btnResetBg)
        mRightText.setText(R.string.complete)
        if (mRealyShareCustomData.link != null) {
            setVisible(View.VISIBLE, btn_link)
            setVisible(View.INVISIBLE, tv_edit_link)
        } else {
            setVisible(View.INVISIBLE, btn_link)
            setVisible(View.VISIBLE, tv_edit_link)
        }
        // Full show also reveals the mask that starts the logo picker through onClick.
        showLogoLayout(true)
        val logoUrl = mRealyShareCustomData.logoUrl
        if (logoUrl.isNullOrEmpty()) {
            setLogoImg(mDefaultUrl)
        } else {
            setLogoImg(logoUrl)
        }
    }

    /**
     * true shows the tappable mask, label, icon and background, as in edit mode. false shows only
     * the background image, as in preview.
     */
    fun showLogoLayout(fullShow:Boolean){
        hideLogoLayout()
        if (fullShow){
            setVisible(View.VISIBLE, iv_logo_mask_view, tv_edit_logo , iv_edit_logo ,iv_logo_bg)
        }else{
            setVisible(View.VISIBLE, iv_logo_bg)
        }
    }

    /**
     * Hides every logo view, including the background, so no logo shows until a mode is chosen.
     */
    fun hideLogoLayout(){
        setVisible(View.INVISIBLE, iv_logo_mask_view, tv_edit_logo , iv_edit_logo ,iv_logo_bg)
    }

    /**
     * Returns to the initial state. The link prompt, slogan and reset button become GONE rather
     * than INVISIBLE, and the logo disappears completely.
     */
    fun hideEditLayout() {
        //显示预览封面
        val direction = shareData.direction
        if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            iv_share_cover.setImageResource(R.drawable.example_custom_s_vertial)
        } else if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            iv_share_cover.setImageResource(R.drawable.example_custom_s_horizontal)
        }
        setVisible(View.VISIBLE, show_edit_layout, view_edit_layout)
        hideLogoLayout()
        setVisible(View.GONE, tv_edit_link, tv_edit_slogan, btnResetBg)
    }

    /**
     * Renders the applied copy, never the draft. The slogan loses its red edit background, and the
     * link button appears only if a link is applied.
     */
    fun showPreviewLayout() {
        mRightText.setText(R.string.share)
        setVisible(View.VISIBLE, show_edit_layout, view_edit_layout)
        setVisible(View.GONE, btnResetBg, iv_edit_logo, tv_edit_logo)
        // 隐藏 slogan 的背景
        val sloganView = findViewById<TextView>(R.id.tv_edit_slogan)
        sloganView.background = getDrawable(R.color.transparent)
        if (mRealyShareCustomData.link == null) {
            setVisible(View.INVISIBLE, btn_link, tv_edit_link)
        } else {
            setVisible(View.VISIBLE, btn_link)
            setVisible(View.INVISIBLE, tv_edit_link)
        }

        mRealyShareCustomData.slogan?.let {
            sloganView.text = it.description
            // Color.parseColor needs a "#RRGGBB"-style string; setText and initCustomData both
            // produce one.
            sloganView.setTextColor(Color.parseColor(it.colour))
        }
        mRealyShareCustomData.link?.let {
            val type = it.type
            val button = findViewById<Button>(R.id.btn_link)
            // The corner radius is converted from 21 dp to pixels before rounding.
            button.round(dip2px(21f).toFloat(), parseStyleColor(type.backgroundColor))
            button.text = it.description
            button.setTextColor(parseStyleColor(type.color))
        }
        // With an applied logo, preview shows only the background image, not the edit mask.
        mRealyShareCustomData.logoUrl?.let {
            showLogoLayout(false)
            setLogoImg(it)
        }
        // let returns Unit, which is non-null, so the run branch runs only when coverUrl is null.
        // It then restores the example image for the direction.
        mRealyShareCustomData.coverUrl?.let {
            setCoverImg(it)
        } ?: run {
            val direction = shareData.direction
            if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
                iv_share_cover.setImageResource(R.drawable.example_custom_s_vertial)
            } else if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
                iv_share_cover.setImageResource(R.drawable.example_custom_s_horizontal)
            }
        }
    }

    /**
     * Restores the reset button, the logo edit hints and the red slogan background that
     * showPreviewLayout removed.
     */
    fun hidePreviewLayout() {
        setVisible(View.VISIBLE, btnResetBg, iv_edit_logo, tv_edit_logo)
        val sloganView = findViewById<TextView>(R.id.tv_edit_slogan)
        sloganView.background = getDrawable(R.color.c5322f)
    }


    /**
     * Non-full-screen layout for horizontal videos: the toolbar is visible, the scroll view sits
     * below the toolbar, and the player spans the width. Its height is 0 (match constraints), so
     * "W,9:16" fixes its size.
     */
    private fun showHorizontalLayout() {
        toolbarLayout.setVisible(true)
        val layoutParams = scollerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.topToBottom = R.id.toolbarLayout
        val mediaParams = videoLayout.layoutParams as ConstraintLayout.LayoutParams
        mediaParams.topMargin = dip2px(0f)
        mediaParams.leftMargin = dip2px(0f)
        mediaParams.rightMargin = dip2px(0f)
        mediaParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        mediaParams.height = 0
        mediaParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        mediaParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mediaParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        mediaParams.dimensionRatio = "W,9:16"
    }

    /**
     * Full-screen layout for horizontal videos: the toolbar is hidden, the scroll view is pinned
     * to the parent top, and the player gets an explicit height of screen height plus status bar.
     * The ratio is cleared so that height is used.
     */
    private fun showHorizontalFullScreenLayout() {
        toolbarLayout.setVisible(false)
        val layoutParams = scollerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        val mediaParams = videoLayout.layoutParams as ConstraintLayout.LayoutParams
        mediaParams.topMargin = dip2px(0f)
        mediaParams.leftMargin = dip2px(0f)
        mediaParams.rightMargin = dip2px(0f)
        mediaParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // Status bar height read from the internal dimen resource, 38 if unavailable
        var statusBar: Int = 38
        try {
            // Reflection reads the id of the internal status_bar_height dimen and resolves it to
            // pixels. Any exception leaves the 38 default.
            val c = Class.forName("com.android.internal.R\$dimen")
            if (c != null) {
                val obj = c.newInstance()
                val field = c.getField("status_bar_height")
                val x: Int = Integer.parseInt(field.get(obj).toString())
                statusBar = Utils.resources.getDimensionPixelSize(x)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaParams.height = ViewUtils.screenHeight + statusBar
        mediaParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        mediaParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mediaParams.dimensionRatio = null
        videoLayout.layoutParams = mediaParams
    }

    /**
     * Non-full-screen layout for vertical videos: 40 dp side margins and the "W,16:9" ratio.
     * Toolbar visibility is left as it is.
     */
    private fun showVerticallLayout() {
        val layoutParams = scollerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams.topToBottom = R.id.toolbarLayout
        val mediaParams = videoLayout.layoutParams as ConstraintLayout.LayoutParams
        mediaParams.topMargin = dip2px(0f)
        mediaParams.leftMargin = dip2px(40f)
        mediaParams.rightMargin = dip2px(40f)
        mediaParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        mediaParams.height = 0
        mediaParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mediaParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        mediaParams.dimensionRatio = "W,16:9"
        videoLayout.layoutParams = mediaParams
    }

    /**
     * Same shape as the horizontal full-screen layout, but the status bar height comes from
     * getStatusBarHeight, and the toolbar is not hidden.
     */
    private fun showVerticalFullScreenLayout() {
        val layoutParams = scollerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        val mediaParams = videoLayout.layoutParams as ConstraintLayout.LayoutParams
        mediaParams.topMargin = dip2px(0f)
        mediaParams.leftMargin = dip2px(0f)
        mediaParams.rightMargin = dip2px(0f)
        mediaParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        mediaParams.height = ViewUtils.screenHeight + getStatusBarHeight(this)
        mediaParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        mediaParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mediaParams.dimensionRatio = null
        videoLayout.layoutParams = mediaParams
    }

    /**
     * FLAG_FULLSCREEN hides the status bar; cancelFullScreen clears it again.
     */
    private fun setFullScreen() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun cancelFullScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Horizontal videos only request a rotation. Their layout is applied in
     * onConfigurationChanged, which Android calls only when the activity handles the configuration
     * change itself. Other directions stay in portrait and are re-laid out in place, then the
     * player resizes.
     */
    override fun onFullScreenChange(isFullScreen: Boolean) {
        if (isFullScreen) {
            setFullScreen()
        } else {
            cancelFullScreen()
        }
        val direction = shareData.direction
        if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            requestedOrientation = if (isFullScreen) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            toggleDirection(isFullScreen)
            videoLayout.refreshVideoSize()
        }
    }

    /**
     * Landscape always selects the horizontal full-screen layout and portrait the horizontal
     * normal layout, whatever the direction. Other orientation values skip the layout change but
     * still refresh the player size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> { //设置横屏
                showHorizontalFullScreenLayout()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                showHorizontalLayout()
            }
        }
        videoLayout.refreshVideoSize(newConfig.orientation)
    }

    /**
     * Shows the account nickname and avatar only when AccountMgr returns an account. A local path
     * is played as-is, and anything else is resolved through getRealUrl first.
     */
    @SuppressLint("SetTextI18n")
    private fun openVideo() {
        AccountMgr.getAccountInfo()?.let {
            tv_name.text = it.nickname
            loadImage(this, it.headImgUrl, mine_user_icon_img, errorHolder = R.drawable.def_user_icon)
        }
        val url = if (shareData.url.isLocalPath()) {
            shareData.url
        } else {
            shareData.url.getRealUrl()
        }
        JalvetecLogger.d("url = $url")
        val uri = Uri.parse(url)
        videoLayout.setUri(uri)
    }

    /**
     * Remote or already-uploaded covers go through loadImage. setCoverLocalImg shows a picked file
     * right away while its upload runs.
     */
    private fun setCoverImg(url: String) {
        loadImage(this, url, iv_share_cover)
    }

    private fun setCoverLocalImg(path:String) {
        Glide.with(this).load(File(path))
                .into(iv_share_cover)
    }
    /**
     * Sets the background drawable's alpha to 0, then loads the logo as a bitmap. The listener
     * resizes the tappable mask to fit the image inside a 194x98 dp box while keeping its aspect
     * ratio.
     */
    fun setLogoImg(url: String) {
        val bgBackground = iv_logo_bg.background
        bgBackground.alpha = (0)
        Glide.with(this)
                .asBitmap()
                .load(url.getRealUrl())
                .listener(object: RequestListener<Bitmap>{
                    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        val width = resource.width
                        val height = resource.height
                        val maxWidth = dip2px(194F)
                        val maxHeight = dip2px(98F)
                        val viewSize = maxWidth.toFloat() / maxHeight
                        val imgSize = width * 1.0f / height
                        // The box ratio is about 1.98. A 400x100 image (ratio 4) is wider, so it
                        // takes the full 194 dp width and a height of 194/4 ≈ 49 dp. A 100x200
                        // image (ratio 0.5) takes the full 98 dp height and a width of 49 dp.
                        if (imgSize > viewSize) {
                            val newWidth = maxWidth
                            val newHeight = Math.round(newWidth / imgSize)
                            setMaskDimension(newWidth, newHeight)
                        } else {
                            val newHeight = maxHeight
                            val newWidth = Math.round(newHeight * imgSize)
                            setMaskDimension(newWidth, newHeight)
                        }
                        // Returning false lets Glide still put the bitmap into iv_logo_bg. A
                        // failed load leaves the mask at its previous size.
                        return false
                    }
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                })
                .into(iv_logo_bg)
    }


    /**
     * Routes every registered click. The logo, link and slogan actions work only in edit mode,
     * while the edit-layout views switch into edit mode. Every click, handled or not, is then
     * reported to the Sensors Data auto-track helper.
     */
    override fun onClick(v: View?) {
        when (v) {
            btnResetBg -> {
                // The poster screen receives the video direction and answers under
                // REQUEST_BACKGROUND_IMAGE.
                val intent = Intent(this, SharePosterActivity::class.java)
                intent.putExtras(bundleOf("direction" to shareData.direction))
                startActivityForResult(intent, REQUEST_BACKGROUND_IMAGE)
            }
            iv_logo_mask_view -> {
                if (isInEditLayout()){
                    // Opens the gallery for one image, compressed to at most 1024 KB, with the
                    // result under REQUEST_LOGO.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .freeStyleCropEnabled(false)
                            .isShowOverlay(false)
                            .compressMaxKB(1024)
                            .forResult(REQUEST_LOGO)
                }
            }
            view_edit_layout, show_edit_layout -> {
                showEditLayout()
            }
            btn_link, tv_edit_link -> {
                if (isInEditLayout()){
                    // Passes the applied link, not the draft, as the link screen's starting value.
                    // Without one, the screen opens empty.
                    if (mRealyShareCustomData.link != null) {
                        val link = mRealyShareCustomData.link
                        val intent = Intent(this, LinkSettingActivity::class.java)
                        intent.putExtras(bundleOf("data" to link))
                        this.startActivityForResult(intent, REQUEST_CODE_LINK)
                    } else {
                        this.startActivityForResult(Intent(this, LinkSettingActivity::class.java), REQUEST_CODE_LINK)
                    }
                }
            }
            tv_edit_slogan -> {
                if (isInEditLayout()){
                    // Builds a TextSprite from the slogan's current text, its colour without alpha
                    // and its text size, and hands it to changeText. The edited text comes back
                    // through setText.
                    val sloganView = findViewById<TextView>(R.id.tv_edit_slogan)
                    val s = sloganView.text.toString()
                    val colour = sloganView.currentTextColor and 0xFFFFFF
                    val colorStr = "#%06X".format(colour)
                    val fontSize = sloganView.textSize
                    val font = Font("", fontSize, colorStr, "", "", "", "", "", "", null, null, null, null)
                    val outward = Outward(0f, 0f, 0f, 0f, 0f, 1f, false)
                    val data = SpriteLocalData()
                    val effect = TransformEffect(ValueOf.ElementsAniType.none, 10f)
                    val textSprite = TextSprite("", s, font, 0.5f, outward, 0, data, effect)
                    this.changeText(textSprite, this, 18)
                }
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Sends the video's id, title and description. attachUrl is sent only when a cover is applied.
     * watermark is always sent, falling back to mDefaultUrl, and slogan and button are sent as
     * Gson JSON strings only when set. The !! on the account throws when no user is logged in.
     */
    private fun onShare() {
        val gson = Gson()
        val params = HashMap<String, Any?>()
        params["id"] = shareData.videoId
        params["title"] = shareData.title
        params["description"] = shareData.description
        val coverUrl = mRealyShareCustomData.coverUrl
        if (!coverUrl.isNullOrEmpty()) {
            params["attachUrl"] = coverUrl
        }
        val logoUrl = mRealyShareCustomData.logoUrl

        params["watermark"] = if (logoUrl.isNullOrEmpty()) {
            mDefaultUrl
        } else {
            logoUrl
        }

        mRealyShareCustomData.slogan?.let {
            val json = gson.toJson(it)
            params["slogan"] = json
        }
        mRealyShareCustomData.link?.let {
            val json = gson.toJson(it)
            params["button"] = json
        }
        showLoadingDialog()
        val accountInfo = AccountMgr.getAccountInfo()!!
        JalvetecLogger.d("userId = ${accountInfo.id}")
        JalvetecLogger.d("videoId = ${shareData.videoId}")
        disposable = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.ShareApi::class.java).CreateShareVideo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoadingDialog()
                    goShare(shareData, it.id)
                }) {
                    hideLoadingDialog()
                }
    }

    /**
     * The last argument tells the share flow whether a link button was applied.
     */
    private fun goShare(d: ShareVideoData, shareVideoId: String) {
        gotoCustomShare(this, d.videoId, d.title.shareTitle(), d.cover.getRealUrl(), d.description, shareVideoId,mRealyShareCustomData.link!=null)
    }

    /**
     * Shared Gson instance exposed through getMGson; onShare uses its own instance.
     */
    private val mGson = Gson()
    fun getMGson(): Gson {
        return mGson
    }

    /**
     * Handles only RESULT_OK results and writes them into the draft copy only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_BACKGROUND_IMAGE) {
                if (data != null) {
                    // type 0 (also the default) means "path" can be loaded directly as the cover.
                    // Any other type is a local file: it is previewed at once and uploaded, and
                    // the uploaded filename becomes the draft cover.
                    if (data.getIntExtra("type", 0) == 0) {
                        mFakeShareCustomData.coverUrl = data.getStringExtra("path")
                        mFakeShareCustomData.coverUrl?.let {
                            setCoverImg(it)
                        }
                    } else {
                        val stringExtra = data.getStringExtra("path")!!
                        showLoadingDialog(getString(R.string.uploading))
                        setCoverLocalImg(stringExtra)
                        uploadFile(stringExtra, {
                            mFakeShareCustomData.coverUrl = it
                            JalvetecLogger.t(TAG)
                            JalvetecLogger.d("设置封面 URL=> $it ")
                            mFakeShareCustomData.coverUrl?.let {
                                setCoverImg(it)
                            }
                        }, CustomShareActivityEmptyCoverUploadFailure)
                    }
                }
            } else if (requestCode == REQUEST_CODE_LINK) {
                if (data != null) {
                    // isShow defaults to true. false clears the draft link and brings back the
                    // link prompt.
                    if (data.getBooleanExtra("isShow", true)) {
                        mFakeShareCustomData.link = data.getSerializableExtra("data") as LinkButtonData?
                        mFakeShareCustomData.link?.let {
                            val type = it.type
                            val button = findViewById<Button>(R.id.btn_link)
                            button.round(dip2px(21f).toFloat(), parseStyleColor(type.backgroundColor))
                            button.text = it.description
                            button.setTextColor(parseStyleColor(type.color))
                            setVisible(View.VISIBLE, btn_link)
                            setVisible(View.INVISIBLE, tv_edit_link)
                        }
                    } else {
                        mFakeShareCustomData.link = null
                        setVisible(View.VISIBLE, tv_edit_link)
                        setVisible(View.INVISIBLE, btn_link)
                    }
                }
            }else if (requestCode == REQUEST_LOGO) {
                // Takes the first selected item's cropped path, so at least one result is
                // expected. The uploaded filename becomes the draft logo.
                val localMedia = PictureSelector.obtainMultipleResult(data)[0]
                val cutPath = localMedia.cutPath
                showLoadingDialog("图片上传中..")
                uploadFile(cutPath, {
                    mFakeShareCustomData.logoUrl = it
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("设置LOGO URL=> $it ")
                    mFakeShareCustomData.logoUrl?.let {
                        setLogoImg(it)
                    }
                }, CustomShareActivityEmptyLogoUploadFailure)
            }
        }
    }

    /**
     * Changes the existing layout params in place; the sizes come from setLogoImg's fit
     * calculation.
     */
    private fun setMaskDimension(width: Int, height: Int) {
        iv_logo_mask_view.layoutParams.width = width
        iv_logo_mask_view.layoutParams.height = height
    }

    /**
     * Uploads one file with a loading dialog. On success it passes the server filename to success
     * and then closes the dialog. On failure it calls failure, closes the dialog and shows a
     * failure toast. Callers may omit either callback.
     */
    fun uploadFile(path: String,
                   success: (String) -> Unit = CustomShareActivityEmptyUploadSuccess,
                   failure:()->Unit = CustomShareActivityEmptyUploadFailure) {
        showLoadingDialog("图片上传中..")
        uploadFileMain(File(path), {
            success(it.data.filename)
            hideLoadingDialog()
        }, {
            failure()
            hideLoadingDialog()
            toastS(R.string.mine_edit_failure)
        })

    }

    /**
     * Back handling goes in order: full screen exits full screen first, and edit mode leaves edit
     * mode. Only in preview mode does the activity close.
     */
    override fun onBackPressed() {
        if (videoLayout.isFullScreen()) {
            videoLayout.clickFullScreenBtn()
        } else {
            if (isInEditLayout()){
                // With any draft value present, the draft is reset to the applied copy and preview
                // is shown. Otherwise the page returns to its initial look, and the link button
                // and slogan text are reset.
                if (isChange()){
                    discardChange()
                    showPreviewLayout()
                }else{
                    discardChange()
                    hideEditLayout()
                    setVisible(View.INVISIBLE, btn_link)
                    tv_edit_slogan.setText(R.string.edit_slogan)
                }
            }else{
                super.onBackPressed()
            }
        }
    }

    /**
     * Copies the four fields from applied to draft. Slogan and link objects become shared
     * references, not copies.
     */
    fun discardChange() {
        mFakeShareCustomData.logoUrl = mRealyShareCustomData.logoUrl
        mFakeShareCustomData.link = mRealyShareCustomData.link
        mFakeShareCustomData.slogan = mRealyShareCustomData.slogan
        mFakeShareCustomData.coverUrl = mRealyShareCustomData.coverUrl
    }

    /**
     * The reverse of discardChange; it runs before showPreviewLayout so preview shows the new
     * values.
     */
    fun applyChange() {
        mRealyShareCustomData.logoUrl = mFakeShareCustomData.logoUrl
        mRealyShareCustomData.coverUrl = mFakeShareCustomData.coverUrl
        mRealyShareCustomData.link = mFakeShareCustomData.link
        mRealyShareCustomData.slogan = mFakeShareCustomData.slogan
    }

    /**
     * true if any draft field holds a value. For example, link null, slogan null, cover "" and
     * logo " " give false, because blank URLs do not count.
     */
    fun isChange() :Boolean{
        return mFakeShareCustomData.link != null ||
                mFakeShareCustomData.slogan != null ||
                !mFakeShareCustomData.coverUrl.isNullOrBlank() ||
                !mFakeShareCustomData.logoUrl.isNullOrBlank()
    }

    override fun onPause() {
        super.onPause()
        videoLayout.onPause()
    }

    /**
     * Disposes a pending share request before the player is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        disposable = null
        videoLayout.onDestroy()
    }

    // The edit layout is active while the "show edit" entry is hidden
    fun isInEditLayout(): Boolean {
        // Edit mode sets this view to INVISIBLE. GONE would also count as edit mode.
        return show_edit_layout.visibility !=  View.VISIBLE
    }
}
