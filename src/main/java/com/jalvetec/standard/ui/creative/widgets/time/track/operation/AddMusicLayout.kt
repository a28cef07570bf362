/*
 * Hosts the add-music panel of the video editor. It shows the current track's name and a volume
 * slider, has buttons that open pickers, and writes changes into a shared VideoMusicBean.
 * initAddMusic must run before any slider release, click or getOperationData call, because the
 * bean and the review callback are lateinit. Volume reaches the bean only when a drag ends, and a
 * new track arrives through setMusicInfo; both paths push the bean to
 * IVideoOperationReview.onReviewVideoMusic. Pickers are started for a result on the host activity,
 * so their results arrive there and not in this view.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getPathName
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.creation.video.EditVidDetachActivity
import com.jalvetec.standard.ui.creation.video.MusicAddActivity
import com.jalvetec.standard.ui.creative.music.MusicLibraryActivity
import kotlin.math.roundToInt

class AddMusicLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType, View.OnClickListener {

    /**
     * Inflated without a parent, so the layout root's own params are dropped; init adds it with
     * -1, -1, which means MATCH_PARENT both ways.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_add_music, null, false)
    private val mSlideVolume = itemView.findViewById<IndicatorSlideView>(R.id.slideVolume)
    private val mTvMusicName = itemView.findViewById<TextView>(R.id.tvMusicName)
    private val mIvDeleteMusic = itemView.findViewById<ImageView>(R.id.ivDeleteMusic)
    private val mTvLocalMusic = itemView.findViewById<TextView>(R.id.tvLocalMusic)
    private val mTvOnlineMusic = itemView.findViewById<TextView>(R.id.tvOnlineMusic)
    private val mExtractVideo = itemView.findViewById<TextView>(R.id.tvExtractVideo)
    private val mShareAudio = itemView.findViewById<TextView>(R.id.tvShareAudio)
    private lateinit var mVideoMusicBean: VideoMusicBean
    private lateinit var mIVideoOperationReview: IVideoOperationReview
    private var mLeft: Int = 0

    init {
        addView(itemView, -1, -1)
        mLeft = (Utils.getApplication().resources.displayMetrics.density * 8f).roundToInt()
        // Only the release is handled. Intermediate drag positions never touch the bean, so each
        // gesture makes one review call with the final progress.
        mSlideVolume.setOnSlideProgressChangeListener(object : IndicatorSlideView.OnSlideProgressChangeListener{
            override fun onProgressChanged(progress: Int) {

            }

            override fun onStartTrackingTouch(progress: Int) {

            }

            override fun onStopTrackingTouch(progress: Int) {
                mVideoMusicBean.volume = progress
                mIVideoOperationReview.onReviewVideoMusic(mVideoMusicBean)
            }

        })
        mTvLocalMusic.setOnClickListener(this)
        mTvOnlineMusic.setOnClickListener(this)
        mExtractVideo.setOnClickListener(this)
        mShareAudio.setOnClickListener(this)
        mIvDeleteMusic.setOnClickListener(this)
    }

    /**
     * Binds the bean and callback and shows the panel, so it must be called before any
     * interaction. The slider is set here directly and set again in setMusicName through a post.
     */
    fun initAddMusic(videoMusicBean: VideoMusicBean, iVideoOperationReview: IVideoOperationReview) {
        this.mIVideoOperationReview = iVideoOperationReview
        this.mVideoMusicBean = videoMusicBean
        setMusicName()
        visibility = View.VISIBLE
        mSlideVolume.setProgress(mVideoMusicBean.volume)
    }

    fun setMusicInfo(musicName: String?, musicPath: String) {
        // A null or empty name falls back to the name derived from the path, so a file with no
        // title still gets a label.
        mVideoMusicBean.musicName = if (musicName.isNullOrEmpty()) musicPath.getPathName() else musicName
        mVideoMusicBean.musicUrl = musicPath
        // The review callback fires before the label refresh, with the bean already updated.
        mIVideoOperationReview.onReviewVideoMusic(mVideoMusicBean)
        setMusicName()
    }

    /**
     * Switches between the chosen-track look (left padding, rounded background, delete icon shown)
     * and the empty look (no padding, no background, delete icon gone). Example: at density 3 the
     * left padding is 12 × 3 = 36 px.
     */
    private fun setMusicName() {
        if (!mVideoMusicBean.musicName.isNullOrEmpty()) {
            mTvMusicName.text = mVideoMusicBean.musicName
            mTvMusicName.setPadding((12 * Utils.getApplication().resources.displayMetrics.density).roundToInt(), 0, 0, 0)
            mTvMusicName.round(2f, Color.parseColor("#4f4f51"))
            mIvDeleteMusic.visibility = View.VISIBLE
        } else {
            mTvMusicName.text = getS(R.string.not_add_music)
            mTvMusicName.setPadding(0, 0, 0, 0)
            mTvMusicName.background = null
            mIvDeleteMusic.visibility = View.GONE
        }
        // Re-applies the volume through the slider's message queue, so it runs later, after the
        // current work on the UI thread has finished.
        mSlideVolume.post(object : Runnable {
            override fun run() {
                mSlideVolume.setProgress(mVideoMusicBean.volume)
            }
        })
    }

    override fun getOperationData(): VideoMusicBean {
        return mVideoMusicBean
    }

    /**
     * Every branch except delete casts the context to AppCompatActivity. It throws
     * ClassCastException if the view sits in any other kind of context.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvLocalMusic                    -> {
                (context as AppCompatActivity).startActivityForResult(Intent((context as AppCompatActivity), MusicAddActivity::class.java).apply {
                    putExtras(bundleOf("music_type" to 1))
                }, 2050)
            }
            R.id.tvOnlineMusic                   -> {
                (context as AppCompatActivity).startActivityForResult(Intent((context as AppCompatActivity), MusicLibraryActivity::class.java).apply {
                    putExtras(bundleOf(
                            "source" to VIDEO_EDIT
                    ))
                }, 2050)
            }
            R.id.tvExtractVideo -> {
                (context as AppCompatActivity).startActivityForResult(Intent((context as AppCompatActivity), EditVidDetachActivity::class.java), 2049)
            }
            R.id.tvShareAudio -> {
                // When the user is not logged in, only the login screen opens and no picker
                // starts; the user must tap again after logging in.
                if (!AccountUtils.hasLogined()) {
                    context.startActivity(Intent(context, LoginActivity::class.java).apply {
                        putExtras(bundleOf("source" to "$VIDEO_EDIT-共享音频"))
                    })
                } else {
                    (context as AppCompatActivity).startActivityForResult(Intent((context as AppCompatActivity), MusicAddActivity::class.java).apply {
                        putExtras(bundleOf("music_type" to 3))
                    }, 2050)
                }
            }
            R.id.ivDeleteMusic -> {
                // Clearing goes through setMusicInfo with a null name and an empty path. The bean,
                // the review callback and the label are updated the same way as when a track is
                // chosen.
                setMusicInfo(null, "")
            }
        }
    }

    companion object {

        private const val TAG = "AddMusicLayout"

        /**
         * Sent as the "source" extra to the music library, and with a suffix to the login screen.
         */
        const val VIDEO_EDIT = "视频剪辑"
    }
}
