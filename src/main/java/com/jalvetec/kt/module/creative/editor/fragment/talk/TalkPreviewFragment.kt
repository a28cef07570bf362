/*
 * Shows the AI talk preview and forwards its taps to eventListener for template, background and
 * role changes and for watermark removal. The host sends changes back through the public methods,
 * and most of these delegate to viewPreview. loadTemplateModel also reshapes the preview to match
 * the template's orientation, and watermark state is mirrored into AiTalkMgr.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.mgr.AiTalkMgr
import com.jalvetec.kt.module.creative.editor.activity.aitalk.BaseAiTalkInterface
import com.jalvetec.kt.module.creative.editor.databinding.FragmentTalkPreviewBinding
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkVipTipDialog
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.operations.sensor.trackEvent

class TalkPreviewFragment : AbsBindFragment<FragmentTalkPreviewBinding>() {

    /**
     * Set by the host. While it is null, taps here do nothing beyond the tracking calls.
     */
    var eventListener: PreviewEventListener? = null

    /**
     * Extends BaseAiTalkInterface, which supplies the hasVipRights and openVipTipDialog calls used
     * by the watermark button.
     */
    interface PreviewEventListener : BaseAiTalkInterface {
        fun onClickRole(sprite: Sprite)
        fun onClickReplaceBg()
        fun onClickReplaceTemplate()
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.llAiTalkReplaceTemplate.onClick {
            eventListener?.onClickReplaceTemplate()
            trackEvent("LaipicAppAIEditorClick", "click_type" to "更换")
        }
        layout.aiTalkSelectBg.onClick {
            eventListener?.onClickReplaceBg()
        }
        // Tracking runs before the rights check, so every tap is counted. Without VIP rights the
        // tip dialog opens instead; with no listener, only tracking happens.
        layout.aiTalkWaterMarkDel.onClick {
            trackEvent("LaipicAppAIEditorClick", "click_type" to "关闭水印")
            if (eventListener?.hasVipRights() == true) {
                setWaterMark(false)
            } else {
                eventListener?.openVipTipDialog(TalkVipTipDialog.TipType.WATER_MARK)
            }
        }
        layout.viewPreview.selectSpriteListener = { sprite ->
            eventListener?.onClickRole(sprite)
        }
        layout.viewPreview.cornerSize = 8F.getDp()
    }

    /**
     * Keeps four things in step: the rendered watermark, the delete button (shown while enabled),
     * the VIP badge (shown while disabled) and the shared AiTalkMgr flag.
     */
    fun setWaterMark(enable: Boolean) {
        layout.viewPreview.enableWaterMark(enable)
        layout.aiTalkWaterMarkDel.setVisible(enable)
        layout.aiTalkWaterMarkVip.setVisible(!enable)
        AiTalkMgr.isWaterMarkEnable = enable
    }

    /**
     * A null template is ignored. Otherwise the model is loaded and the preview is reshaped from
     * its optimized field.
     */
    fun loadTemplateModel(templateModel: TemplateModel?) {
        templateModel?.let {
            layout.viewPreview.loadTemplateModel(it)
            updatePreviewViewDirection(it.optimized)
        }
    }

    /**
     * Example: "Horizontal" gives a 16:9 box with 16dp margins all round. Any other value, null
     * included, gives 9:16 with 80dp side margins and 16dp top and bottom margins. The match is
     * case-sensitive.
     */
    private fun updatePreviewViewDirection(direction: String?) {
        layout.viewPreview.run {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                val vertical = 16F.getDpInt()
                if (direction == "Horizontal") {
                    dimensionRatio = "16:9"
                    val horizontal = 16F.getDpInt()
                    setMargins(horizontal, vertical, horizontal, vertical)
                } else {
                    dimensionRatio = "9:16"
                    val horizontal = 80F.getDpInt()
                    setMargins(horizontal, vertical, horizontal, vertical)
                }
            }
        }
    }

    fun bgBlur(blur: Float) {
        layout.viewPreview.bgBlur(blur)
    }

    fun bgUrlChange() {
        layout.viewPreview.currentBgUrlChange()
    }

    fun onRoleChange(metaModel: MetaModel) {
        // Whichever callback runs, success or failure, closes the loading dialog shown here. The
        // failure path also shows a toast.
        showLoadingDialog()
        layout.viewPreview.currentRoleChangeTo(metaModel, {
            hideLoadingDialog()
        }, {
            toastS(this)
            hideLoadingDialog()
        })
    }

    fun onDubChange(aiSpeakerBean: AiSpeakerBean) {
        layout.viewPreview.currentDubChangeTo(aiSpeakerBean)
    }

    fun cancelSelectRole() {
        layout.viewPreview.cancelSelectRole()
    }

    fun restoreLastSprite() {
        layout.viewPreview.restoreLastSprite()
    }
}
