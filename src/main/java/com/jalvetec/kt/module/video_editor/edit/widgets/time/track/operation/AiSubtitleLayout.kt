/*
 * A panel where the user picks the source for automatic subtitles: the video, the music or the
 * recording. `initAiSubtitle` must be called first; it stores the bean and the review callback,
 * and enables the music and recording choices only when the bean says that source exists. A click
 * passes a login check, writes a source code into the shared bean in place, and then hands the
 * bean to `onCreateSubtitleData`. When `EditVideoInfoMgr` reports that subtitles already exist, a
 * confirmation dialog is shown before the bean is handed over.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.entity.local.video_editor.SubtitleCreateBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoAddAiSubtitleBinding
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.laihuabase.http.AccountUtils

class AiSubtitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    VideoOperationFunctionLayout.IOperationType,
    View.OnClickListener {

    private lateinit var mIVideoOperationReview: IVideoOperationReview
    /**
     * The binding is inflated without a parent; `init` attaches its root to fill this layout.
     */
    private val layout: LayoutVideoAddAiSubtitleBinding = LayoutVideoAddAiSubtitleBinding.inflate(LayoutInflater.from(context), null, false)
    private val itemView: ConstraintLayout = layout.root
    /**
     * This is set only in `initAiSubtitle`; `getOperationData` or a click before that call throws,
     * because the property is lateinit.
     */
    private lateinit var mBean: SubtitleCreateBean

    init {
        addView(layout.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layout.vVideo.setOnClickListener(this)
        layout.vMusic.setOnClickListener(this)
        layout.vRecord.setOnClickListener(this)
        layout.ivVideo.round(6f, Color.parseColor("#FF1A1717"))
        layout.ivMusic.round(6f, Color.parseColor("#FF1A1717"))
        layout.ivRecord.round(6f, Color.parseColor("#FF1A1717"))
        layout.tvMusicNotAdd.round(6f, Color.parseColor("#FF262626"))
        layout.tvRecordNotAdd.round(6f, Color.parseColor("#FF262626"))
    }

    /**
     * A disabled view receives no clicks, so the music and recording choices can only be picked
     * when the bean reports that source. Their labels and "not added" badges show that they are
     * unavailable.
     */
    fun initAiSubtitle(bean: SubtitleCreateBean, iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        visibility = View.VISIBLE
        mBean = bean
        layout.vMusic.isEnabled = mBean.haveMusic
        layout.vRecord.isEnabled = mBean.haveRecord
        layout.tvMusicNotAdd.setVisible(!mBean.haveMusic)
        layout.tvRecordNotAdd.setVisible(!mBean.haveRecord)
        layout.tvMusic.setTextColor(if (mBean.haveMusic) Color.parseColor("#CCCCCC") else Color.parseColor("#7DFFFFFF"))
        layout.tvRecord.setTextColor(if (mBean.haveRecord) Color.parseColor("#CCCCCC") else Color.parseColor("#7DFFFFFF"))
    }


    override fun getOperationData(): SubtitleCreateBean {
        return mBean
    }

    override fun onClick(v: View) {
        when(v.id) {
            // The video source always needs a login. Music and recording need one only when that
            // source exists.
            R.id.vVideo, R.id.vMusic, R.id.vRecord -> {
                // Login is only required for sources that are available
                val needLogin = v.id == R.id.vVideo ||
                        (v.id == R.id.vMusic && mBean.haveMusic) ||
                        (v.id == R.id.vRecord && mBean.haveRecord)
                // With no login, the login page opens and the click ends before `createType` is
                // set, so the user must tap again after logging in.
                if (needLogin && !AccountRouter.accountMgr.hasLogined()) {
                    val accountProvide = AccountRouter.buildLoginPage()
                    accountProvide.navigationForResult(context as FragmentActivity) { resultCode, data ->

                    }
                    return
                }
            }
        }
        // Maps the tapped view to a source code, for example `vMusic` gives `createType` 2. Any
        // other id leaves the previous value in place.
        when (v.id) {
            R.id.vVideo -> {
                mBean.createType = 1
            }
            R.id.vMusic -> {
                mBean.createType = 2
            }
            R.id.vRecord -> {
                mBean.createType = 3
            }
        }
        // When subtitles already exist, only the dialog's positive button goes on to create new
        // ones. The bean's `createType` has already been changed either way.
        if(EditVideoInfoMgr.hasSubtitle()) {
            showDialog(getS(R.string.have_subtitle_clean), getS(com.jalvetec.kt.module.base.R.string.cancel), getS(R.string.continue_text))
        } else {
            mIVideoOperationReview.onCreateSubtitleData(mBean)
        }
    }

    private fun showDialog(msg: String, negativeText: String, positiveText: String) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(getS(R.string.tips))
            .setMessage(msg)
            .setNegativeButton(negativeText) { dialog, which ->
                if (negativeText == getS(R.string.update_vip)) {
                    startVipCenter()
                }
                dialog.dismiss()
            }
            .setPositiveButton(positiveText) { dialog, which ->
                mIVideoOperationReview.onCreateSubtitleData(mBean)
                dialog.dismiss()
            }
            .show()
        // Button colors are set after `show()`, because `AlertDialog.getButton` returns null until
        // the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeEditVideo))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeEditVideo))
    }

    /**
     * Without a login this opens the login page and stops. A logged-in user who is not VIP is sent
     * to the VIP center. A VIP user gets no action.
     */
    private fun startVipCenter() {
        if(!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage(sensorsName = "视频剪辑-自动转字幕").navigation()
            return
        }
        // Looks up the pay widget provider through the router path and casts it, then checks VIP
        // status for the current user id.
        val isVip = (ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr().isVIP(AccountUtils.getUserId())
        if(!isVip) {
            PayRouter.startKtVipCenterActivity("视频剪辑", "剪辑自动字幕")
        }
    }

    companion object {
        private const val TAG = "AiSubtitleLayout"
    }
}
