/*
 * Panel for a video's background music: it shows the current track name, a 0–100 volume slider,
 * and buttons to pick local, online, extracted or shared audio or to remove the track.
 * initAddMusic must run first, because it supplies both the VideoMusicBean that edits are written
 * into and the IVideoOperationReview callback that receives each change. Local picks come back
 * through a callback into setMusicInfo, which updates the bean, notifies the reviewer and
 * refreshes the name view, and getOperationData hands that same bean back to the host.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.base.ext.getPathName
import com.jalvetec.kt.module.entity.local.video_editor.VideoMusicBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.laihuabase.http.AccountUtils

class AddMusicLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, VideoOperationFunctionLayout.IOperationType {

    /**
     * Inflated without a parent, then added in init with -1, -1, which is MATCH_PARENT in both
     * dimensions.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_add_music, null, false)
    private var mVideoMusicBean: VideoMusicBean? = null
    private val mSlideVolume: IndicatorSlideView = itemView.findViewById(R.id.slideVolume)
    private val mTvMusicName: TextView = itemView.findViewById(R.id.tvMusicName)
    private val mIvDeleteMusic: ImageView = itemView.findViewById(R.id.ivDeleteMusic)
    private val mTvLocalMusic: TextView = itemView.findViewById(R.id.tvLocalMusic)
    private val mTvOnlineMusic: TextView = itemView.findViewById(R.id.tvOnlineMusic)
    private val mExtractVideo: TextView = itemView.findViewById(R.id.tvExtractVideo)
    private val mShareAudio: TextView = itemView.findViewById(R.id.tvShareAudio)

    /**
     * Set only by initAddMusic, and every use sits inside a check for a non-null bean, which is
     * set in that same call.
     */
    private lateinit var mIVideoOperationReview: IVideoOperationReview
    private var mLeft = 0

    init {
        addView(itemView, -1, -1)
        mLeft = 8F.getDp2pxInt()
        mSlideVolume.setRangeMax(100)
        mSlideVolume.setOnSlideProgressChangeListener(object : IndicatorSlideView.OnSlideProgressChangeListener {
            override fun onStartTrackingTouch(progress: Int) {}
            override fun onProgressChanged(progress: Int) {}
            // Volume is written only when the drag ends, so the reviewer gets one update per
            // gesture rather than one per step, and with no bean nothing is written.
            override fun onStopTrackingTouch(progress: Int) {
                mVideoMusicBean?.volume = progress
                mVideoMusicBean?.let { bean -> mIVideoOperationReview.onReviewVideoMusic(bean) }
            }
        })

        mTvLocalMusic.setOnClickListener(this)
        mTvOnlineMusic.setOnClickListener(this)
        mExtractVideo.setOnClickListener(this)
        mShareAudio.setOnClickListener(this)
        mIvDeleteMusic.setOnClickListener(this)
    }

    /**
     * Stores the reviewer and the bean, makes the panel visible, and syncs the name view and
     * slider to the bean's current values.
     */
    fun initAddMusic(videoMusicBean: VideoMusicBean, iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        mVideoMusicBean = videoMusicBean
        setMusicName()
        visibility = View.VISIBLE

        mVideoMusicBean?.let {
            mSlideVolume.setProgress(it.volume)
        }

    }

    fun setMusicInfo(musicName: String?, musicPath: String) {
        // A blank name falls back to getPathName of the path, so a picked file without a display
        // name still gets a label.
        val name = if (musicName.isNullOrEmpty()) musicPath.getPathName() else musicName
        mVideoMusicBean?.musicName = name
        mVideoMusicBean?.musicUrl = musicPath
        mVideoMusicBean?.let {
            mIVideoOperationReview.onReviewVideoMusic(it)
        }
        setMusicName()
    }

    private fun setMusicName() {
        // With an empty name the view shows placeholder text with no padding or background and
        // hides the delete icon; otherwise it gets 12dp start padding, a rounded dark background
        // and a visible delete icon.
        if (mVideoMusicBean?.musicName.isNullOrEmpty()) {
            mTvMusicName.text = getS(R.string.not_add_music)
            mTvMusicName.setPadding(0, 0, 0, 0)
            mTvMusicName.background = null
            mIvDeleteMusic.visibility = View.GONE
        } else {
            mTvMusicName.text = mVideoMusicBean?.musicName
            mTvMusicName.setPadding(12.getDp2pxInt(), 0, 0, 0)
            mTvMusicName.round(2F, Color.parseColor("#4f4f51"))
            mIvDeleteMusic.visibility = View.VISIBLE
        }
        // The slider update is posted to the view's message queue instead of being applied at
        // once, and it reads the bean's volume at that later time, using 0 when there is no bean.
        mSlideVolume.post {
            mSlideVolume.setProgress(mVideoMusicBean?.volume ?: 0)
        }

    }

    override fun getOperationData(): VideoMusicBean? {
        return mVideoMusicBean
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.tvLocalMusic -> {
                // The result arrives in this callback. A null data intent is ignored, while data
                // with no AUDIO_PATH extra, or with a null path, shows a failure toast.
                MediaSelectorRouter.buildMusicAddPage(1).navigationForResult(context as FragmentActivity) { success, data ->
                    data?.apply {
                        if (hasExtra("AUDIO_PATH")) {
                            val musicName = getStringExtra("AUDIO_NAME")
                            val musicPath = getStringExtra("AUDIO_PATH")
                            if (musicPath != null) setMusicInfo(musicName, musicPath)
                            else ToastUtils.show(R.string.material_add_failure)
                        } else {
                            ToastUtils.show(R.string.material_add_failure)
                        }
                    }
                }
            }
            R.id.tvOnlineMusic -> {
                // Opened with a request code and no callback, so the chosen track is not handled
                // in this class.
                MediaSelectorRouter.buildMusicLibraryPage("\u89c6\u9891\u526a\u8f91")
                        .navigationForResult(context as AppCompatActivity, 2050)
            }
            R.id.tvExtractVideo -> {
                (context as? FragmentActivity)?.let { VideoEditorRouter.buildAudioExtractPage().navigationForResult(it, 2049) }
            }
            R.id.tvShareAudio -> {
                // Shared audio needs a logged-in account; without one the login page opens and no
                // selector is shown.
                if (AccountUtils.hasLogined()) {
                    MediaSelectorRouter.buildMusicAddPage(3).navigationForResult(context as AppCompatActivity, 2050)
                } else {
                    AccountRouter.buildLoginPage(sensorsName = "\u89c6\u9891\u526a\u8f91-\u5171\u4eab\u97f3\u9891", productFrom = "\u89c6\u9891\u526a\u8f91").navigation()
                }
            }
            R.id.ivDeleteMusic -> {
                // Removal goes through setMusicInfo, so the reviewer is notified with an empty
                // musicUrl and the name view is refreshed.
                setMusicInfo(null, "")
            }
        }

    }

}
