/*
 * Runs a text-to-speech editor screen where the user types text, picks a dubbing voice from an
 * embedded MetaAiDubbingFragment, and then previews or exports generated audio. Preview and export
 * both go through createAudioUrl. It validates the input, records a hash of the text and voice,
 * and asks TextAudioViewModel to generate audio. The audioUrlCallback result either plays the
 * returned URL or hands off to the listener's export. Comparing content hashes lets the preview
 * button resume audio that is already loaded instead of generating it again. Playback runs through
 * the shared AudioPlayUtils object, whose status callback is set in init and replaced with a no-op
 * in onDestroyView.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DFragmentTalkingPhotoTextEditorBinding
import com.jalvetec.design.ai.tp.vm.TextAudioViewModel
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.ui.frag.MetaAiDubbingFragment
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.launch

class TPTextEditorFragment :
    TPBaseFragment<BasePresenter, DFragmentTalkingPhotoTextEditorBinding>() {

    /**
     * Set after the over-limit toast has been shown while typing, so the toast appears once per
     * crossing of the limit rather than on every keystroke.
     */
    private var isTipMaxText = false
    private val MAX_TEXT_LENGTH = 500

    private val viewModel: TextAudioViewModel by viewModels()
    private var mFragment: MetaAiDubbingFragment? = null
    private var mUseAudio: AudioAiSource? = null
    /**
     * Hash of the content whose preview audio was last generated; the starting value of -1 means
     * no preview has been generated yet.
     */
    private var mLastContentHash: Int = -1
    private var mRequestContentHash: Int = -1

    override fun init(savedInstanceState: Bundle?) {
        layout.tvExport.round(6f, Color.parseColor("#212121"))
        layout.edTextInput.round(4f, Color.parseColor("#F6F6F6"))
        layout.edTextInput.filters = arrayOf(InputFilter.LengthFilter(MAX_TEXT_LENGTH))
        // Runs once before the watcher is attached, so the counter shows the current length (for
        // example "0/500") right away.
        updateTextLengthTip()
        layout.edTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateTextLengthTip()
            }
        })
        initFragment()
        // Re-applies any voice already held in mUseAudio so the avatar and title show it again;
        // with null it only reassigns the field.
        setUseAudio(mUseAudio)
        setListener()
        initObservable()
    }

    private fun setListener() {
       // Decides the click: pause if playing; resume if the player is initialized and the text and
       // voice hash matches the last generated preview; otherwise generate a new preview.
       layout.viewPreviewClick.onClick {
            val isPlaying = AudioPlayUtils.isPlaying()
            JalvetecLogger.d("当前音频状态 $isPlaying,${AudioPlayUtils.mState}")
            if (isPlaying) {
                AudioPlayUtils.pause()
                return@onClick
            }
            val changeHash = getDataHash()
            if (AudioPlayUtils.isInitialized() && mLastContentHash == changeHash) {
                AudioPlayUtils.play()
                return@onClick
            }
            previewAudio()
        }
        layout.tvExport.onClick {
            onClickExport()
        }
    }

    // Hash of the current text and dubbing, used to tell whether the generated audio is still up to date
    private fun getDataHash(): Int {
        // Joins the two hashes as text, e.g. "123-456", and hashes that string; with no voice, the
        // audio part is the text "null".
        val text = getEdittext().hashCode()
        val audio = mUseAudio?.hashCode()
        return (text.toString() + "-" + audio).hashCode()
    }
    fun getEdittext(): String {
        return layout.edTextInput.editableText.trim().toString()
    }

    fun getAudio(): AudioAiSource? {
        return mUseAudio
    }

    override fun getAudioUrl(): String? {
        return viewModel.useAudioUrl
    }

    private fun initObservable() {
        AudioPlayUtils.onPlayStatChange = {
            val isPlaying = it == AudioPlayUtils.State.Playing
            onPreviewStatusUpdate(isPlaying)
        }
        viewModel.loadingCallback.observe(this) {
            if (it) {
                this.showLoadingDialog()
            } else {
                this.hideLoadingDialog()
            }
        }
        viewModel.audioUrlCallback.observe(this) {
            // Records the hash taken at request time, so an edit made while generation was
            // running still forces a new generation.
            hideLoadingDialog()
            val url = it.first
            // A true flag plays the URL and marks the requested content as current; a false flag
            // skips playback and calls the listener's export.
            if (it.second) {
                mLastContentHash = mRequestContentHash
                AudioPlayUtils.playAudio(url)
            } else {
                this.listener?.onExportClick()
            }
        }
    }

    private fun onPreviewStatusUpdate(isPlaying: Boolean) {
        if (isPlaying) {
            layout.ivTtsPlay.setImageResource(R.drawable.ic_talking_pause)
        } else {
            layout.ivTtsPlay.setImageResource(R.drawable.ic_talking_play)
        }
    }

    private fun initFragment() {
        if (mFragment == null) {
            // The default voice applies only while the user has not picked one, so a later default
            // never overrides a user's choice.
            mFragment = MetaAiDubbingFragment(isTalkingPhoto = true).apply {
                setOnSelectCallback {
                    setUseAudio(it)
                }
                setOnDefaultAIDubbingCallback {
                    if (mUseAudio == null) {
                        setUseAudio(it)
                    }
                }
            }
        }
        mFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.ff_container, it)
            // commitAllowingStateLoss lets the commit go ahead even if the host state has already
            // been saved, instead of throwing.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun setUseAudio(bean: AudioAiSource?) {
        mUseAudio = bean
        // A null bean clears the selection but leaves the previous avatar and title on screen.
        if (bean == null) return
        bean.apply {
            loadImage(requireContext(), iconUrl, layout.ivTtsAvatar)
            layout.tvTtsTitle.text = "当前配音: $sourceName"
        }
    }

    private fun stopAudioPlay() {
        if (AudioPlayUtils.isPlaying()) {
            AudioPlayUtils.stop()
        }
    }

    private fun previewAudio() = createAudioUrl(true)

    private fun createAudioUrl(isPreview: Boolean) {
        lifecycleScope.launch {
            // Any playing audio is stopped before validation, and the hash is captured just before
            // the request, so later edits make the result stale.
            stopAudioPlay()
            if (!verifyBeforeCreateAudio()) return@launch
            val textStr = layout.edTextInput.editableText.trim().toString()
            mRequestContentHash = getDataHash()
            viewModel.generatorAudio(textStr, mUseAudio, isPreview)
        }
    }

    private fun onClickExport() {
        createAudioUrl(false)
    }

    /**
     * Checks run in order: voice chosen, text not blank, length within limit, then voice language
     * support; the first failure shows a toast and returns false.
     */
    private fun verifyBeforeCreateAudio(): Boolean {
        val audioSource = mUseAudio
        if (audioSource == null) {
            "请先选择配音".toastS()
            return false
        }
        val textStr = layout.edTextInput.editableText.trim().toString()
        if (textStr.isBlank()) {
            "请输入内容".toastS()
            return false
        }
        if (textStr.length > MAX_TEXT_LENGTH) {
            "您已超过最大字数，请修改文本。".toastS()
            return false
        }
        audioSource
        if (!audioSource.supportLanguage(requireContext(), textStr)) {
            "语言不支持，请更换配音".toastS()
            return false
        }
        return true
    }

    private var lastTextLength = 0
    /**
     * Example: typing up to 500 characters shows the toast once; deleting down to 499 resets the
     * flag, so reaching 500 again shows it again.
     */
    private fun updateTextLengthTip() {
        val length = layout.edTextInput.length()
        if (length > lastTextLength) {
            if (length >= MAX_TEXT_LENGTH) {
                if (!isTipMaxText) {
                    "您已超过最大字数，请修改文本。".toastS()
                    isTipMaxText = true
                }
            }
        } else if (length < lastTextLength) {
            if (isTipMaxText && length < MAX_TEXT_LENGTH) {
                isTipMaxText = false
            }
        }
        lastTextLength = length
        this.layout.tvTextLength.text = "$length/${MAX_TEXT_LENGTH}"
    }

    override fun handleBack(): Boolean {
        // Stops playback before leaving so audio does not continue after back navigation.
        stopAudioPlay()
        return super.handleBack()
    }

    override fun onDestroyView() {
        // Replaces the shared player's callback with a no-op so status changes after the view is
        // destroyed no longer touch this fragment's views.
        AudioPlayUtils.onPlayStatChange = {}
        super.onDestroyView()
    }
}
