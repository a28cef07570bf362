/*
 * Shows a centered dialog, 306 by 352 dp, telling the user that a feature is for members only.
 * Callers set the feature with `setFeatureType` and may set `onOpenClick` before the dialog is
 * shown. `initView` then fills the title, description and icon from that feature; if none was set,
 * these views keep their layout content. Any click closes the dialog, but only the open-VIP button
 * runs the callback.
 */
package com.jalvetec.video.module.creative.editor.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.DialogIllustrateVipFeatureBinding

class VIPFeatureDialog : BaseBindVMDialogFragment<EmptyViewModel, DialogIllustrateVipFeatureBinding>(), View.OnClickListener {
    /**
     * Must be called before `initView` runs, or the text and icon are not applied.
     */
    fun setFeatureType(featureType: VIP_FEATURE_TYPE) {
        mFeature = featureType
    }

    private var mFeature: VIP_FEATURE_TYPE? = null
    var onOpenClick: (() -> Unit)? = null

    /**
     * Both buttons route here. The callback runs only for `tv_open_vip`, while every click,
     * including the close button, dismisses the dialog.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_open_vip -> {
                onOpenClick?.invoke()
            }
        }
        dismissAllowingStateLoss()
    }

    override fun initView() {
        // Gives the close button a rounded outline with a 22f corner radius and a 0.5 dp stroke.
        getLayout().tvOpenClose.round(22f, strokeColor = Color.parseColor("#F9C896"), strokeW = 0.5f.getDp())
        getLayout().tvOpenVip.setOnClickListener(this)
        getLayout().tvOpenClose.setOnClickListener(this)
        mFeature?.also {
            getLayout().tvFeatureName.text = "当前${it.description}为会员专享"
            getLayout().tvDesc.text = getFeatureDescription(it)
            // This `when` covers all three enum values, so adding a value needs a new icon branch
            // here.
            getLayout().ivIcon.setImageResource(when(it) {
                VIP_FEATURE_TYPE.TEMPLATE -> R.drawable.icon_vip_feature_template
                VIP_FEATURE_TYPE.WATERMARK -> R.drawable.icon_vip_feature_watermark
                VIP_FEATURE_TYPE.RECORD_EDIT -> R.drawable.icon_vip_feature_record
            })
        }
    }

    /**
     * `WATERMARK` and `RECORD_EDIT` have their own wording, and `TEMPLATE` falls through to
     * `else`.
     */
    private fun getFeatureDescription(type: VIP_FEATURE_TYPE) : String {
        return when(type) {
            VIP_FEATURE_TYPE.WATERMARK -> {
                "即可获得${type.description}功能"
            }
            VIP_FEATURE_TYPE.RECORD_EDIT -> {
                "即可获得${type.description}"
            }
            else -> {
                "即可获得更多专享${type.description}"
            }
        }
    }

    /**
     * No real state is needed, so an `EmptyViewModel` is supplied.
     */
    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(
            EmptyViewModel::class.java
        )
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWindowWidth(): Int {
        // The dp values are converted to pixels for the window size.
        return 306f.dip2px().toInt()
    }

    override fun getWindowHeight(): Int {
        return 352f.dip2px().toInt()
    }

}
