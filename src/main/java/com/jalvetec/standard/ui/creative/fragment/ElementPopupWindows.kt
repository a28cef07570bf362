/*
 * Lays out a popup of preview tiles, one per template item, each sized from the container's inner
 * width and rowCount. After the first global layout, notifyData builds one FrameLayout per item.
 * If the item's local file exists, the tile gets a video, Lottie, GIF or image view right away;
 * otherwise it gets a spinner and a CacheHelper download starts. Each tile is tagged with its item
 * URL, so when a download completes, updateProgress finds the matching tile and swaps the spinner
 * for the real view. Download subscriptions collect in compositeDisposable and VideoViews in
 * players, and dismiss releases both.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.VideoView

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.file.getFileType
import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.getProgress
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.gifDrawable.GifDrawable
import com.jalvetec.gifDrawable.GifImageView
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.FileType.GIF
import com.jalvetec.laihuabase.constants.FileType.LOTTIE
import com.jalvetec.laihuabase.constants.FileType.VIDEO
import com.jalvetec.laihuabase.constants.ValueOf.ElementFileType.BACKGROUND_IMG
import com.jalvetec.laihuabase.constants.ValueOf.ElementFileType.BACKGROUND_VIDEO
import com.jalvetec.laihuabase.constants.ValueOf.ElementFileType.SPECIAL_EFFECTS
import com.jalvetec.laihuabase.creative.base.JalvetecLottieView
import com.jalvetec.laihuabase.creative.filter.getFilterVideoPath
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * datas are the items shown, one tile each; materialType picks the tile aspect; rowCount is how
 * many tiles share the container width.
 */
class ElementPopupWindows @JvmOverloads constructor(
    val datas: ArrayList<TemplateData>,
    val materialType: Int,
    val rowCount: Int,
    val context: Context,
    val attributeSet: AttributeSet? = null,
    val style: Int = 0
) :
    PopupWindow(context, attributeSet, style) {

    /**
     * Shared by doAction, which asks it whether a URL is downloading or cached before starting a
     * new download.
     */
    private val cacheHelper = CacheHelper()
    /**
     * Inflated without a parent, so its size comes from the width and height set on the popup
     * below.
     */
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.popup_element_player, null, false)
    private val container: LinearLayout = view.findViewById(R.id.container)
    /**
     * Holds every download subscription started by doAction; dismiss clears it, which disposes any
     * still running.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Every VideoView created by createItemView is added here so dismiss can stop its playback.
     */
    var players = mutableListOf<VideoView>()

    init {
        container.round(8F, Color.parseColor("#E6ffffff"), 1F, Color.parseColor("#adadad"))
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        // A transparent background leaves only the rounded container visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Items are sized from the container width, so fill it only after the first layout
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                notifyData()
                // Removing the listener makes the tiles build once, not again on every later
                // layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }


    private fun notifyData() {
        // Clearing first keeps a repeated call from duplicating tiles.
        container.removeAllViews()
        datas.forEach {
           addView(createView(it))
        }
    }

    private fun addView(view: View) {
        val dividerWidth = 10f.dip2px()
        val width = container.width - container.paddingLeft - container.paddingRight
        // Integer math, e.g. inner width 1000 px, divider 30 px, rowCount 4: (1000 - 120) / 4 =
        // 220. With 15 px margins on each side, the 4 tiles fill 4 × 250 = 1000 px. A 9:16 tile is
        // then 220 × 16 / 9 = 391 px tall.
        val itemWidth = (width - dividerWidth * rowCount) / rowCount
        // Effects and backgrounds are shown in portrait 9:16, everything else square
        val itemHeight = when (materialType) {
            SPECIAL_EFFECTS.materialType,
            BACKGROUND_IMG.materialType,
            BACKGROUND_VIDEO.materialType -> {
                itemWidth * 16 / 9
            }
            else -> {
                itemWidth
            }
        }
        val layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
        layoutParams.leftMargin = dividerWidth / 2
        layoutParams.rightMargin = dividerWidth / 2
        container.addView(view, layoutParams)
    }

    private fun createView(templateData: TemplateData): View {
        val layout = FrameLayout(context)
        // Special-effect items resolve their local path through getFilterVideoPath; all others use
        // the cache manager's path for the URL.
        val filePath = if (templateData.getMaterialType() == SPECIAL_EFFECTS.materialType){
            getFilterVideoPath(templateData.url)
        }else{
            CacheMgr.getFileLocalFilePath(templateData.url)
        }

        println("filepath = $filePath")
        if (File(filePath).exists()) {
            createItemView(templateData, filePath).apply {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                params.gravity = Gravity.CENTER
                layout.addView(this, params)
            }
        } else {
            ProgressBar(context).run {
                val params =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                layout.addView(this, params)
            }
            // The spinner stays until this item's download completes and updateProgress replaces
            // it.
            doAction(templateData, filePath)
        }
        // The URL tag is the key updateProgress matches on, so every tile sharing that URL is
        // replaced when the download completes.
        layout.tag = templateData.url
        return layout
    }

    private fun createItemView(templateData: TemplateData, filePath: String): View {
        val materialType = templateData.getMaterialType()
        val fileType = getFileType(templateData.url)
        // Branch order matters: a background-video item whose URL is not a video shows its
        // thumbnail before the VIDEO case is checked.
        return when {
            fileType != VIDEO && materialType == BACKGROUND_VIDEO.materialType -> {
                ImageView(context).apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    loadImage(
                        context,
                        templateData.thumbnailUrl,
                        this,
                        com.jalvetec.laihuabase.R.drawable.template_placeholder,
                        com.jalvetec.laihuabase.R.drawable.template_placeholder
                    )
                }
            }
            fileType == VIDEO -> {
                VideoView(context).apply {
                    setVideoPath(filePath)
                    start()
                    // Once the player is prepared, it is muted, restarted and set to loop.
                    setOnPreparedListener {
                        it.setVolume(0f, 0f)
                        it.start()
                        it.isLooping = true
                    }
                    players.add(this)
                }
            }
            fileType == LOTTIE -> {
                JalvetecLottieView(context).apply {
                    // Without the file, the Lottie view is returned empty and nothing plays.
                    if(File(filePath).exists()){
                        setAnimation(File(filePath).inputStream(),filePath)
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }

                }
            }
            fileType == GIF -> {
                GifImageView(context).apply {
                    val gifDrawable = GifDrawable(File(filePath))
                    gifDrawable.setLoopCount(100)
                    gifDrawable.start()
                    this.setImageDrawable(gifDrawable)
                }
            }
            else -> {
                // The fallback loads thumbnailUrl, not the local file, with the template
                // placeholder shown while loading and on failure.
                ImageView(context).apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    loadImage(
                        context,
                        templateData.thumbnailUrl,
                        this,
                        com.jalvetec.laihuabase.R.drawable.template_placeholder,
                        com.jalvetec.laihuabase.R.drawable.template_placeholder
                    )
                }

            }
        }
    }

    /**
     * materialType on TemplateData is text, so it is parsed to Int for comparison with the
     * ElementFileType constants.
     */
    private fun TemplateData.getMaterialType(): Int {
        return LhStringUtils.parseInt(this.materialType)
    }


    /**
     * Starts a download only when the URL is neither downloading nor cached; the new subscription
     * goes into compositeDisposable so dismiss can cancel it.
     */
    fun doAction(templateData: TemplateData, filePath: String) {
        when {
            cacheHelper.isDownloading(templateData.url) -> {
                JalvetecLogger.d("downloading")
            }
            // The lambda supplies the local path for the cache check; a cached file leaves the
            // spinner in place, since only a completed download swaps views.
            cacheHelper.isCached(templateData.url) { filePath } -> JalvetecLogger.d("Cached")
            else -> cacheHelper.cache(templateData.url, { return@cache filePath }).schedule()
                .updateProgress(templateData, filePath).also { compositeDisposable += it }
        }
    }

    // Once the download ends, replaces the placeholder of the matching item with the real view
    private fun Observable<ProgressInfo>.updateProgress(templateData: TemplateData, filePath: String): Disposable {
        // Only completion swaps views. An error just logs, so the tile keeps its spinner.
        return doOnSubscribe {
        }.doOnComplete {
            val tag = templateData.url
            for (i in 0 until container.childCount) {
                val childAt = container.getChildAt(i)
                // Matches each tile's URL tag against the finished item, then rebuilds that tile's
                // content with the same centered, full-size params that createView uses.
                if (childAt.tag as String == tag && childAt is FrameLayout) {
                    childAt.removeAllViews()
                    createItemView(templateData, filePath).apply {
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        params.gravity = Gravity.CENTER
                        childAt.addView(this, params)
                    }
                }
            }
        }.subscribe({
            // Each emitted ProgressInfo is only logged, so tiles show no progress value.
            println("cacheFile progress = ${getProgress(it)}")
        }, {
            JalvetecLogger.e(it, "download error")
        })

    }


    /**
     * Clearing the disposables means downloads finishing after dismiss no longer touch the tiles;
     * only players still playing are stopped.
     */
    override fun dismiss() {
        super.dismiss()
        compositeDisposable.clear()
        players.forEach {
            if (it.isPlaying) {
                it.stopPlayback()
            }
        }
    }
}
