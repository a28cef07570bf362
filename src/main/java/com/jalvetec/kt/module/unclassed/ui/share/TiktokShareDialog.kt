/*
 * Center dialog that passes a local media file path to the ok callback. On a click, an existing
 * localPath goes straight to ok. Otherwise url is saved to the gallery through MediaSaver,
 * progress fills the button, and the saved path goes to ok before the dialog hides. Dismissing the
 * dialog disposes every download subscription.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.widget.ProgressButton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class TiktokShareDialog(private val shareBean: ShareBean,
                        private val ok: (save: String) -> Unit,
                        context: Context) : BaseCenterDialog(context) {

    /**
     * Holds every download subscription so that release can dispose them all together on dismiss.
     */
    private val disposable = CompositeDisposable()
    /**
     * Latest download subscription, checked so that a repeated click does not start a second
     * download.
     */
    private var download: Disposable? = null
    private lateinit var content: TextView
    private lateinit var btnProgressButton: ProgressButton

    override fun getStyleId() = com.jalvetec.kt.module.base.R.style.dialog_style

    override fun getResId() = R.layout.kt_unclassed_dialog_tiktok_tip_layout

    override fun initView(contentView: View) {
        btnProgressButton = contentView.findViewById(R.id.tv_ok)
        content = contentView.findViewById(R.id.tv_content)
        btnProgressButton.setOnClickListener { doAction() }

        btnProgressButton.mBackgroundProgressColor = Color.parseColor("#d20000")
        btnProgressButton.mProgressColor = Color.parseColor("#88ffffff")
        btnProgressButton.round = 0
        btnProgressButton.invalidate()

        setOnDismissListener { release() }
    }

    /**
     * 30dp of padding on the left and right, none on top or bottom.
     */
    override fun getPadding() = Rect(30f.dip2px().toInt(), 0, 30f.dip2px().toInt(), 0)

    private fun doAction() {
        val path = shareBean.localPath
        if (path.isNullOrEmpty()) {
            // Ignores the click while the previous download's subscription is still live.
            if (download?.isDisposed == false) return
            content.setText("下载完成后会自动调起抖音")
            val save = MediaSaver.save(context, shareBean.url, MediaSaver.SaveType.GALLERY, shareBean.title, { progress, max ->
                val current = progress.toFloat() / max
                btnProgressButton.progress = current
            }).schedule()
            val d = save.subscribe({
                ok(it.filePath)
                hide()
            }, {
                it.printStackTrace()
                ToastUtils.show("下载失败")
            })
            disposable.add(d)
            download = d
        } else {
            ok(path)
            hide()
        }
    }

    private fun release() {
        // Guard so that repeated dismiss calls dispose only once.
        if (!disposable.isDisposed) disposable.dispose()
    }
}
