/*
 * Shows a dialog that passes a local video path to the ok callback, downloading the video first
 * when there is no local copy. Tapping the progress button runs doAction: with a localPath it
 * calls ok at once and hides; otherwise it shows a waiting message and starts saveVideoToGallery,
 * whose progress callback fills the button and whose success callback calls ok with the saved path
 * and hides. On failure the dialog stays open and shows a toast. Dismissing the dialog runs
 * release, which disposes the stored Disposable if one is set.
 */
package com.jalvetec.standard.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BaseCenterDialog
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.ProgressButton
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.disposables.Disposable

class TiktokShareDialog(private val shareBean: ShareBean, private val ok: (url: String) -> Unit, context: Context) : BaseCenterDialog(context) {


    private lateinit var btnProgressButton: ProgressButton
    private lateinit var content: TextView

    override fun getStyleId(): Int {
        return R.style.dialog_style
    }

    override fun getResId(): Int {
        return R.layout.dialog_tiktok_tip_layout
    }

    /**
     * Leaves 30dp of margin on the left and right, converted to pixels by dip2px.
     */
    override fun getPadding(): Rect {
        return Rect(dip2px(30f), 0, dip2px(30f), 0)
    }


    override fun initView(contentView: View) {
        btnProgressButton = contentView.findViewById(R.id.tv_ok)
        content = contentView.findViewById(R.id.tv_content)
        btnProgressButton.setOnClickListener {
            doAction()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnProgressButton.mBackgroundProgressColor = Color.parseColor("#d20000")
        btnProgressButton.mProgressColor = Color.parseColor("#88ffffff")
        btnProgressButton.setRound(0f)
        // Redraws so the new colours and corner radius show at once.
        btnProgressButton.invalidate()
        // Cleanup is tied to dismissal, so it runs however the dialog is closed.
        setOnDismissListener { release() }
    }

    private fun doAction() {
        if (shareBean.localPath.isNullOrEmpty()) {
            content.text = "下载完成后会自动调起抖音"
        } else {
            ok(shareBean.localPath!!)
            // ok runs before hide, so the callback runs while the dialog is still showing.
            hide()
            return
        }
        // The download starts only when there is no local path, and shareBean.url
        // must not be null.
        saveVideoToGallery(shareBean.url!!, shareBean.title, shareBean.id, false, { path ->
            ok(path)
            hide()
        }, { current: Long, max: Long ->
            btnProgressButton.setProgress(current.toFloat() / max)
        }, {
            // The dialog is not hidden here, so the button stays available after a failed
            // download.
            it.printStackTrace()
            ToastUtils.show("下载失败")
        })
    }


    /**
     * Kept only for release, which disposes it and then sets it to null, so a second call does
     * nothing.
     */
    private var disposable: Disposable? = null

    private fun release() {
        disposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        disposable = null
    }

}
