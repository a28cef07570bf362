/*
 * Drives the audio step of a video editor: three tabs (music, record, export) sit over a shared
 * preview, with panels to add, replace, trim, delete and set the volume of background music and a
 * voice recording. All sound state lives in the shared SceneEntitySetMgr template model. Each
 * panel reads that model through hasMusic, hasRecord and the sound getters, and edits write
 * straight into its Sound objects before previewParentLayout is told to refresh. Child screens are
 * launched for a result; onActivityResult reloads the preview sound, picks a tab and redraws it,
 * while hideloading and onResume also redraw the current tab through showView.
 */
package com.jalvetec.standard.ui.creative.music

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.PublishActivity
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_music.*

class MusicActivity : BaseActivity<MusicPresenter>(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, MusicPresenter.MusicView {

    // Set in init; permission requests made before init runs would throw because the property is
    // lateinit.
    private lateinit var mRxPermissions: RxPermissions
    private var tabs: Array<String>? = null

    // Index of the visible tab (0 music, 1 record, 2 export); showView, the volume-complete button
    // and the lifecycle callbacks all redraw from it.
    private var currentTab = 0

    // Four distinct request codes; onActivityResult reloads the preview for any of them, and
    // MUSIC_LIB_REQUEST_CODE is shared by both startMusicLibrary and startMediaLibrary.
    private val MY_MUSIC_REQUEST_CODE = 100
    private val RECORD_REQUEST_CODE = 111
    private val MUSIC_LIB_REQUEST_CODE = 112
    private val REQUEST_DEATCH_VIDEO = 113

    // Snapshot of both seek bars' progress, taken each time the volume panel opens, after the bars
    // are loaded from the current sounds.
    private var lastRecordVolume = 0
    private var lastMusicVolume = 0

    // Holds the permission-request subscriptions so onDestroy can clear them.
    private val compositeDisposable = CompositeDisposable()

    // Two colours for enabled and disabled labels, shared by the record and music panels and the
    // volume panel.
    private val unenableColor = Color.parseColor("#d8d8d8")
    private val enableColor = Color.parseColor("#888888")

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setHideNavigation(false)
        activityConfig.setStatusBarTransparent(true)
        activityConfig.setPortraitScreenOrientation(true)
    }

    // Resizes the preview card only for horizontal templates: full width and a 16:9 height, e.g. a
    // 1080 px wide screen gives 1080 * 9 / 16 = 607 px with integer division. The layout params
    // object is changed in place, so this relies on running in init, before the first layout pass.
    // Other templates keep their XML size.
    private fun updateOptimized(preview_card_layout: View) {
        val params = preview_card_layout.layoutParams as ConstraintLayout.LayoutParams
        if (ValueOf.TemplateOptimized.horizontal == SceneEntitySetMgr.mTemplateModel.optimized) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewUtils.getScreenWidth() * 9 / 16
        }
    }

    override fun init(savedInstanceState: Bundle?) {

        btn_next.round(5f, Color.parseColor("#d20000"))
        tv_back_title.text = "返回修改"

        updateOptimized(previewCardLayout)

        // The presenter gets the preview layout so it can act on playback itself; mPresenter must
        // exist before any click or loading callback reaches it.
        mPresenter = MusicPresenter(this, previewParentLayout)

        mRxPermissions = RxPermissions(this)


        initMagicIndicator()

        btn_add_music.setOnClickListener(this)
        btn_add_record.setOnClickListener(this)
        btn_save_draf.setOnClickListener(this)
        btnRecordEdit.setOnClickListener(this)
        btnMusicEdit.setOnClickListener(this)
        btnRecordDelete.setOnClickListener(this)
        btnMusicDelete.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        btn_clip.setOnClickListener(this)
        btn_cute_audio_from_video.setOnClickListener(this)
        btn_share_export.setOnClickListener(this)
        btn_local_export.setOnClickListener(this)
        btn_back.setOnClickListener(this)

        recordVolumeSeekBar.setOnSeekBarChangeListener(this)
        musicVolumeSeekBar.setOnSeekBarChangeListener(this)
        btnSettingVolumeComplete.setOnClickListener(this)

        // Registers MusicActivityPlayClickTracker as the preview's play-click listener.
        previewParentLayout.addOnClickPalyListener(MusicActivityPlayClickTracker)

        // Tab positions and widths are zero until layout, so the first selectTab(0) waits for a
        // global layout pass and then unregisters itself, which keeps it to a single call.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                selectTab(0)
                indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // The badge stays visible until the export tab has been opened once (see selectTab).
        iv_new_label.setVisible(needShowExportNew())
    }

    private fun initMagicIndicator() {
        tabs = arrayOf(getString(R.string.sound), getString(R.string.record), getString(R.string.export))
        tab0.setOnClickListener {
            selectTab(0)
        }
        tab1.setOnClickListener {
            selectTab(1)
        }
        tab2.setOnClickListener {
            selectTab(2)
        }
    }

    // Resets all three tab labels to the unselected colour, moves the indicator under the chosen
    // tab and shows its panel. An index outside 0..2 moves no indicator, yet it is still stored in
    // currentTab.
    private fun selectTab(index: Int) {
        tab0.setTextColor(Color.parseColor("#888888"))
        tab1.setTextColor(Color.parseColor("#888888"))
        tab2.setTextColor(Color.parseColor("#888888"))

        // Not read again; setSelectTab places the indicator through translationX instead of
        // margins.
        val marginLayoutParams = indicator.layoutParams as FrameLayout.LayoutParams
        when (index) {
            0 -> {

                setSelectTab(null, tab0)
            }
            1 -> {
                setSelectTab(null, tab1)
            }
            2 -> {
                // The export tab is measured through its parent view, which also holds the new
                // badge, so the indicator centres on the whole group.
                setSelectTab(tab2_parent, tab2)
            }
        }
        currentTab = index
        showView(currentTab)

        // On the first visit to the export tab only, the detach tip is shown; the preference is
        // then set, so needShowExportNew is false from then on.
        if (index == 2) {
            if (needShowExportNew()) showDeatchTips()
            setShowExportNew()
            iv_new_label.setVisible(false)
        }
    }

    // Centres the indicator under the tab, or under parentView when one is given. Example: left
    // 100, width 200, indicator width 40 gives 100 + (200 - 40) / 2 = 180 px of translation.
    private fun setSelectTab(parentView: View?, tab: TextView) {
        val leftMagrin = if (parentView == null) {
            tab.left + (tab.width - indicator.width) / 2
        } else {
            parentView.left + (parentView.width - indicator.width) / 2
        }
        println("leftMagrin = $leftMagrin")
        indicator.translationX = leftMagrin.toFloat()
        tab.setTextColor(Color.parseColor("#323232"))
    }

    // Waits for a layout pass so the button has a real position and height, then shows a one-time
    // floating tip. The tip is placed at the button's window x and two button heights above it,
    // less the status bar: y 1500, height 100 and status bar 60 give 1500 - 200 - 60 = 1240.
    fun showDeatchTips() {
        btn_cute_audio_from_video.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                btn_cute_audio_from_video.getLocationInWindow(location)
                val statuBarHeight = StatusBarUtil.getStatusBarHeight(this@MusicActivity)
                com.jalvetec.framework.utils.ToastUtils.showView(
                    LayoutInflater.from(btn_cute_audio_from_video.context).inflate(R.layout.toast_audio_detach_layout, null, false),
                    Gravity.TOP or Gravity.LEFT,
                    location[0],
                    location[1] - btn_cute_audio_from_video.height * 2 - statuBarHeight
                )
                btn_cute_audio_from_video.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // The "music_detached_audio" preference defaults to false, so the new badge and tip show until
    // setShowExportNew stores true.
    fun needShowExportNew(): Boolean {
        return !SPUtils.getBoolean("music_detached_audio", false)
    }

    fun setShowExportNew() {
        SPUtils.putBoolean("music_detached_audio", true)
    }

    private fun showView(index: Int) {
        when (index) {
            0 -> showMusicLayout()
            1 -> showRecordLayout()
            2 -> showLocalLayout()
        }
    }

    // A visible clip panel takes the back press first, so one press closes it and a second leaves
    // the screen.
    override fun onBackPressed() {
        eventU("music_click_back")
        if (music_clip_layout.isShow()) {
            music_clip_layout.hide()
        } else {
            super.onBackPressed()
        }
    }


    // Replaces the title only when it is empty or still starts with the template default prefix,
    // so a title the user typed survives. The new title is built from the account nickname (cut by
    // LhStringUtils.getSubStrEnd with 12), or a fixed word when the nickname is null or empty.
    // With no account info it falls back to ValueOf.title.
    private fun modifyTitle() {
        if (SceneEntitySetMgr.mTemplateModel.title.isEmpty()
            || SceneEntitySetMgr.mTemplateModel.title.startsWith(ValueOf.TemplateDefault.defaultTitleStart)) {
            SceneEntitySetMgr.mTemplateModel.title = AccountMgr.getAccountInfo()?.let {
                val nickname = it.nickname
                "${if (nickname.isNullOrEmpty()) "我" else LhStringUtils.getSubStrEnd(nickname!!, 12)}的大制作"
            } ?: ValueOf.title
        }

    }

    override fun onClick(v: View) {
        when (v) {
            btn_back -> onBackPressed()
            btn_next -> {
                startActivity(Intent(this, PublishActivity::class.java))
            }
            btn_save_draf -> {
                // The title is fixed before saving, so the draft is written with it.
                modifyTitle()
                saveToDraft()
            }
            btnRecordEdit -> {
                // Both edit buttons open the same volume panel, which covers music and record
                // together.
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
                startMediaLibrary()
            }
            // Leaves the volume panel by redrawing whichever tab was active before it.
            btnSettingVolumeComplete -> {
                showView(currentTab)
            }
            btn_cute_audio_from_video -> {
                startActivityForResult(Intent(this, DetachVideoActivity::class.java), REQUEST_DEATCH_VIDEO)
            }
            btnRecordDelete -> {
                deleteRecord()
            }
            btnMusicDelete -> {
                deleteMusic()
            }
        }
    }

    private fun deleteRecord() {
        eventU("music_click_delete")
        BottomConfirmDialog(this)
            .setTitle(getString(R.string.dialog_title_want_to_delete_record))
            .setRightButtonClickListener(View.OnClickListener {
                mPresenter.deleteRecord()
            })
            .show()
    }

    // After the presenter deletes the music, the current tab is redrawn right away so the music
    // panel switches to its disabled state.
    private fun deleteMusic() {
        eventU("music_click_delete")
        BottomConfirmDialog(this)
            .setTitle(getString(R.string.dialog_title_want_to_delete_music))
            .setRightButtonClickListener(View.OnClickListener {
                mPresenter.deleteMusic()
                showView(currentTab)
            })
            .show()

    }

    // With an existing recording, the user must confirm overwriting it before the permission
    // check; without one, the check runs directly.
    private fun startRecord() {
        eventU("music_click_record")
        if (SceneEntitySetMgr.hasRecord()) {
            //弹出覆盖提示
            BottomConfirmDialog(this)
                .setTitle(getString(R.string.dialog_title_current_record_will_be_covered))
                .setRightButtonClickListener(R.string.rerecord, View.OnClickListener {
                    checkRecordPermission()
                })
                .show()

        } else {
            checkRecordPermission()
        }
    }

    // RxPermissions emits true only when both audio and storage permissions are granted. The old
    // record file is deleted just before RecordActivity starts, so a cancelled recording still
    // loses it.
    private fun checkRecordPermission() {
        //请求录音权限
        val disposable = mRxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    mPresenter.deleteRecordFile()
                    startActivityForResult(Intent(this, RecordActivity::class.java), RECORD_REQUEST_CODE)
                } else {
                    Toast.makeText(this, getString(R.string.record_permission_denied), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        compositeDisposable += disposable
    }

    private fun startMusicLibrary() {
        eventU("music_click_record")
        startActivityForResult(Intent(this, MusicLibraryActivity::class.java), MUSIC_LIB_REQUEST_CODE)
    }


    private fun startMediaLibrary() {
        eventU("music_click_record")
        startActivityForResult(Intent(this, MyMusicActivity::class.java), MUSIC_LIB_REQUEST_CODE)
    }

    private fun startLocalMusicLibrary() {
        eventU("music_click_local_image")
        startActivityForResult(Intent(this, LocalMusicActivity::class.java), MY_MUSIC_REQUEST_CODE)
    }

    // Finds the background sound in the template; forEach keeps the last match, so with [bg A,
    // record, bg B] it reports B. It then reports that resource with the music material type to
    // the browse-record API and only logs the outcome. Nothing happens if the sound list is null
    // or holds no background sound.
    private fun recordMusicBrowser() {
        SceneEntitySetMgr.mTemplateModel.sound?.let { list ->
            var bgSound: Sound? = null
            list.forEach { publishSound ->
                if (publishSound.type == ValueOf.SoundType.background) {
                    bgSound = publishSound
                }
            }
            bgSound?.let {
                val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
                api.recordBrowser(it.resourceId, ValueOf.ElementFileType.MUSIC.materialType)
                    .buildScheduler()
                    .subscribe(Consumer {
                        Logger.t(TAG).d("记录成功 ", it.code)
                    }, Consumer {
                        Logger.t(TAG).d("记录失败 => %s", it.localizedMessage)
                    })
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens change nothing here.
        if (resultCode != Activity.RESULT_OK) return
        if (
            requestCode == MY_MUSIC_REQUEST_CODE
            || requestCode == RECORD_REQUEST_CODE
            || requestCode == MUSIC_LIB_REQUEST_CODE
            || requestCode == REQUEST_DEATCH_VIDEO
        ) {
            // Any of the four screens may have changed the template's sounds, so the preview
            // reloads them and restarts.
            previewParentLayout.updateSound()
            previewParentLayout.startPreview(true)
        }
        // After recording, the tab is left as it was; for the other screens a "type" extra equal
        // to the RECORD value selects the record tab, and a missing extra (0) or any other value
        // selects music.
        if (requestCode != RECORD_REQUEST_CODE) {
            val type = data?.getIntExtra("type", 0)
            if (type != null && type == BaseMusicFragment.MusicType.RECORD.value) selectTab(1) else selectTab(0)
        }

        // Returning with MUSIC_LIB_REQUEST_CODE, from either library screen, also reports the
        // chosen background sound.
        if (resultCode == Activity.RESULT_OK && requestCode == MUSIC_LIB_REQUEST_CODE) {
            recordMusicBrowser()
        }
    }

    override fun showloading(msg: String) {
        showLoadingDialog(msg, true)
    }

    // Redraws the current tab once presenter work ends, so the buttons match the changed sounds.
    override fun hideloading() {
        hideLoadingDialog()
        showView(currentTab)
    }

    // Each show*Layout hides the other two panels and the volume panel, then shows the bottom bar,
    // the tab strip and its own panel.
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

    // Playback is paused before the clip panel opens; without a music sound nothing opens and the
    // preview stays paused.
    private fun showClipLayout() {
        previewParentLayout.pausePreview()
        SceneEntitySetMgr.getMusicSound()?.let {
            music_clip_layout.show(it)
        }
    }

    private fun showRecordLayout() {
        setVisible(false, music_content_layout, local_content_layout, volume_layout)
        setVisible(true, bottom_layout, record_content_layout, music_tab)
        if (SceneEntitySetMgr.hasRecord()) {
            btn_add_record.text = getString(R.string.replace_record)
            val sound = SceneEntitySetMgr.getRecordSound()
            // hasRecord is taken to mean getRecordSound is non-null; if the two disagree, the !!
            // throws.
            updateRecordUi(true, sound!!)
        } else {
            btn_add_record.text = getString(R.string.add_record)
            updateRecordUi(false)
        }
    }

    private fun showLocalLayout() {
        setVisible(false, music_content_layout, record_content_layout, volume_layout)
        setVisible(true, bottom_layout, local_content_layout, music_tab)
    }

    @SuppressLint("SetTextI18n")
    private fun showVolumeUi() {
        eventU("music_click_volume")
        // The tab strip is hidden as well, so the only way out is the complete button or back.
        setVisible(false, music_content_layout, record_content_layout, local_content_layout, music_tab)
        setVisible(true, volume_layout)
        if (SceneEntitySetMgr.hasMusic()) {
            SceneEntitySetMgr.getMusicSound()?.let {
                // Setting progress in code also fires onProgressChanged, which writes the value
                // back into the sound and refreshes the preview volume.
                musicVolumeSeekBar.progress = it.volume
            }
            musicVolumeSeekBar.thumb = getDrawable(R.drawable.music_volume_seekbar_thumb_normal)
        } else {
            musicVolumeSeekBar.thumb = getDrawable(R.drawable.music_volume_seekbar_thumb_unable)
        }
        if (SceneEntitySetMgr.hasRecord()) {
            SceneEntitySetMgr.getRecordSound()?.let {
                recordVolumeSeekBar.progress = it.volume
            }
            recordVolumeSeekBar.thumb = getDrawable(R.drawable.music_volume_seekbar_thumb_normal)
        } else {
            recordVolumeSeekBar.thumb = getDrawable(R.drawable.music_volume_seekbar_thumb_unable)
        }
        // Taken before the disabled bars are reset to 50 below, so a missing sound's snapshot
        // keeps the bar's earlier position.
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

        // A bar is draggable only when its sound exists, since its progress would otherwise write
        // into nothing.
        recordVolumeSeekBar.isEnabled = SceneEntitySetMgr.hasRecord()
        musicVolumeSeekBar.isEnabled = SceneEntitySetMgr.hasMusic()
    }

    override fun onResume() {
        super.onResume()
        // Redraws after returning from child screens; onActivityResult runs before onResume, so
        // this repeats its selectTab.
        showView(currentTab)
        music_clip_layout.resume()
    }

    override fun onPause() {
        super.onPause()
        previewParentLayout.pausePreview()
        music_clip_layout.pause()
    }

    // The preview, permission subscriptions and clip panel are torn down here; the draft-save
    // subscription is held by the presenter instead.
    override fun onDestroy() {
        super.onDestroy()
        previewParentLayout.cancelPreview()
        compositeDisposable.clear()
        music_clip_layout.release()
    }

    // Swaps icons, colours and labels between filled and empty states and enables the edit and
    // delete buttons only when a recording exists. An empty title shows a fixed fallback label.
    private fun updateRecordUi(enable: Boolean, sound: Sound? = null) {
        if (enable) {
            ic_record.setImageResource(R.drawable.ic_small_record_normal)
            tv_record.setTextColor(enableColor)
            tv_record.text = if (TextUtils.isEmpty(sound?.title)) "你的录音" else sound?.title

            ic_record_volume.setImageResource(R.drawable.ic_volume_normal)
            tv_record_volume_name.setTextColor(enableColor)

            ic_record_delete.setImageResource(R.drawable.ic_media_detele_normal)
            tv_record_delete_name.setTextColor(enableColor)

            btnRecordEdit.isEnabled = true
            btnRecordDelete.isEnabled = true
        } else {
            ic_record.setImageResource(R.drawable.ic_small_record_unenable)
            tv_record.setTextColor(unenableColor)
            tv_record.text = "试试给视频添加画外音吧"

            ic_record_volume.setImageResource(R.drawable.ic_volume_unenable)
            tv_record_volume_name.setTextColor(unenableColor)

            ic_record_delete.setImageResource(R.drawable.ic_media_detele_unenable)
            tv_record_delete_name.setTextColor(unenableColor)

            btnRecordEdit.isEnabled = false
            btnRecordDelete.isEnabled = false
        }
    }

    // Same pattern for music, with the clip button also tied to the enabled state; a null music
    // title sets the label to null.
    private fun updateMusicUi(enable: Boolean, music: Sound? = null) {
        if (enable) {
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

    // fromUser is not checked, so both dragging and progress set in code update the sound volume.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar) {
            recordVolumeSeekBar -> setRecordVolume(progress)
            musicVolumeSeekBar -> setMusicVolume(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    // Writes the volume straight into the record sound in the template model, then asks the
    // preview to reapply volumes; with no recording only the label changes.
    @SuppressLint("SetTextI18n")
    private fun setRecordVolume(progress: Int) {
        tv_record_volume.text = "$progress%"
        SceneEntitySetMgr.getRecordSound()?.let {
            it.volume = progress
        }
        previewParentLayout.updateVolume()
    }

    @SuppressLint("SetTextI18n")
    private fun setMusicVolume(progress: Int) {
        tv_music_volume.text = "$progress%"
        SceneEntitySetMgr.getMusicSound()?.let {
            it.volume = progress
        }
        previewParentLayout.updateVolume()
    }

    // MusicActivityDraftSaver runs on the io scheduler and its Boolean result returns on the main
    // thread. Both the false result and an error hide the loading dialog and show the failure
    // toast. The disposable goes to the presenter, not compositeDisposable.
    private fun saveToDraft() {
        eventU("issue_click_draft_save")

        showLoadingDialog(getS(R.string.saving_to_draft))

        val disposable = Observable.just(true)
            .map(MusicActivityDraftSaver)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it) {
                    ToastUtils.show(R.string.save_to_draft_success)
                    hideLoadingDialog()
                } else {
                    ToastUtils.show(R.string.draft_save_failure)
                    hideLoadingDialog()
                }
            }, Consumer {
                hideLoadingDialog()
                ToastUtils.show(R.string.draft_save_failure)
                Logger.d(it.toString())
                it.printStackTrace()
            })

        mPresenter.addDisposable(disposable)
    }

    override fun getResId(): Int {
        return R.layout.activity_music
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    // The MusicView mix-audio callbacks take no action on this screen.
    override fun mixAudioFailure() {
    }

    override fun mixAudioSuccess() {
    }
}
