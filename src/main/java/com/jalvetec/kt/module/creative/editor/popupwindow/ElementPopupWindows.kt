/*
 * Shows a popup holding one preview tile for each TemplateData, placed side by side in a rounded
 * container once that container has been laid out. Each tile is a FrameLayout tagged with its
 * item's url. If the cached file already exists, the tile holds a media view chosen by file type
 * (video, Lottie, GIF or image). Otherwise it holds a progress bar while a download is started.
 * When a download completes, the tiles whose tag matches the url have their content rebuilt from
 * the downloaded file. Started VideoViews are kept in players and download subscriptions in
 * compositeDisposable, so that dismiss can stop both.
 */
package com.jalvetec.kt.module.creative.editor.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.VideoView

import com.airbnb.lottie.LottieDrawable
import com.jalvetec.business.file.getFileType
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.gifDrawable.GifDrawable
import com.jalvetec.gifDrawable.GifImageView
import com.jalvetec.kt.module.base.utils.FileType
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.ui.widget.JalvetecLottieView
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * 选择素材预览窗体
 */
class ElementPopupWindows @JvmOverloads constructor(
    val datas: ArrayList<TemplateData>,
    val materialType: Int,
    val rowCount: Int,
    val context: Context,
    val attributeSet: AttributeSet? = null,
    val style: Int = 0
) : PopupWindow(
    context, attributeSet, style
) {

    /**
     * Download subscriptions are collected here, and dismiss clears them, which disposes any
     * download still running so its completion can no longer rebuild tiles.
     */
    private var compositeDisposable = CompositeDisposable()
    private val container: LinearLayout
    /**
     * Collects every VideoView built by createItemView, including the ones rebuilt after a
     * download finishes, so that dismiss can stop whichever are still playing.
     */
    var players: MutableList<VideoView> = arrayListOf()

    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.popup_element_player, null, false)

    init {
        container = view.findViewById<LinearLayout>(R.id.container)
        container.round(8f, Color.parseColor("#E6ffffff"), 1f, Color.parseColor("#adadad"))
        setContentView(view)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        // With focus and outside touches both enabled, a touch outside the popup dismisses it.
        isFocusable = true
        isOutsideTouchable = true
        update()


        //设置其透明度可以更改
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Tiles are built only after the first layout pass, because addView derives tile width
        // from container.width, which is still 0 before layout. The listener removes itself, so
        // the tiles are built once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                notifyData()
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun notifyData() {
        // Clears any existing tiles so that a repeated call does not append duplicates.
        container.removeAllViews()
        datas.forEach {
            addView(createView(it))
        }
    }

    private fun addView(iv: View) {
        // Worked example: a 1080 px wide container with no padding, space = 30 px and rowCount = 4
        // gives (1080 - 120) / 4 = 240 px per tile. Integer division drops any remainder, and
        // rowCount must be positive or the division throws.
        val space = com.jalvetec.framework.utils.function.dip2px( 10f)
        val width = (container.width - container.paddingLeft - container.paddingRight - space * rowCount) / rowCount
        val height =
            if (materialType == ElementFileType.SPECIAL_EFFECTS.materialType ||
                materialType == ElementFileType.BACKGROUND_IMG.materialType ||
                materialType == ElementFileType.BACKGROUND_VIDEO.materialType
            )
                // Special-effect and background types get a portrait 9:16 tile (240 px wide
                // becomes 426 px high); every other type is square.
                width * 16 / 9
            else
                width
        val lp2 = LinearLayout.LayoutParams(width, height)
        // Splitting the spacing into two half margins lets the tiles sum to the padded width,
        // because each tile's width already had one full space subtracted.
        lp2.rightMargin = space / 2
        lp2.leftMargin = space / 2
        container.addView(iv, lp2)
    }

    private fun createView(data: TemplateData): View {
        val layout = FrameLayout(context)
        val materialType = getMaterialType(data)
        // The cache path is derived from the url, and whether that file exists decides between a
        // ready media view and a progress bar plus download.
        val path = CacheMgr.getResourceCachePath(data.url)
        println("filepath = $path")
        if (File(path).exists()) {
            val view = createItemView(data, path)
            val lp = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            lp.gravity = Gravity.CENTER
            layout.addView(view,lp)
        } else {
            val progressBar = ProgressBar(context)
            val lp = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER
            layout.addView(progressBar, lp)
            // doAction starts the download, and its completion finds this tile through the url tag
            // and swaps the progress bar for the real view.
            doAction(data, path)
        }
        // The url tag is the only link from a download back to its tile, so every tile sharing a
        // url is replaced when that download completes.
        layout.tag = data.url
        return layout
    }

    private fun createItemView(data: TemplateData, filePath: String): View {
        val materialType = getMaterialType(data)
        return when {
            // A background-video item whose url is not a video shows a static thumbnail. This case
            // is checked before the video branch.
            data.url.getFileType() != FileType.VIDEO && materialType == ElementFileType.BACKGROUND_VIDEO.materialType -> {
                ImageView(context).also {
                    it.adjustViewBounds = true
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                    loadImage(
                        context,
                        data.thumbnailUrl,
                        it,
                        com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                        com.jalvetec.kt.module.base.R.drawable.bg_placeholder
                    )
                }
            }
            data.url.getFileType() == FileType.VIDEO -> {
                VideoView(context).also {
                    // Playback is requested before the player is prepared; the prepared listener
                    // then mutes the sound, starts the player again and makes it loop.
                    it.setVideoPath(filePath)
                    it.start()
                    it.setOnPreparedListener { player ->
                        player.setVolume(0f, 0f)
                        player.start();
                        //循环播放
                        player.isLooping = true;
                    }
                    players.add(it)
                }
            }
            data.url.getFileType() == FileType.LOTTIE -> {
                JalvetecLottieView(context).also {
                    val metaFile = File(filePath)
                    if (metaFile.exists()) {
                        // The Lottie animation is read from the cached file and restarts from the
                        // beginning without end. If the file is missing, the view is left empty.
                        it.setAnimation(FileInputStream(metaFile) as InputStream, filePath)
                        it.repeatMode = LottieDrawable.RESTART
                        it.repeatCount = LottieDrawable.INFINITE
                        it.playAnimation()

                    }
                }
            }
            data.url.getFileType() == FileType.GIF -> {
                GifImageView(context).also {
                    val gifDrawable = GifDrawable(File(filePath))
                    // GIFs loop a fixed 100 times rather than forever.
                    gifDrawable.loopCount = 100
                    gifDrawable.start()
                    it.setImageDrawable(
                        gifDrawable
                    )
                }
            }
            else -> {
                // Plain images and any unmatched type show thumbnailUrl, not the downloaded file.
                ImageView(context).also {
                    it.adjustViewBounds = true
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                    loadImage(
                        context,
                        data.thumbnailUrl,
                        it,
                        com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                        com.jalvetec.kt.module.base.R.drawable.bg_placeholder
                    )
                }
            }
        }

    }

    private fun getMaterialType(data: TemplateData): Int {
        return LhStringUtils.parseInt(data.materialType)
    }


    /**
     * Returns without subscribing when FileCacheMgr reports that this url is already downloading
     * or already cached at filePath; otherwise it downloads to filePath and rebuilds the matching
     * tiles when the download completes.
     */
    fun doAction(data: TemplateData, filePath: String) {
        if (FileCacheMgr.isDownloading(data.url)) {
            JalvetecLogger.d("downloading")
            return
        } else if (FileCacheMgr.isCached(data.url, filePath)) {
            JalvetecLogger.d("Cached")
            return
        }
        // The subscription is added to compositeDisposable so that dismiss can cancel it.
        compositeDisposable += FileCacheMgr.requestDownload(data.url, filePath)
            .schedule()
            .doOnComplete {
                //替换View
                val url = data.url
                // Every tile is scanned rather than stopping at the first match, because several
                // items may share one url.
                val childCount = container.childCount
                for (i in 0 until childCount) {
                    val childAt = container.getChildAt(i)
                    // The String cast holds because createView tags every child with data.url.
                    if (childAt.tag as String == url
                        && childAt is FrameLayout
                    ) {
                        childAt.removeAllViews()
                        // If the rebuilt view is a video, it is added to players, so dismiss also
                        // stops it.
                        val view = createItemView(data, filePath)
                        val lp =
                            FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                        lp.gravity = Gravity.CENTER
                        childAt.addView(view, lp)
                    }
                }
            }
            .subscribe({
                // Each progress emission is only logged. On error the stack trace is printed and
                // the tile keeps its progress bar.
                JalvetecLogger.d("下载进度${it.readBytes}/${it.total}")
            }, {
                it.printStackTrace()
            })

    }


    override fun dismiss() {
        // Subscriptions are cleared first, then only videos that are currently playing are
        // stopped; the players list itself is left unchanged.
        super.dismiss()
        compositeDisposable.clear()
        players.forEach {
            if (it.isPlaying) {
                it.stopPlayback()
            }
        }
    }


}
