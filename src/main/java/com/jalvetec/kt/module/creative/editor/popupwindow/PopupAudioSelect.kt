/*
 * Shows a small popup of audio source choices above an anchor view, turning each tap into a call
 * on AudioSrcSelKit and then closing itself. The layout is inflated lazily on the first show, not
 * in the constructor. Because of that, the hide requests can come before or after inflation:
 * initView applies flags that were already set, while hideLib and hideRecord act at once when the
 * views exist. Each hide remeasures the content and resizes the window to the smaller popup.
 */
package com.jalvetec.kt.module.creative.editor.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.inf.music.AudioSelectListener
import com.jalvetec.kt.module.creative.editor.utils.AudioSrcSelKit

class PopupAudioSelect(val context: Context) : PopupWindow() {
    /**
     * Setting this also passes the listener to audioSelectKit, so selections made through the kit
     * reach the same listener.
     */
    var audioSelectListener: AudioSelectListener? = null
        set(value) {
            field = value
            audioSelectKit.audioSelectListener = value
        }

    /**
     * The constructor context must be a FragmentActivity; any other Context makes this cast throw
     * when the popup is created.
     */
    private val audioSelectKit: AudioSrcSelKit = AudioSrcSelKit(context as FragmentActivity)

    private lateinit var vFirstLine: View

    private lateinit var vThirdLine: View

    private lateinit var tvRecord: View

    private lateinit var ivRecord: View

    private lateinit var libIcon: View

    private lateinit var libTv: View

    private lateinit var lib: View

    private lateinit var cloud: View

    private lateinit var local: View

    private lateinit var localIcon: View

    private lateinit var video: View

    private lateinit var recordView: View

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.popup_audio_source_select, null)
        this.setBackgroundDrawable(ColorDrawable())
        // Measuring with UNSPECIFIED gives the content's natural size, and that size becomes the
        // window width and height that show uses for positioning.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        width = contentView.measuredWidth
        height = contentView.measuredHeight
        this.isOutsideTouchable = true
        // The empty listener consumes taps on blank areas of the popup so that they do nothing.
        contentView.setOnClickListener { }
        vFirstLine = contentView.findViewById(R.id.vFirstLine)
        vThirdLine = contentView.findViewById(R.id.vThirdLine)
        tvRecord = contentView.findViewById(R.id.popup_audio_source_record_tv)
        ivRecord = contentView.findViewById(R.id.popup_audio_source_record_icon)
        libIcon = contentView.findViewById(R.id.popup_audio_source_lib_icon)
        libTv = contentView.findViewById(R.id.popup_audio_source_lib_tv)
        lib = contentView.findViewById(R.id.popup_audio_source_lib)
        cloud = contentView.findViewById(R.id.popup_audio_source_cloud)
        local = contentView.findViewById(R.id.popup_audio_source_local)
        localIcon = contentView.findViewById(R.id.popup_audio_source_local_icon)
        video = contentView.findViewById(R.id.popup_audio_source_video)
        recordView = contentView.findViewById(R.id.popup_audio_source_record)
        // Every option runs its kit call first and then dismisses the popup.
        video.setOnClickListener {
            audioSelectKit.callSelectVideo()
            dismiss()
        }
        cloud.setOnClickListener {
            audioSelectKit.callSelectCloud()
            dismiss()
        }
        local.setOnClickListener {
            audioSelectKit.callSelectLocal()
            dismiss()
        }
        lib.setOnClickListener {
            audioSelectKit.callSelectLib()
            dismiss()
        }
        recordView.setOnClickListener {
            audioSelectKit.callCreativeRecord()
            dismiss()
        }
        // Applies hide requests made before the first show, when the views did not exist yet.
        if (hideLib) {
            hideLibView()
        }
        if (hideRecord) {
            hideRecordView()
        }
    }

    fun show(view: View) {
        // The content is only built on the first call; later calls reuse it.
        if (contentView == null) {
            initView(context)
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The popup's right edge lines up with the anchor's right edge plus 4dp, and its bottom
        // sits at the anchor's top. For example, an anchor at x=100 with width 200, a popup width
        // of 150 and 4dp=8px give x=158; an anchor top of 800 and a height of 300 give y=500.
        showAtLocation(view, 0, location[0] + view.width - this.width + 4.dp2pxInt, location[1] - height)
    }

    /**
     * These flags hold hide requests until initView can apply them.
     */
    var hideLib = false
    var hideRecord = false

    fun hideLib() {
        hideLib = true
        // Touches the views only once they are inflated; otherwise initView picks up the flag
        // alone.
        if (::lib.isInitialized) {
            hideLibView()
        }
    }

    fun hideRecord() {
        hideRecord = true
        if (::recordView.isInitialized) {
            hideRecordView()
        }
    }

    private fun hideLibView() {
        lib.setVisible(false)
        vFirstLine.setVisible(false)
        libIcon.setVisible(false)
        libTv.setVisible(false)
        // Zeroes the local icon's top margin only when its params are margin params; other kinds
        // are left as they are.
        localIcon.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            localIcon.requestLayout()
        }
        contentView.requestLayout()
        // Remeasuring after hiding shrinks the width and height, so the next show places the
        // smaller popup correctly.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        width = contentView.measuredWidth
        height = contentView.measuredHeight
    }

    private fun hideRecordView() {
        recordView.setVisible(false)
        vThirdLine.setVisible(false)
        ivRecord.setVisible(false)
        tvRecord.setVisible(false)
        contentView.requestLayout()
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        width = contentView.measuredWidth
        height = contentView.measuredHeight
    }
}
