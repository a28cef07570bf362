/*
 * Shows the final step of the animation creation guide, with two ways out. Finishing stores a
 * no-remind flag and closes the screen. Trying again resets the shared scene model, then opens a
 * new blank creative page. initView also styles the buttons and bolds key phrases in the tip texts
 * through getSpannableString. The view model is an empty one, and the data and observer hooks do
 * nothing.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityCreativeGuideStepFinishBinding
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

class AnimCreativeGuideFinishActivity : BaseBindVMActivity<EmptyViewModel, ActivityCreativeGuideStepFinishBinding>() {

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(EmptyViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            titleBar(R.id.vTop)
            statusBarDarkFont(true)
        }.init()
        trackEvent("LaipicAppCompleteExperienceTeaching")
        layout.tvFinish.round(8f,
            ContextCompat.getColor(Utils.getApplication(),R.color.colorTheme)
        )
        layout.tvTryAgain.round(8f,strokeW = 1f,strokeColor =
            ContextCompat.getColor(Utils.getApplication(),R.color.colorTheme)
        )

        layout.tvFinish.setOnClickListener {
            SPUtils.putBoolean("KEY_ANIM_CREATIVE_GUIDE_NO_REMIND", true)
            finish()
        }
        layout.tvTryAgain.setOnClickListener {
            // A new model is created first, then the author and price fields on SceneEntitySetMgr
            // are cleared and the source is set, so the new work starts without values left over
            // from a previous one.
            SceneEntitySetMgr.createNewModel(82, false, "Vertical", sceneDuration = 3f)
            SceneEntitySetMgr.authorId = null
            SceneEntitySetMgr.authorName = null
            SceneEntitySetMgr.price = null
            SceneEntitySetMgr.priceType = null
            SceneEntitySetMgr.source = "作品-新建作品"
            // mPageSource is forwarded so the creative page receives this screen's page source,
            // and this screen finishes right after navigating.
            CreativeRouter.buildCreativeMainPage("新建空白动画", pageSource = mPageSource).navigation()
            finish()
        }
        layout.tvTips3Des.round(8f,Color.parseColor("#FFF6F6F6"))
        layout.tvTips2.text = getSpannableString(layout.tvTips2.text.toString(),"添加","素材","背景")
        layout.tvTips3.text = getSpannableString(layout.tvTips3.text.toString(),"设置进场动画","离场动画")
        layout.tvTips4.text = getSpannableString(layout.tvTips4.text.toString(),"转场动画")
        layout.tvTips6.text = getSpannableString(layout.tvTips6.text.toString(),"预览效果")
    }

    /**
     * Bolds the first occurrence of each key in text. For example, text "tap add now" with key
     * "add" gives start 4 and end 7, so characters 4 to 6 become bold.
     */
    private fun getSpannableString(text: String, vararg keyStr : String): SpannableString {
        val spanableInfo = SpannableString(text)
        for (key in keyStr){
            val fcs: Int = text.indexOf(key)
            val fce: Int = fcs + key.length
            JalvetecLogger.d(TAG,"text = $text  str = $key startIndex = $fcs endIndex = $fce")
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a key from also
            // becoming bold.
            spanableInfo.setSpan(
                StyleSpan(Typeface.BOLD),
                fcs,
                fce,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spanableInfo
    }

    override fun initData() {

    }

    override fun initObserve() {

    }
}
