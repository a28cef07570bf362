/*
 * A dialog that offers to unlock a template, either by paying for it alone or by buying VIP. It
 * reads the template from its arguments, shows the price and thumbnail, and passes each button tap
 * to a callback the caller supplies. Both callbacks have to be assigned before the matching button
 * is tapped.
 */
package com.jalvetec.standard.ui.template

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TemplateUnlockDialog : BaseDialogFragment(), View.OnClickListener {

    lateinit var mTemplateData: TemplateData
    lateinit var buy_vip_callback: () -> Unit
    lateinit var buy_template_callback: () -> Unit

    override fun init(savedInstanceState: Bundle?) {
        // Throws if the "data" argument is missing, since a null cannot be cast to TemplateData.
        mTemplateData = arguments?.getSerializable("data") as TemplateData
        requireView().findViewById<TextView>(R.id.tv_template_unlock_buy_template).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_template_unlock_buy_vip).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_template_unlock_close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_template_unlock_title).text = "购买模板需要支付" + LhStringUtils.getDisplayPrice(mTemplateData.price) + "来画币"
        val url = mTemplateData.thumbnailUrl
        loadImage(context, url, requireView().findViewById<ImageView>(R.id.iv_template_unlock_thumb))
    }

    override fun getResId(): Int {
        return R.layout.dialog_template_unlock
    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {

    }

    /**
     * Both buy buttons run their callback first and then dismiss; close only dismisses.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_template_unlock_buy_template -> {
                buy_template_callback.invoke()
                dismissAllowingStateLoss()
            }
            R.id.tv_template_unlock_buy_vip -> {
                buy_vip_callback.invoke()
                dismissAllowingStateLoss()
            }
            R.id.iv_template_unlock_close -> dismissAllowingStateLoss()
        }
        // Reached for every click, including the close button and unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
