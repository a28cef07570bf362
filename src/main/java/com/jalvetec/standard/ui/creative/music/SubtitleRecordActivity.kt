/*
 * Records a voice track against playback of the current template video. The recording is then
 * either attached to the template as a sound or passed on to subtitle editing. The presenter holds
 * an integer state; every UI change goes through updateView(state), which shows only that state's
 * views. Player callbacks move sliceProgressBar, whose slice marks split the recording into
 * segments that can be deleted from the end. The template in SceneEntitySetMgr.mTemplateModel is
 * shared with other screens: its scenes give the preview length, and the finished recording is
 * written into its sound list or its subtitle.
 */
package com.jalvetec.standard.ui.creative.music

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.jalvetec.business.data.SubtitleModel
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.select
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.model.secToMills
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.music.videoplayer.IVideoPlayer
import com.jalvetec.standard.ui.creative.music.videoplayer.PreviewWidgetPlayer
import com.jalvetec.standard.ui.creative.music.videoplayer.TextureViewPlayer
import com.jalvetec.standard.ui.creative.music.videoplayer.VideoState
import com.jalvetec.standard.ui.subtitle.SubtitleMainActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_subtitle_record.*

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

public class SubtitleRecordActivity : BaseActivity<SubtitleRecordPresenter>(),
    SubtitleRecordPresenter.SubtitleRecordView, View.OnClickListener {


    override fun getResId(): Int {
        return R.layout.activity_subtitle_record
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE;
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            setHideNavigation(false)
            setStatusBarTransparent(true)
            setPortraitScreenOrientation(true)
        }
    }

    /**
     * Chooses what happens once the recording is accepted. TYPE_ADD_RECORD stores the sound,
     * returns RESULT_OK and finishes. TYPE_SUBTITLE_RECORD stores it and opens
     * SubtitleMainActivity.
     */
    internal var type = TYPE_ADD_RECORD

    /**
     * Caller tag read from the "from" extra. "view_from_work" picks player kind 1 in
     * IVideoPlayer.create and "view_from_creative" swaps the toolbar for the topbar. The value is
     * forwarded unchanged as the VIEW_FROM extra.
     */
    internal var from = "view_from_creative"

    companion object {
        const val TYPE_ADD_RECORD = 0
        const val TYPE_SUBTITLE_RECORD = 1

        const val PLAY_TYPE_RECORD = 0
        const val PLAY_TYPE_PREVIEW = 1
    }

    val presenter: SubtitleRecordPresenter = SubtitleRecordPresenter(this)

    internal lateinit var videoPlayer: IVideoPlayer

    /**
     * Tells the PlaybackCompleted handler whether the finished playback was a recording pass. Only
     * PLAY_TYPE_RECORD closes a slice and stops recording there.
     */
    var playType = PLAY_TYPE_RECORD

    /**
     * Each extra replaces its default only when its key is present, so a missing or null bundle
     * keeps TYPE_ADD_RECORD and "view_from_creative".
     */
    override fun init(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        bundle?.apply {
            if (containsKey("type")) {
                type = getInt("type", TYPE_ADD_RECORD)
            }
            if (containsKey("from")) {
                from = getString("from", "view_from_creative")
            }
        }
        // The player must exist before any listener is set below, because the Prepared and time
        // callbacks read its duration and current time.
        videoPlayer = IVideoPlayer.create( if (from == "view_from_work") 1 else 0, false, previewLayout,
            SceneEntitySetMgr.mTemplateModel
        )

        if (from == "view_from_creative") {
            toolbar.visibility = View.INVISIBLE
            topbar.setVisible(true)
        }

        btn_start_record.setOnClickListener(this)
        btn_save_draf.setVisible(false)
        tv_back_title.setVisible(false)
        btn_next.round(5f, Color.parseColor("#d20000"))
        btn_cancel.round(6f, Color.parseColor("#d20000"))
        // select registers the idle and active icons. Setting isSelected to false afterwards makes
        // both buttons start idle.
        btn_start_record.select(R.drawable.icon_record_start, R.drawable.icon_record_pause)
        btn_delete.select(R.drawable.ic_lable_delete_normal, R.drawable.ic_lable_delete_checked)
        btn_start_record.isSelected = false
        btn_delete.isSelected = false
        iv_back.setOnClickListener(this)
        iv_next.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        previewLayout.setOnClickListener(this)
        textureView.setOnClickListener(this)
        btn_previews_stop.setOnClickListener(this)
        updateOptimized(previewCardLayout)

        videoPlayer.setOnStateChangeListener({ videoState ->
            when (videoState) {
                // Nothing about the duration is known before Prepared, so the bar's maximum and
                // the "0/total" label are set here.
                VideoState.Prepared -> {
                    sliceProgressBar.setMax(videoPlayer.getDuration())
                    sliceProgressBar.setProgress(videoPlayer.getCurrentTime())
                    tv_slice_duration.text = getS(R.string.zero_time) + "/" + videoPlayer.getDuration().toTimeStr()
                    // If the template already holds a recording, the presenter moves to state 3.
                    // The bar fills and is marked as one slice covering the whole video, so the
                    // user can go on to the next step or delete it.
                    if (SceneEntitySetMgr.hasRecord()) {
                        presenter.setState(3)
                        sliceProgressBar.setProgress(videoPlayer.getDuration())
                        sliceProgressBar.addSlicePostion()
                        iv_next.setVisible(true)
                        updateView(presenter.getState())
                    }
                }
                VideoState.PlaybackCompleted -> {
                    // During recording the player never loops. Reaching the end therefore closes
                    // the last slice at the full duration, ends the recording and resets the
                    // record button.
                    if (playType == SubtitleRecordActivity.PLAY_TYPE_RECORD) {
                        sliceProgressBar.addSlicePostion()
                        presenter.stopRecord()
                        btn_start_record.isSelected = false
                    }
                }
            }
        })

        videoPlayer.onTimeUpdate({ timeMs ->
            sliceProgressBar.setProgress(timeMs)
            tv_slice_duration.text = timeMs.toTimeStr() + "/" + videoPlayer.getDuration().toTimeStr()
        })

        // Draws the presenter's starting state before the player is ready. Prepared may redraw it
        // later as state 3.
        updateView(presenter.getState())

        // A TextureViewPlayer needs a Surface first, so it is prepared from
        // onSurfaceTextureAvailable. The preview widget player is prepared at once.
        if (videoPlayer is TextureViewPlayer) {
            previewLayout.setVisible(false)
            initTextureView()
        } else if (videoPlayer is PreviewWidgetPlayer) {
            videoPlayer.prepare()
        }
    }

    private fun initTextureView() {
        textureView.setVisible(true)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

            }

            // Detaches the player from the surface that is going away. Returning true lets the
            // TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                if (videoPlayer is TextureViewPlayer) {
                    (videoPlayer as TextureViewPlayer).run {
                        setSurface(null)
                    }
                }
                return true
            }

            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                if (videoPlayer is TextureViewPlayer) {
                    (videoPlayer as TextureViewPlayer).run {
                        // The player gets a Surface wrapping the new texture before prepare(), so
                        // decoded frames have a target.
                        setSurface(Surface(surfaceTexture))
                    }
                }
                videoPlayer.prepare()
            }

        }
    }

    /**
     * Assumes the view's parent is a ConstraintLayout; the cast throws otherwise. Only
     * "Horizontal" templates are changed: the height becomes match-constraint and a W,9:16
     * dimension ratio is applied, while other templates keep the XML size.
     */
    private fun updateOptimized(view: View) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if ("Horizontal" == SceneEntitySetMgr.mTemplateModel.optimized) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = 0
            layoutParams.dimensionRatio = "W,9:16"
        }
    }

    /**
     * Handles every clickable view in one place. Each branch ends at the shared analytics call at
     * the bottom, and branches that return early make that call themselves.
     */
    override fun onClick(v: View) {
        if (v == iv_back || v == btn_back) {
            onBackPressed()
        } else if (v == btn_previews_stop) {
            // Stopping a preview rewinds to the end of the last recorded slice. The pause and the
            // loop reset run only after the seek completes, so playback does not restart from the
            // old position.
            val lastPostion = sliceProgressBar.getLastPostion()
            sliceProgressBar.setProgress(lastPostion)
            videoPlayer.seek(sliceProgressBar.getLastPostion()).subscribe {
                videoPlayer.pause()
                videoPlayer.setLooper(false)
            }
            presenter.stopPreview()
            sliceProgressBar.setType(1)
        } else if (v == textureView || v == previewLayout) {
            // Taps on the video only start a preview while the centre play icon is visible, which
            // updateView allows in states 0, 2 and 3.
            if (iv_center_play.visibility != View.VISIBLE){
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // A pending delete selection is cancelled before previewing, so a later delete tap
            // selects again instead of removing a slice.
            if (btn_delete.isSelected) {
                sliceProgressBar.removeSliceFocus()
                btn_delete.isSelected = false
            }
            // total template duration in milliseconds
            val value = AtomicReference<Int?>(0)
            SceneEntitySetMgr.mTemplateModel.scenes.forEach { scene ->
                value.set(value.get()!! + scene.duration.secToMills())
            }
            // The record file is written on an IO thread. The preview starter receives the summed
            // scene length on the main thread once that file is ready.
            presenter.generateRecordFile()
                .doOnSubscribe(SubtitleRecordActivityIgnoredRecordFileSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubtitleRecordActivityRecordPreviewStarter(this, value))
        } else if (v == btn_start_record) {
            // Toggles between recording and pausing. Each pause adds a slice mark, so every
            // start/pause pair produces one deletable segment.
            sliceProgressBar.setType(1)
            if (btn_delete.isSelected) {
                sliceProgressBar.removeSliceFocus()
                btn_delete.isSelected = false
            }
            if (!presenter.isRecording()) {
                if (presenter.getState() == 2) {
                    previewLayout.setState(3)
                }
                // The UI switches to recording only if the presenter accepts the start. Looping is
                // turned off so that reaching the end of the video ends the recording.
                if (presenter.startRecord()) {
                    playType = SubtitleRecordActivity.PLAY_TYPE_RECORD
                    btn_start_record.isSelected = true
                    videoPlayer.setLooper(false)
                    videoPlayer.start()
                }
            } else {
                // The slice mark is taken at the current position before presenter and player
                // pause, so the boundary matches where the audio stopped.
                sliceProgressBar.addSlicePostion()
                presenter.pause()
                videoPlayer.pause()
                btn_start_record.isSelected = false
            }
        } else if (v == iv_next || v == btn_next) {
            // This checks the length of the recording, up to the last slice boundary. Anything of
            // 3000 ms or less blocks moving on.
            if (sliceProgressBar.getLastPostion() <= 3000) {
                Toast.makeText(this, "录音时长需大于3s", Toast.LENGTH_SHORT).show()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // After the record file exists, the template's sound list is updated. Any failure from
            // addRecord is caught and shown as a toast, and the user stays on this screen.
            presenter.generateRecordFile().subscribe {
                when (type) {
                    TYPE_ADD_RECORD -> {
                        useRecord()
                    }
                    TYPE_SUBTITLE_RECORD -> {
                        try {
                            addRecord()
                            startActivity(Intent(this, SubtitleMainActivity::class.java).apply {
                                putExtras(bundleOf("VIEW_FROM" to from))
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.show(e.localizedMessage)
                        }
                    }
                }
            }
        } else if (v == btn_cancel) {
            presenter.cancelUpload()
        } else if (v == btn_delete) {
            // Deleting takes two taps: the first highlights the last slice and the second removes
            // it. When the template already holds a stored recording, each tap resets the
            // presenter to state 0 and the PCM file is kept.
            var hasRecord = false
            if (SceneEntitySetMgr.hasRecord()) {
                hasRecord = true
                presenter.setState(0)
            }
            if (btn_delete.isSelected) {
                if (!hasRecord) {
                    presenter.deletePcmFile()
                }
                // removeSlicePostion returns the boundary left after removal. The bar, the time
                // label and the player are all moved there, so the next recording continues from
                // that point.
                val removeSlicePostion = sliceProgressBar.removeSlicePostion()
                sliceProgressBar.setProgress(removeSlicePostion)
                tv_slice_duration.text = removeSlicePostion.toTimeStr() + "/" + videoPlayer.getDuration()
                    .toTimeStr()
                videoPlayer.seek(removeSlicePostion).subscribe(SubtitleRecordActivityEmptySeekComplete)
                btn_delete.isSelected = false
            } else {
                btn_delete.isSelected = true
                sliceProgressBar.setLastFoucs()
            }
            // The next buttons stay visible only while some recorded progress remains.
            btn_next.setVisible(sliceProgressBar.getProgress() != 0)
            iv_next.setVisible(sliceProgressBar.getProgress() != 0)

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // formats milliseconds as mm:ss
    private fun Int.toTimeStr(): String {
        val pad = SubtitleRecordActivityTwoDigitPadder
        val temp = this / 1000
        return pad.invoke(temp / 60) + ":" + pad.invoke(temp % 60)
    }

    /**
     * hideAllView runs first, so each state shows only the views listed for it, and an unknown
     * state leaves everything hidden. btn_delete is not reset by hideAllView, so it keeps its last
     * visibility in states that do not set it.
     */
    override fun updateView(state: Int) {
        hideAllView()
        when (state) {
            0 -> {
                btn_back.setVisible(true)
                iv_back.setVisible(true)
                cl_record_layout.setVisible(true)
                iv_center_play.setVisible(true)
                btn_delete.setVisible(false)
            }
            1 -> {
                cl_record_layout.setVisible(true)
                tv_slice_duration.setVisible(true)
                sliceProgressBar.setVisible(true)
            }
            2,
            3 -> {
                cl_record_layout.setVisible(true)
                btn_back.setVisible(true)
                iv_back.setVisible(true)
                btn_next.setVisible(true)
                iv_next.setVisible(true)
                btn_delete.setVisible(true)
                sliceProgressBar.setVisible(true)
                iv_center_play.setVisible(true)
            }
            4,
            5 -> {
                cl_create_layout.setVisible(true)
            }
            6 -> {
                btn_back.setVisible(true)
                iv_back.setVisible(true)
                cl_create_layout.setVisible(true)
            }
            7 -> {
                preview_layout.setVisible(true)
                sliceProgressBar.setVisible(true)
            }
            else -> {

            }
        }
    }

    private fun hideAllView() {
        preview_layout.setVisible(false)
        cl_create_layout.setVisible(false)
        cl_record_layout.setVisible(false)
        btn_back.setVisible(false)
        iv_back.setVisible(false)
        iv_center_play.setVisible(false)
        btn_next.setVisible(false)
        iv_next.setVisible(false)
        sliceProgressBar.setVisible(false)
        tv_slice_duration.setVisible(false)
    }

    /**
     * Called by the presenter when a recording finishes. It uses the same type switch as the next
     * button, but only TYPE_ADD_RECORD stores the sound.
     */
    override fun onRecordComplete(state: Int) {

        when (type) {
            SubtitleRecordActivity.TYPE_ADD_RECORD -> {
                useRecord()
            }
            SubtitleRecordActivity.TYPE_SUBTITLE_RECORD -> {
                startActivity(Intent(this, SubtitleMainActivity::class.java).apply {
                    putExtras(bundleOf("VIEW_FROM" to from))
                })
            }
        }
    }

    /**
     * Turns each recognised segment into a subtitle item with start and end converted by
     * toSecondByString. The items are wrapped with a zero Outward, the current subtitle style and
     * an identity Matrix. The result replaces the template's subtitle before SubtitleMainActivity
     * opens, and this screen is not finished.
     */
    override fun uploadSuccess(data: ResultData<MutableList<SubtitleModel>>) {
        val itemDataList = ArrayList<SubtitleItemData>()
        data.data.forEach {
            val content = it.onebest
            val bg = it.toSecondByString(it.bg)
            val ed = it.toSecondByString(it.ed)
            itemDataList.add(SubtitleItemData(bg, ed, content))
        }

        val outward = Outward(
            0f, 0f, 0f, 0f,
            0f, 0f, false
        )

        val subtitle = Subtitle(
            outward,
            SubtitleStyleMgr.instance.cussStyleId,
            SubtitleStyleMgr.instance.currStyle,
            itemDataList,
            Matrix()
        )

        SceneEntitySetMgr.mTemplateModel.subtitle = subtitle

        startActivity(Intent(this, SubtitleMainActivity::class.java).apply {
            putExtras(bundleOf("VIEW_FROM" to from))
        })
    }

    override fun uploadError(msg: String) {
        Toast.makeText(this, "上传/识别失败，请重新尝试", Toast.LENGTH_SHORT).show()
    }


    /**
     * The result extra tells the caller that a recording was chosen. If addRecord fails, no result
     * is set and the activity stays open with a toast.
     */
    private fun useRecord() {
        try {
            addRecord()
            val intent = Intent()
            intent.putExtra("type", BaseMusicFragment.MusicType.RECORD)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show(e.localizedMessage)
        }
    }

    /**
     * Any earlier recording is removed first, so the template holds at most one recording added
     * here.
     */
    private fun addRecord() {
        if (SceneEntitySetMgr.hasRecord()) {
            SceneEntitySetMgr.removeRecord()
        }
        val wavPath = CacheMgr.getFileLocalFilePath(SceneEntitySetMgr.mTemplateModel.id, "wav", false)
        // MediaPlayer only reads the WAV duration and is released in the finally block on every
        // path. Any failure is rethrown as IllegalArgumentException so that callers can show its
        // message.
        val mp = MediaPlayer()
        try {
            mp.setDataSource(wavPath)
            mp.prepare()
            val dutration = mp.duration
            // The sound spans the whole file from 0, given once in milliseconds and once in
            // seconds. For example, a 12500 ms file gives 12500 and 12.5f.
            val sound = Sound(
                UUID.randomUUID().toString(),
                wavPath,
                0,
                dutration,
                0f,
                dutration / 1000f,
                ValueOf.SoundType.common,
                isMain = false,
                volume = 80
            )
            // If the template's sound list is null, the new sound is silently dropped.
            SceneEntitySetMgr.mTemplateModel.sound?.add(sound)
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException("添加录音失败:${e.localizedMessage}")
        } finally {
            mp.release()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 100 closes this screen as well.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Back only works in states 0, 2 and 3; in all other states it is ignored, so the screen
     * cannot be left mid-recording or mid-upload.
     */
    override fun onBackPressed() {
        when (presenter.getState()) {
            0,
            2,
            3 -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before it is released, and the presenter is released last.
        videoPlayer.stop()
        videoPlayer.release()
        presenter.release()
    }
}
