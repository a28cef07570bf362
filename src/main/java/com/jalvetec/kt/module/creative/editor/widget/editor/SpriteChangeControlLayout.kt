/*
 * Wraps a timeline view with play, undo/redo and scene-time buttons, and connects that timeline to
 * the editor. Outside code pushes data in through the change*, audio and record methods. These
 * turn sprites and sounds into AnimBean and AudioBean values for the timeline. Timeline callbacks
 * flow back out to the EditorProxy given to bindEditorProxy, and to the current sprite or scene in
 * SceneEntitySetMgr. Click handlers are supplied from outside, while button enable states are
 * worked out here from the revoke helpers and the current scene length.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.google.gson.Gson
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.bean.AnimBean
import com.jalvetec.kt.module.creative.core.model.bean.AudioBean
import com.jalvetec.kt.module.creative.core.model.bean.RecordLimitInfoBean
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetEditChangeControlLayoutBinding
import com.jalvetec.kt.module.creative.editor.utils.revoke.canRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.canUnRevoke
import com.jalvetec.kt.module.creative.editor.widget.editor.audio.AnimProgressView
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.StayAnim
import com.jalvetec.kt.module.entity.local.creative.tempalte.valid

class SpriteChangeControlLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
    AnimProgressView.OnSlideProgressChangeListener, AnimProgressView.OnAnimProgressChangeListener
    , AnimProgressView.OnAudioProgressChangeListener {

    // Null until bindEditorProxy is called; every call forwarded to the editor is skipped while it
    // is null.
    private var mEditorProxy: EditorProxy? = null

    // Inflated by this initializer before the init block runs, so initView can attach and wire the
    // views.
    private val binding = WidgetEditChangeControlLayoutBinding.inflate(layoutInflater)

    init {
        initView(context, attrs, defStyleAttr)
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        mEditorProxy = editorProxy
    }

    // With null attrs the method returns before adding the inflated root, so no child view is
    // attached and no listeners or button states are set. Otherwise this layout registers itself
    // for the timeline's slide, animation and audio callbacks.
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        attrs ?: return
        addView(binding.root, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        binding?.apply {
            animPg.setOnSlideProgressChangeListener(this@SpriteChangeControlLayout)
            animPg.setOnAnimProgressChangeListener(this@SpriteChangeControlLayout)
            animPg.setOnAudioProgressChangeListener(this@SpriteChangeControlLayout)
            // The touch-up listener is registered only if guide mode is on at construction; the
            // inner check means nothing is posted if guide mode has ended by the time a finger
            // lifts.
            if (SceneEntitySetMgr.isGuide) {
                // 引导模式下抬手时发送当前引导步骤
                animPg.setOnTouchUpListener {
                    if (SceneEntitySetMgr.isGuide) {
                        SceneEntitySetMgr.step?.let {
                            RxBus.getDefault().post(CreativeGuideEvent(it.first, it.second))
                        }
                    }
                }
            }
            // Play starts enabled; both revoke buttons start off and are then set from the revoke
            // history when a scene exists.
            ivPlay.isEnabled = true
            ivRedo.isEnabled = false
            ivUndo.isEnabled = false
            checkRevokeEnable()
        }
    }

    fun getProgress() = binding.animPg.progress

    fun setProgress(progress: Float) {
        binding.animPg.progress = progress
    }

    // With no current scene both buttons keep their state; otherwise ivRedo follows canRevoke and
    // ivUndo follows canUnRevoke.
    fun checkRevokeEnable() {
        //判断撤销功能
        SceneEntitySetMgr.mCurrScene ?: return
        binding.ivRedo.isEnabled = canRevoke()
        binding.ivUndo.isEnabled = canUnRevoke()
    }

    fun setOnRevokeClickListener(listener: OnClickListener) {
        binding.ivRedo.setOnClickListener(listener)
    }

    fun setOnUnRevokeClickListener(listener: OnClickListener) {
        binding.ivUndo.setOnClickListener(listener)
    }


    fun setOnSceneTimeAddClickListener(listener: OnClickListener) {
        binding.ivAddTime.setOnClickListener(listener)
    }

    fun setOnSceneTimeSubClickListener(listener: OnClickListener) {
        binding.ivSubTime.setOnClickListener(listener)
    }

    fun setOnPreviewClickListener(listener: OnClickListener) {
        binding.ivPlay.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {

    }

    fun reset() {
        checkRevokeEnable()
    }

    // Sets both revoke buttons directly, without consulting the history as checkRevokeEnable does.
    fun enableChangeControl(isEnable: Boolean) {
        binding.ivRedo.isEnabled = isEnable
        binding.ivUndo.isEnabled = isEnable
    }

    // Scene length in seconds from the last changeSceneMaxTime call; operationButtonEnable reuses
    // it to rederive the minus button.
    private var mSceneTime = 10f

    // A null sceneTime changes nothing. The default progress of -1 is passed to the timeline as
    // is. The minus button is enabled only above one second: 1f shows "1.0s" and disables it,
    // while 1.5f keeps it enabled.
    fun changeSceneMaxTime(sceneTime: Float?, progress: Float = -1f) {
        sceneTime ?: return
        mSceneTime = sceneTime
        binding.animPg.setMaxProgress(sceneTime, progress)
        binding.tvSceneTime.text = "${sceneTime}s"
        binding.ivAddTime.isEnabled = true
        binding.ivSubTime.isEnabled = sceneTime > 1f
    }

    // Builds one AnimBean from the sprite's timing for the timeline; a null sprite sends null
    // instead.
    fun changeSpriteSelectedStatus(sprite: Sprite?) {
        sprite?.run {
            // Zero-duration default, used when the sprite has neither an animation graph nor an
            // attached animation.
            val anim = StayAnim(0f, 0, false, false)
            var stay: Any = anim
            val animGraph = this.stayEffect.animationGraphs
            // The first graph supplies duration and loop, with count fixed at 1.
            if (animGraph?.isNotEmpty() == true) {
                animGraph.first().let {
                    anim.duration = it.duration
                    anim.count = 1
                    anim.loop = it.loop
                }
            }
            val attachAnim = this.stayEffect.attachAnim
            // The first attached animation, if present, replaces the graph-derived values entirely
            // by parsing its JSON data as a StayAnim.
            if (attachAnim?.isNotEmpty() == true) {
                attachAnim.first().let {
                    stay = Gson().fromJson(it.data, StayAnim::class.java)
                }
            }
            // Enter time is the enter effect's duration and exit time a fixed 0.5 seconds, each
            // only when that effect is valid and otherwise 0.
            binding.animPg.setAnimBean(
                AnimBean(
                    this.startTime,
                    if (this.enterEffect.valid()) this.enterEffect!!.duration else 0f,
                    if (this.exitEffect.valid()) 0.5f else 0f,
                    this.stayEffect.duration,
                    (stay as StayAnim).duration,
                    (stay as StayAnim).count,
                    (stay as StayAnim).loop,
                    this.localData.endTime
                )
            )
        } ?: binding.animPg.setAnimBean(null)
    }

    fun changePgMode(mode: Int, refresh: Boolean) {
        binding.animPg.changeMode(mode, refresh)
    }

    fun getCurrentMode() = binding.animPg.getCurrentMode()

    // Sound times are milliseconds but the timeline uses seconds, so a startTime of 2500 becomes
    // 2.5f. A sound with no pcm data gets a random waveform. A null list sends an empty list.
    fun changeAudioMode(soundList: ArrayList<Sound>?) {
        val audioList = arrayListOf<AudioBean>()
        soundList?.forEach {
            val pcmList = it.pcmList
            audioList.add(
                AudioBean(
                    it.url,
                    it.startTime / 1000f,
                    it.endTime / 1000f,
                    (pcmList ?: creativePcmList()),
                    isSelected = it.isSelected
                )
            )
        }
        // Sorted by start time so the timeline receives sounds in order.
        if (audioList.size > 1) {
            audioList.sortBy { bean -> bean.startTime }
        }
        binding.animPg.setAudioList(audioList)
    }

    fun updateAudioBean(url: String, startTime: Float, endTime: Float) {
        binding.animPg.updateAudioBean(url, startTime, endTime)
    }

    fun cancelSceneSoundSelected() {
        binding.animPg.cancelAudioSelected()
    }

    fun recordPrepare() {
        binding.animPg.startRecordPrepare()
    }

    fun startRecord(startTime: Float) {
        binding.animPg.startRecord(startTime)
    }

    fun updateRecordProgress(progress: Float, startTime: Float, endTime: Float, pcm: Int) {
        binding.animPg.updateRecordProgress(progress, startTime, endTime, pcm)
    }

    fun endRecord(save: Boolean) {
        binding.animPg.endRecord(save)
    }

    fun getRecordEndWave() = binding.animPg.getRecordEndWave()

    fun setAnimPgEnable(enable: Boolean) {
        binding.animPg.isEnabled = enable
    }

    // 100 random amplitudes, each from 0 to 254, because Math.random stays below 1 (255 × 0.999
    // truncates to 254).
    private fun creativePcmList(): ArrayList<Int> {
        val pcmList = arrayListOf<Int>()
        for (index in 0 until 100) {
            pcmList.add((255 * Math.random()).toInt())
        }
        return pcmList
    }


    // The three slide callbacks all send the same progress value to the editor canvas.
    override fun onProgressChanged(progress: Float) {
        mEditorProxy?.setCurrentCanvasProgress(progress)
    }

    override fun onStartTrackingTouch(progress: Float) {
        mEditorProxy?.setCurrentCanvasProgress(progress)
    }

    override fun onStopTrackingTouch(progress: Float) {
        mEditorProxy?.setCurrentCanvasProgress(progress)
    }

    // Writes the dragged timing back into the current sprite: a start of 2 and an end of 5 give a
    // stay duration of 3. It then asks the editor to re-sort sprites with dataChange set. A null
    // bean does nothing.
    override fun onProgressChangedAnim(bean: AnimBean?) {
        bean?.run {
            SceneEntitySetMgr.getCurrentSprite()?.apply {
                this.startTime = bean.startTime
                this.stayEffect.duration = bean.endTime - bean.startTime
                this.localData.endTime = bean.endTime
            }
            mEditorProxy?.changeSpriteSort(dataChange = true)
        }
    }

    override fun onRecordPrepareLimit(bean: RecordLimitInfoBean) {
        mEditorProxy?.updateRecordLimitInfo(bean)
    }

    // Selects the first scene sound whose url matches the touched bean; with no scene or no match
    // nothing happens.
    override fun onStartTouchAudio(bean: AudioBean, index: Int) {
        SceneEntitySetMgr.mCurrScene?.sound?.firstOrNull { it.url == bean.url }?.run {
            mEditorProxy?.setPgSelectedSceneSound(this)
        }
    }

    // Disabling forces both buttons off, but enabling rederives them from the history rather than
    // forcing them on.
    fun revokeFunctionEnable(enable: Boolean) {
        if (enable) {
            checkRevokeEnable()
        } else {
            binding.ivRedo.isEnabled = false
            binding.ivUndo.isEnabled = false
        }
    }

    // On enable, the minus button again follows the above-one-second rule using mSceneTime instead
    // of simply turning on.
    fun operationButtonEnable(enable: Boolean) {
        binding.ivPlay.isEnabled = enable
        if (enable) {
            binding.ivAddTime.isEnabled = true
            binding.ivSubTime.isEnabled = mSceneTime > 1f
        } else {
            binding.ivAddTime.isEnabled = false
            binding.ivSubTime.isEnabled = false
        }
    }

    // Converts seconds back to milliseconds by truncation (2.5 → 2500, 1.2345 → 1234) and passes
    // true as the second argument.
    override fun onEndTouchAudio(bean: AudioBean?) {
        bean?.run {
            mEditorProxy?.updateSceneSound(
                Sound(
                    url = bean.url,
                    startTime = (bean.startTime * 1000).toInt(),
                    endTime = (bean.endTime * 1000).toInt()
                ), true
            )
        }
    }

    fun enableSeeAllTouch(b: Boolean) {
        binding.animPg.enableSeeAllTouch(b)
    }

    fun getCreativeGuideStep2TouchScale() = binding.animPg.getCreativeGuideStep2TouchScale()

    fun getCreativeGuideStep3TouchScale() = binding.animPg.getCreativeGuideStep3TouchScale()

}
