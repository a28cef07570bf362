/*
 * Drives the audio step of the creative editor, where three tabs switch between a background-music
 * panel, a voice-recording panel and an extract/import panel above a shared preview, and a volume
 * panel can replace them. Sound state lives in SceneEntitySetMgr. The show*Layout methods re-read
 * that state on tab changes, on resume, after picker activities return and when the presenter
 * hides its loading dialog. Picker activities are started for a result, and a successful return
 * reloads the preview's sound and restarts it. Seek bar changes write the volume straight into the
 * scene's Sound and ask the preview to apply it.
 */
package com.jalvetec.standard.ui.creative.music

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.subtitle.SubtitleMainActivity
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_main_music.*

class MusicMainFragment : BaseFragment<MusicPresenter>(), View.OnClickListener, MusicPresenter.MusicView, SeekBar.OnSeekBarChangeListener {

    private var tabs: Array<String>? = null
    // Index of the panel that selectTab chose last. showView(currentTab) uses it to rebuild that
    // panel after resume, volume editing, deletion or loading.
    private var currentTab = 0

    // Request codes for the picker activities. onActivityResult refreshes the preview only for
    // these four codes.
    private val MY_MUSIC_REQUEST_CODE = 100
    private val RECORD_REQUEST_CODE = 111
    private val MUSIC_LIB_REQUEST_CODE = 112
    private val REQUEST_DEATCH_VIDEO = 113

    private val compositeDisposable = CompositeDisposable()
    // Text colours for disabled and enabled controls, used by updateRecordUi, updateMusicUi and
    // showVolumeUi.
    private val unenableColor = Color.parseColor("#d8d8d8")
    private val enableColor = Color.parseColor("#888888")

    private lateinit var mRxPermissions: RxPermissions

    // Seek bar positions captured each time the volume panel opens.
    private var lastRecordVolume: Int = 0
    private var lastMusicVolume: Int = 0

    // When the template's optimized value is "Horizontal", stretches the view to full width and
    // sets its height to 16:9 of the screen width. For example, a 1080 px screen gives 9*1080/16 =
    // 607 after integer division. Other values leave the layout parameters as inflated. The cast
    // requires the view's parent to be a ConstraintLayout.
    private fun updateOptimized(view: View) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if ("Horizontal" == SceneEntitySetMgr.mTemplateModel.optimized) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = 9 * ViewUtils.getScreenWidth() / 16
        }
    }

    // Creates the presenter around the preview and wires every listener before any tab is chosen.
    override fun init(savedInstanceState: Bundle?) {
        updateOptimized(previewCardLayout)
        mPresenter = MusicPresenter(this, previewParentLayout)
        mRxPermissions = RxPermissions(activity!!)

        initMagicIndicator()
        btn_add_music.setOnClickListener(this)
        btn_add_record.setOnClickListener(this)
        btnRecordEdit.setOnClickListener(this)
        btnMusicEdit.setOnClickListener(this)
        btnRecordDelete.setOnClickListener(this)
        btnMusicDelete.setOnClickListener(this)
        btn_clip.setOnClickListener(this)
        btn_subtitle.setOnClickListener(this)
        btn_cute_audio_from_video.setOnClickListener(this)
        btn_share_export.setOnClickListener(this)
        btn_local_export.setOnClickListener(this)
        recordVolumeSeekBar.setOnSeekBarChangeListener(this)
        musicVolumeSeekBar.setOnSeekBarChangeListener(this)
        btnSettingVolumeComplete.setOnClickListener(this)

        previewParentLayout.addOnClickPlayListener(MusicMainFragmentNoOpPlayClick)
        previewParentLayout.showType = 1
        // Tab selection waits for the first layout pass because setSelectTab positions the
        // indicator from view left and width, which are still zero before layout. The listener
        // removes itself, so this runs once.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                selectTab(0)
                indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        
        // The new label on the recording tab stays visible until that tab is first opened (see
        // selectTab).
        iv_new_label.setVisible(needShowAISubtitle())
    }
    
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Refreshes the preview when the fragment becomes visible and resets it when the
            // fragment is hidden.
            previewParentLayout.updateInfo()
        } else {
            previewParentLayout.resetPreview()
        }
    }

    private fun initMagicIndicator() {
        // Builds the three tab titles and maps each tab view to its index. Every tab click is also
        // reported to the analytics helper.
        tabs = arrayOf(getString(R.string.sound), getString(R.string.record), getString(R.string.export))
        tab0.setOnClickListener {
            selectTab(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tab1.setOnClickListener {
            selectTab(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tab2.setOnClickListener {
            selectTab(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // Greys all tab texts, then highlights the chosen tab, moves the indicator and shows the
    // matching panel. A position outside 0..2 only resets the colours and stores the index.
    // Opening the export tab shows the detach tip only the first time, because the flag is stored
    // right after. Opening the recording tab clears the new label for good.
    private fun selectTab(position: Int) {
        tab0.setTextColor(Color.parseColor("#888888"))
        tab1.setTextColor(Color.parseColor("#888888"))
        tab2.setTextColor(Color.parseColor("#888888"))
        when (position) {
            0 -> {
                setSelectTab(null, tab0)
            }
            1 -> {
                setSelectTab(tab1_parent, tab1)
            }
            2 -> {
                setSelectTab(tab2_parent, tab2)
            }
        }
        currentTab = position
        showView(position)
        if (position == 2) {
            if (needShowExportNew()) {
                showDeatchTips()
            }
            setShowExportNew()
        }
        if (position == 1) {
            iv_new_label.setVisible(false)
            setShowAISubtitleNew()
        }
    }

    private fun setSelectTab(parentView: View?, tab: TextView) {
        // Centres the indicator under the parent container when one is given, otherwise under the
        // tab itself. For example, left 100, width 120 and indicator width 40 give translationX
        // 100 + (120 - 40) / 2 = 140.
        val leftMagrin = if (parentView == null) {
            tab.left + (tab.width - indicator.width) / 2
        } else {
            parentView.left + (parentView.width - indicator.width) / 2
        }
        println("leftMagrin = $leftMagrin")

        indicator.translationX = leftMagrin.toFloat()
        tab.setTextColor(Color.parseColor("#323232"))
    }

    private fun showDeatchTips() {
        // Waits for a layout pass so the button's window position and height are known. It then
        // shows the inflated tip above the button: two button heights plus the status bar height
        // are subtracted from the button's y. The listener removes itself after one use.
        btn_cute_audio_from_video.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val values = IntArray(2)
                btn_cute_audio_from_video.getLocationInWindow(values)
                val statusHeight = StatusBarUtil.getStatusBarHeight(btn_cute_audio_from_video.context)
                val view = LayoutInflater.from(btn_cute_audio_from_video.context).inflate(R.layout.toast_audio_detach_layout, null, false)
                ToastUtils.showView(view, 51, values[0], values[1] - 2 * btn_cute_audio_from_video.height - statusHeight)
                btn_cute_audio_from_video.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
    
    // Shared-preference flags that start false and are set to true once, so each new-feature hint
    // shows until its tab is first opened.
    private fun needShowExportNew() = !SPUtils.getBoolean("music_detached_audio", false)
    
    private fun setShowExportNew() {
        SPUtils.putBoolean("music_detached_audio", true)
    }
    
    private fun needShowAISubtitle() = !SPUtils.getBoolean("music_ai_subtitle", false)
    
    private fun setShowAISubtitleNew() {
        SPUtils.putBoolean("music_ai_subtitle", true)
    }

    private fun showView(position: Int) {
        when (position) {
            0 -> {
                showMusicLayout()
            }
            1 -> {
                showRecordLayout()
            }
            2 -> {
                showLocalLayout()
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Returns true when the back press was consumed by closing an open clip panel, and false
        // when nothing here handled it.
        if (music_clip_layout.isShow()) {
            music_clip_layout.hide()
            return true
        }

        return false
    }

    override fun onClick(v: View) {
        // Both edit buttons open the same volume panel, which covers music and recording together.
        // The done button restores the current tab's panel. The analytics call after the when runs
        // for every view, matched or not.
        when (v) {
            btnRecordEdit -> {
                showVolumeUi()
            }
            btnMusicEdit -> {
                showVolumeUi()
            }
            btn_add_record -> {
                startRecord()
            }
            btn_clip -> {
                showClipLayout()
            }
            btn_add_music -> {
                startMusicLibrary()
            }
            btn_local_export -> {
                startLocalMusicLibrary()
            }
            btn_share_export -> {
                // MyMusicActivity is started with the music-library code, so its result is handled
                // like the library's, including the browse count. A logged-out user is sent to the
                // login screen instead.
                if (AccountUtils.hasLogined()) startMediaLibrary() else startActivity(Intent(activity, LoginActivity::class.java))
            }
            btnSettingVolumeComplete -> {
                showView(currentTab)
            }

            btn_cute_audio_from_video -> {
                startActivityForResult(Intent(context, DetachVideoActivity::class.java), REQUEST_DEATCH_VIDEO)
            }

            btnRecordDelete -> {
                deleteRecord()
            }

            btnMusicDelete -> {
                deleteMusic()
            }
            btn_subtitle -> {
                // Subtitles also require an account; without one the login screen opens.
                if (AccountUtils.hasLogined()) startSubtitleMain() else startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun startSubtitleMain() {
        // Marks the subtitle screen as opened from the creative flow through the VIEW_FROM extra.
        startActivity(Intent(activity, SubtitleMainActivity::class.java).apply {
            putExtras(bundleOf("VIEW_FROM" to "view_from_creative"))
        })
    }

    private fun checkRecordPermission() {
        // Requests recording and storage permission. When the emitted flag is true, the presenter
        // first removes any earlier PCM recording file and then the recorder opens with type 0.
        // Otherwise a toast reports the denial. The subscription goes into compositeDisposable so
        // that onDestroy can clear it.
        val disposable = mRxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    mPresenter.deletePcmRecordFile()
                    startActivityForResult(Intent(context, SubtitleRecordActivity::class.java).apply {
                        putExtras(bundleOf("type" to 0 , "from" to "view_from_creative"))
                    }, RECORD_REQUEST_CODE)
                } else {
                    Toast.makeText(context!!,
                        getString(R.string.record_permission_denied), Toast.LENGTH_SHORT).show()
                }
            }
        compositeDisposable += disposable
    }

    private fun deleteRecord() {
        // Deletes the recording only when the dialog's right button is pressed. Unlike
        // deleteMusic, this method does not rebuild the panel itself.
        BottomConfirmDialog(context!!)
            .setTitle(getString(R.string.dialog_title_want_to_delete_record))
            .setRightButtonClickListener {
                mPresenter.deleteRecord()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }.show()
    }

    private fun deleteMusic() {
        // After the presenter deletes the music, the current panel is rebuilt so its buttons match
        // the scene's state after deletion.
        BottomConfirmDialog(context!!)
            .setTitle(getString(R.string.dialog_title_want_to_delete_music))
            .setRightButtonClickListener {
                mPresenter.deleteMusic()
                showView(currentTab)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }.show()
    }

    private fun startRecord() {
        checkRecordPermission()
    }

    private fun startMusicLibrary() {
        startActivityForResult(Intent(context, MusicLibraryActivity::class.java),
            MUSIC_LIB_REQUEST_CODE)
    }

    private fun startMediaLibrary() {
        startActivityForResult(Intent(context, MyMusicActivity::class.java),
            MUSIC_LIB_REQUEST_CODE)
    }

    private fun startLocalMusicLibrary() {
        startActivityForResult(Intent(context, LocalMusicActivity::class.java),
            MY_MUSIC_REQUEST_CODE)
    }

    //统计音乐的浏览量
    private fun recordMusicBrowser() {
        // Scans every sound and keeps the last one whose type is background, so with two
        // background entries the second one's resourceId is reported. Nothing is sent when the
        // list is null or holds no background sound. The request's success or failure is only
        // logged.
        val sounds = SceneEntitySetMgr.mTemplateModel.sound
        sounds?.let {
            var sound: Sound? = null
            for (item in it) {
                if (item.type == ValueOf.SoundType.background) {
                    sound = item
                }
            }
            if (sound != null) {
                val materialId = sound.resourceId
                val commonApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)
                commonApi.recordBrowser(materialId, ValueOf.ElementFileType.MUSIC.materialType)
                        .buildScheduler()
                        .subscribe({ emptyDataResultData ->
                            JalvetecLogger.t(TAG)
                            JalvetecLogger.d("记录成功 " + emptyDataResultData.code)
                        }, { throwable ->
                            JalvetecLogger.t(TAG)
                            JalvetecLogger.d("记录失败 => " + throwable.localizedMessage)
                        })
            }
        }
    }

    // For any of the four request codes with RESULT_OK, the preview reloads its sound data, resets
    // and starts again. Except after recording, the tab is then chosen from the result's "type"
    // extra. The recording type's value selects tab 1; any other value selects tab 0, and a null
    // Intent counts as another value. A result that is not RESULT_OK changes nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MY_MUSIC_REQUEST_CODE || requestCode == RECORD_REQUEST_CODE || requestCode == MUSIC_LIB_REQUEST_CODE || requestCode == REQUEST_DEATCH_VIDEO) {
                previewParentLayout.updateSound()
                previewParentLayout.reset()
                previewParentLayout.startPreview()
            }
            if (requestCode != RECORD_REQUEST_CODE) {
                if (data?.getIntExtra("type", 0) != BaseMusicFragment.MusicType.RECORD.value) {
                    selectTab(0)
                } else {
                    selectTab(1)
                }
            }
        }

        //从音乐库添加音乐后进行音乐浏览量统计
        if (resultCode == Activity.RESULT_OK && requestCode == MUSIC_LIB_REQUEST_CODE) {
            recordMusicBrowser()
        }
    }

    override fun showloading(msg: String) {
        showLoadingDialog(msg, true)
    }

    // Closing the loading dialog also rebuilds the current panel so it reflects what the presenter
    // changed.
    override fun hideloading() {
        hideLoadingDialog()
        showView(currentTab)
    }

    override fun mixAudioFailure() {

    }

    override fun mixAudioSuccess() {

    }

    // Shows the music panel. When music exists, the add button reads as replace and that sound is
    // passed to updateMusicUi; otherwise the panel shows its empty-state text and disabled
    // controls.
    private fun showMusicLayout() {
        setVisible(false, record_content_layout, local_content_layout, volume_layout)
        setVisible(true, bottom_layout, music_content_layout, music_tab)
        if (SceneEntitySetMgr.hasMusic()) {
            btn_add_music.text = getString(R.string.replace_music)
            updateMusicUi(true, SceneEntitySetMgr.getMusicSound())
        } else {
            btn_add_music.text = getString(R.string.add_music)
            updateMusicUi(false)
        }
    }

    private fun showClipLayout() {
        // Pauses the preview before opening the clip panel. If there is no music sound, nothing
        // opens but the preview stays paused.
        previewParentLayout.pausePreview()
        SceneEntitySetMgr.getMusicSound()?.let {
            music_clip_layout.show(it)
        }
    }

    // Recording counterpart of showMusicLayout. The !! expects getRecordSound to return a sound
    // whenever hasRecord is true.
    private fun showRecordLayout() {
        setVisible(false, music_content_layout, local_content_layout, volume_layout)
        setVisible(true, bottom_layout, record_content_layout, music_tab)
        if (SceneEntitySetMgr.hasRecord()) {
            btn_add_record.text = getString(R.string.replace_record)
            updateRecordUi(true, SceneEntitySetMgr.getRecordSound()!!)
        } else {
            btn_add_record.text = getString(R.string.add_record)
            updateRecordUi(false)
        }
    }

    // The export panel has no state-dependent controls, so this method only swaps visibility.
    private fun showLocalLayout() {
        setVisible(false, music_content_layout, record_content_layout, volume_layout)
        setVisible(true, bottom_layout, local_content_layout, music_tab)
    }

    // Hides the tab panels and the tab bar, then loads each seek bar from its sound's stored
    // volume. Because onProgressChanged ignores fromUser, every progress assignment here also runs
    // setMusicVolume or setRecordVolume, which writes the value back and updates the preview. A
    // bar with no sound is disabled, gets the unable thumb and is parked at 50.
    private fun showVolumeUi() {
        setVisible(false, music_content_layout, record_content_layout, local_content_layout, music_tab)
        setVisible(true, volume_layout)
        // The if's value is the drawable on its last line; the let only moves the bar.
        musicVolumeSeekBar.thumb = if (SceneEntitySetMgr.hasMusic()) {
            SceneEntitySetMgr.getMusicSound()?.let {
                musicVolumeSeekBar.progress = it.volume
            }
            context!!.getDrawable(R.drawable.music_volume_seekbar_thumb_normal)
        } else {
            context!!.getDrawable(R.drawable.music_volume_seekbar_thumb_unable)
        }

        recordVolumeSeekBar.thumb = if (SceneEntitySetMgr.hasRecord()) {
            SceneEntitySetMgr.getRecordSound()?.let {
                recordVolumeSeekBar.progress = it.volume
            }
            context!!.getDrawable(R.drawable.music_volume_seekbar_thumb_normal)
        } else {
            context!!.getDrawable(R.drawable.music_volume_seekbar_thumb_unable)
        }

        // The positions are captured before the placeholder 50 is applied below.
        lastRecordVolume = recordVolumeSeekBar.progress
        lastMusicVolume = musicVolumeSeekBar.progress

        if (!SceneEntitySetMgr.hasMusic()) {
            tv_music_volume.text = "0%"
            tv_music_volume.setTextColor(unenableColor)
            musicVolumeSeekBar.progress = 50
            icon_music.setImageResource(R.drawable.ic_music_unenable)
        } else {
            tv_music_volume.text = "${musicVolumeSeekBar.progress}%"
            tv_music_volume.setTextColor(enableColor)
            icon_music.setImageResource(R.drawable.ic_music)
        }


        if (!SceneEntitySetMgr.hasRecord()) {
            tv_record_volume.text = "0%"
            tv_record_volume.setTextColor(unenableColor)
            recordVolumeSeekBar.progress = 50
            icon_record.setImageResource(R.drawable.ic_small_record_unenable)
        } else {
            tv_record_volume.text = "${recordVolumeSeekBar.progress}%"
            tv_record_volume.setTextColor(enableColor)
            icon_record.setImageResource(R.drawable.ic_small_record_normal)
        }

        recordVolumeSeekBar.isEnabled = SceneEntitySetMgr.hasRecord()
        musicVolumeSeekBar.isEnabled = SceneEntitySetMgr.hasMusic()
    }

    override fun onResume() {
        // Rebuilds the current panel on return so that changes made elsewhere in the scene show,
        // then resumes the clip panel.
        super.onResume()
        showView(currentTab)
        music_clip_layout.resume()
    }

    override fun onPause() {
        // Pauses both the preview and the clip panel while the fragment is not in front.
        super.onPause()
        previewParentLayout.pausePreview()
        music_clip_layout.pause()
    }

    override fun onDestroy() {
        // Safe calls on the synthetic views tolerate their lookup yielding null here. Clearing
        // compositeDisposable ends any pending permission subscription.
        super.onDestroy()
        previewParentLayout?.cancelPreview()
        compositeDisposable.clear()
        music_clip_layout?.release()
    }

    // Switches the whole recording row between its enabled and disabled look; subtitle, volume and
    // delete all depend on a recording existing. A recording with a null or empty title shows a
    // fixed default label.
    private fun updateRecordUi(isEnable: Boolean, sound: Sound?  = null) {
        if (isEnable) {
            ic_subtitle.setImageResource(R.drawable.ic_samll_subtitle_normal)
            tv_subtitle.setTextColor(enableColor)

            ic_record.setImageResource(R.drawable.ic_small_record_normal)
            tv_record.setTextColor(enableColor)
            tv_record.text = if (TextUtils.isEmpty(sound?.title)) "你的录音" else sound?.title
            ic_record_volume.setImageResource(R.drawable.ic_volume_normal)
            tv_record_volume_name.setTextColor(enableColor)
            ic_record_delete.setImageResource(R.drawable.ic_media_detele_normal)
            tv_record_delete_name.setTextColor(enableColor)
            btn_subtitle.isEnabled = true
            btnRecordEdit.isEnabled = true
            btnRecordDelete.isEnabled = true
        } else {
            ic_subtitle.setImageResource(R.drawable.ic_small_subtitle_unenable)
            tv_subtitle.setTextColor(unenableColor)

            ic_record.setImageResource(R.drawable.ic_small_record_unenable)
            tv_record.setTextColor(unenableColor)
            tv_record.text = "试试给视频添加画外音吧"
            ic_record_volume.setImageResource(R.drawable.ic_volume_unenable)
            tv_record_volume_name.setTextColor(unenableColor)
            ic_record_delete.setImageResource(R.drawable.ic_media_detele_unenable)
            tv_record_delete_name.setTextColor(unenableColor)
            btnRecordEdit.isEnabled = false
            btnRecordDelete.isEnabled = false
            btn_subtitle.isEnabled = false
        }
    }

    // Music counterpart of updateRecordUi: clip, volume and delete are usable only when music
    // exists. tv_music shows the title exactly as given, even when it is null.
    private fun updateMusicUi(isEnable: Boolean, music: Sound? = null) {
        if (isEnable) {
            ic_music.setImageResource(R.drawable.ic_music)
            tv_music.setTextColor(enableColor)
            tv_music.text = music?.title
            ic_cut.setImageResource(R.drawable.ic_cut_normal)
            tv_cut.setTextColor(enableColor)
            ic_music_volume.setImageResource(R.drawable.ic_volume_normal)
            tv_music_volume_name.setTextColor(enableColor)
            ic_music_detele.setImageResource(R.drawable.ic_media_detele_normal)
            tv_music_delete_name.setTextColor(enableColor)

            btn_clip.isEnabled = true
            btnMusicEdit.isEnabled = true
            btnMusicDelete.isEnabled = true
        } else {
            ic_music.setImageResource(R.drawable.ic_music_unenable)
            tv_music.setTextColor(unenableColor)
            tv_music.text = "添加BGM让视频更生动"
            ic_cut.setImageResource(R.drawable.ic_cut_unenable)
            tv_cut.setTextColor(unenableColor)
            ic_music_volume.setImageResource(R.drawable.ic_volume_unenable)
            tv_music_volume_name.setTextColor(unenableColor)
            ic_music_detele.setImageResource(R.drawable.ic_media_detele_unenable)
            tv_music_delete_name.setTextColor(unenableColor)
            btn_clip.isEnabled = false
            btnMusicEdit.isEnabled = false
            btnMusicDelete.isEnabled = false
        }
    }

    override fun getResId(): Int {
        return R.layout.fragment_main_music
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    // Reports a finished drag to analytics; touch start needs no action.
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Routes both bars, for user drags and programmatic changes alike.
        when (seekBar) {
            recordVolumeSeekBar -> {
                setRecordVolume(progress)
            }
            musicVolumeSeekBar -> {
                setMusicVolume(progress)
            }
        }
    }

    // Updates the label, stores the volume on the recording sound if one exists, then lets the
    // preview apply it. For example, progress 70 shows "70%" and sets volume 70.
    private fun setRecordVolume(progress: Int) {
        tv_record_volume.text = "$progress%"
        SceneEntitySetMgr.getRecordSound()?.let {
            it.volume = progress
        }
        previewParentLayout.updateVolume()
    }

    // Music counterpart of setRecordVolume. With no music sound, only the label and the preview
    // refresh.
    private fun setMusicVolume(progress: Int) {
        tv_music_volume.text = "$progress%"
        SceneEntitySetMgr.getMusicSound()?.let {
            it.volume = progress
        }
        previewParentLayout.updateVolume()
    }
}
