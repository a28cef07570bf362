/*
 * A confirmation dialog shown before export: the user edits the title (up to 32 characters),
 * switches audio and subtitles on or off, and can pick a voice. onDialogCreated reads the external
 * fields once, so they must be set before the dialog is created. The two switches are linked:
 * turning subtitles on forces audio on, and turning audio off forces subtitles off. Confirm checks
 * the input, dismisses the dialog and reports the audio state, the subtitle state and the title.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogExportConfirmBinding
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.base.dialog.BaseBindingDialog
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.utils.edittext.NotEnterFilter

class PPTExportConfirmDialog(context: Context) : BaseBindingDialog<KtAiPptDialogExportConfirmBinding>(context) {

    private val MAX_TEXT_LENGTH = 32

    //外部参数
    var title: String? = null
    /**
     * Only decides the starting state of the subtitle switch and feeds the language check against
     * the selected voice.
     */
    var subtitleText: String? = null
    var selectAudio: AiSpeakerBean? = null
    /**
     * A value of 0 shows the animation settings and requires a voice whenever audio is on; any
     * other value hides those settings.
     */
    var exportType: Int = 0
    var onChangeAudio: (() -> Unit)? = null
    /**
     * The parameters are, in order: audio switch on, subtitle switch on, title text.
     */
    var onConfirmClick: ((Boolean, Boolean, String) -> Unit)? = null

    override fun onDialogCreated() {
        //点击确定
        layout.tvConfirm.onClick {
            onConfirmClick()
        }
        //点击音频开关
        layout.swAudio.onClick {
            // Each switch toggles by inverting its own isSelected state.
            onAudioButtonChange(!it.isSelected)
        }
        //点击字幕开关
        layout.swSubtitle.onClick {
            onSubtitleButtonChange(!it.isSelected)
        }
        //点击音频
        layout.clAudio.onClick {
            onChangeAudio?.invoke()
        }
        //点击取消
        layout.tvCancel.onClick {
            dismiss()
        }
        //文字输入监听
        layout.edTitle.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateTextTip()
            }
        })
        //输入过滤
        layout.edTitle.filters = (arrayOf(EmojiFilter(), NotEnterFilter(), InputFilter.LengthFilter(MAX_TEXT_LENGTH)))
        // The filters are set before this call, so a preset title is also cut to 32 characters.
        title?.let{
            layout.edTitle.setText(it)
        }
        // Called explicitly because with a null title no text change fires, and the counter must
        // still read 0/32.
        updateTextTip()
        updateAudioView(selectAudio)
        onSubtitleButtonChange(!subtitleText.isNullOrBlank())
        layout.clAnimationSettings.visibility = if (exportType == 0) View.VISIBLE else View.GONE
        setCanceledOnTouchOutside(false)
    }

    /**
     * 更新音色部分的UI
     */
    fun updateAudioView(audio: AiSpeakerBean?) {
        this.selectAudio = audio
        audio?.let{
            loadImage(context, it.iconUrl.realUrl(), layout.ivAudioAvatar)
            layout.tvAudioName.text = it.sourceName
            val tag = it.description
            layout.tvAudioTag.visibility = if(tag.isNullOrBlank()) View.GONE else View.VISIBLE
            layout.tvAudioTag.text = tag
        }
        // The warning shows only when subtitleText is not null and the selected voice's
        // supportLanguage returns false. A null subtitle or a null voice counts as a match.
        layout.tvAudioNoMatch.visibility = if(checkAudioAndTextMatch()) View.GONE else View.VISIBLE
        // This runs after the label update; switching audio off then hides the warning again.
        onAudioButtonChange(audio != null)
    }

    private fun checkAudioAndTextMatch(): Boolean {
        return subtitleText?.let { selectAudio?.supportLanguage(context, it,  true) }?:true
    }

    private fun updateTextTip() {
        val length = layout.edTitle.text.length
        // For example, 5 characters gives "5/32".
        layout.tvTitleLimit.text = "$length/${MAX_TEXT_LENGTH}"
    }

    //点击确定按钮
    private fun onConfirmClick() {
        val text = layout.edTitle.text.toString()
        if(text.isBlank()) {
            toastS("标题不能为空哦")
            return
        }
        // A voice is required only for exportType 0 with audio switched on.
        if(exportType == 0 && layout.swAudio.isSelected && selectAudio == null) {
            toastS("请先选择音色")
            return
        }

        // The dialog is dismissed before the callback runs.
        dismiss()
        onConfirmClick?.invoke(layout.swAudio.isSelected, layout.swSubtitle.isSelected, text)
    }

    //音频开关状态改变
    private fun onAudioButtonChange(isSelect: Boolean) {
        layout.swAudio.isSelected = isSelect
        layout.clAudio.visibility = if(isSelect) View.VISIBLE else View.GONE
        if(!isSelect) {
            layout.tvAudioNoMatch.visibility = View.GONE
            // This cascade cannot loop, because onSubtitleButtonChange(false) does not call back
            // into this method.
            onSubtitleButtonChange(false)
        }
    }

    //字幕开关状态改变
    private fun onSubtitleButtonChange(isSelect: Boolean) {
        layout.swSubtitle.isSelected = isSelect
        if (isSelect) {
            // Forcing audio on ends the recursion because that branch does not touch subtitles.
            // The no-match warning is not re-checked on this path.
            onAudioButtonChange(true)
        }
    }
}
