/*
 * A non-cancelable dialog fragment that shows publishing progress, switches to render or upload
 * failure states with retry and give-up callbacks, and slides two chat bubbles in from the screen
 * edges. In init, the bubbles get any text from setChatMessage and are pushed off-screen. When the
 * "isShowChat" argument is true or absent, a reminder request fills them with its ask and answer
 * text and then starts the slide-in. All public update methods use requireView, so they must be
 * called only after the view exists. mLastProcess is shared: setProgress rejects lower values,
 * while showProgressStatus overwrites it unconditionally.
 */
package com.jalvetec.standard.ui.creative.publish

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.click
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable

class PublishProgressDialog : BaseDialogFragment(), View.OnClickListener {

    override fun getResId(): Int = R.layout.layout_publish_progress_dialog

    /**
     * Text for the left bubble, set by setChatMessage or replaced by the reminder's ask field.
     */
    private var leftChatMessage: String? = null
    private var rightChatMessage: String? = null
    /**
     * Highest progress accepted by setProgress. After 40, a call with 30 is ignored, but another
     * 40 is still drawn.
     */
    private var mLastProcess = 0
    /**
     * Holds the reminder subscription so that onDestroy can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()
    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_progress)
    }

    /**
     * Missing arguments and a missing key both give true, so chat loads unless the caller passes
     * false.
     */
    private fun isShowChat(): Boolean = arguments?.getBoolean("isShowChat", true) ?: true

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            titleBar(R.id.v_background)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }
        initGroup()
        // Together with the onBackPressed override below, this keeps the dialog open until code
        // dismisses it.
        setCancelable(false)
        // Text preset through setChatMessage is written first. A reminder response that arrives
        // later overwrites it.
        leftChatMessage?.let {
            requireView().findViewById<View>(R.id.item_chat_left).apply {
                findViewById<TextView>(R.id.tv_content).text = it
            }
        }

        rightChatMessage?.let {
            requireView().findViewById<View>(R.id.item_chat_right).apply {
                findViewById<TextView>(R.id.tv_content).text = it
            }
        }

        // Each bubble is moved one screen width off its own side. It stays hidden unless
        // runChatBubbleAnimation runs, which happens only on the isShowChat path.
        resetChatBubblePosition()

        if (isShowChat()) {
            // A null body skips the text update but still animates. An error is logged and also
            // triggers the animation, so the bubbles slide in with whatever text they already
            // held.
            compositeDisposable += RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.CommonApi::class.java).reminder
                    .schedule()
                    .subscribe({
                        it?.apply {
                            leftChatMessage = ask
                            requireView().findViewById<View>(R.id.item_chat_left).apply {
                                findViewById<TextView>(R.id.tv_content).text = ask
                            }

                            rightChatMessage = answer
                            requireView().findViewById<View>(R.id.item_chat_right).apply {
                                findViewById<TextView>(R.id.tv_content).text = answer
                            }
                        }
                        runChatBubbleAnimation()
                    }, {
                        JalvetecLogger.t("PublishProgressDialog")
                        JalvetecLogger.e(it, it.message)
                        runChatBubbleAnimation()
                    })
        }
    }

    private fun initGroup() {
        requireView().findViewById<Group>(R.id.group_fail).apply {
            // The failure group toggles the retry button and the divider together.
            // tv_tips is not in the group; its visibility is set separately in each status.
            referencedIds = intArrayOf(R.id.tv_retry, R.id.v_line)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                // Back press is ignored so the dialog cannot be dismissed while publishing
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscription stops its callbacks, which call requireView, from running
        // after the fragment is destroyed.
        compositeDisposable.clear()
    }
    /**
     * Returns the same dialog so the call can be chained.
     */
    fun hideSystemUI(hide: Boolean): PublishProgressDialog {
        builder.setHideSystemUI(hide)
        return this
    }

    /**
     * This must be called before init for the text to appear. Later calls change only the fields,
     * not the bubbles.
     */
    fun setChatMessage(leftChat: String?, rightChat: String?) {
        leftChatMessage = leftChat
        rightChatMessage = rightChat
    }

    /**
     * With isNotUpdateText set to true, the bar moves but the percent label keeps its old text.
     */
    fun setProgress(progress: Int, isNotUpdateText: Boolean = false) {
        if (progress >= mLastProcess) {
            mLastProcess = progress
            requireView().findViewById<ProgressBar>(R.id.pg_progress)?.apply {
                this.progress = progress
            }
            if (!isNotUpdateText) {
                requireView().findViewById<TextView>(R.id.tv_progress)?.apply {
                    text = "${progress}%"
                }
            }
        }
    }

    fun setProgressTips(text: String) {
        requireView().findViewById<TextView>(R.id.tv_tips)?.apply {
            this.text = text
        }
    }

    /**
     * This resets the progress even to a lower value, for example from 80 back to 0 for a retry,
     * so later setProgress calls starting from 0 pass the forward-only check.
     */
    fun showProgressStatus(progress: Int) {
        requireView().findViewById<TextView>(R.id.tv_tips).setVisible(true)
        requireView().findViewById<Group>(R.id.group_fail).setVisible(false)
        mLastProcess = progress
        requireView().findViewById<ProgressBar>(R.id.pg_progress)?.apply {
            this.progress = mLastProcess
        }
        requireView().findViewById<TextView>(R.id.tv_progress)?.apply {
            text = "${mLastProcess}%"
        }
    }

    /**
     * retry 重试
     * giveUp 放弃
     */
    fun showFailStatus(retry: () -> Unit = {}, giveUp: () -> Unit = {}) {
        // Hides the tips and shows the retry button and divider through the group. tv_give_up is
        // outside the group, so its visibility is not changed here.
        requireView().findViewById<TextView>(R.id.tv_tips).setVisible(false)
        requireView().findViewById<Group>(R.id.group_fail).setVisible(true)
        requireView().findViewById<TextView>(R.id.tv_fail_tips).apply {
            text = getS(R.string.render_video_failure)
        }
        requireView().findViewById<TextView>(R.id.tv_retry).apply {
            text = getS(R.string.try_again)
        }
        requireView().findViewById<TextView>(R.id.tv_give_up).apply {
            text = getS(R.string.give_up_export)
        }
        // Each call registers the callbacks passed to it on the retry and give-up views.
        requireView().findViewById<TextView>(R.id.tv_retry).let {
            it.click {
                retry()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_give_up).let {
            it.click {
                giveUp()
            }
        }
    }

    /**
     * retry 重试
     * giveUp 放弃
     */
    fun showUploadStatus(retry: () -> Unit = {}, giveUp: () -> Unit = {}) {
        // This matches showFailStatus except that it shows the upload-failure message.
        requireView().findViewById<TextView>(R.id.tv_tips).setVisible(false)
        requireView().findViewById<Group>(R.id.group_fail).setVisible(true)
        requireView().findViewById<TextView>(R.id.tv_fail_tips).apply {
            text = getS(R.string.upload_video_failure)
        }
        requireView().findViewById<TextView>(R.id.tv_retry).apply {
            text = getS(R.string.try_again)
        }
        requireView().findViewById<TextView>(R.id.tv_give_up).apply {
            text = getS(R.string.give_up_export)
        }

        requireView().findViewById<TextView>(R.id.tv_retry).let {
            it.click {
                retry()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_give_up).let {
            it.click {
                giveUp()
            }
        }
    }

    private fun resetChatBubblePosition() {
        requireView().findViewById<View>(R.id.item_chat_left).apply {
            translationX = -(ViewUtils.getScreenWidth().toFloat())
        }

        requireView().findViewById<View>(R.id.item_chat_right).apply {
            translationX = ViewUtils.getScreenWidth().toFloat()
        }
    }

    private fun runChatBubbleAnimation() {
        // Each bubble animates from its current offset to 0 over 600 ms at constant speed. The
        // left bubble waits 500 ms, and the right waits 1100 ms, so the right starts just as the
        // left finishes (500 + 600 = 1100).
        ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.item_chat_left), "translationX", requireView().findViewById<View>(R.id.item_chat_left).translationX, 0f).apply {
            duration = 600
            startDelay = 500
            interpolator = LinearInterpolator()
            start()
        }

        ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.item_chat_right), "translationX", requireView().findViewById<View>(R.id.item_chat_right).translationX, 0f).apply {
            duration = 600
            startDelay = 1100
            interpolator = LinearInterpolator()
            start()
        }
    }
}
