/*
 * A dialog that shows a membership prompt over a translucent dark background, with its icon and
 * two text lines chosen by TipType. The buy and decline buttons each run their optional callback
 * and then dismiss the dialog.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.os.Bundle
import com.jalvetec.framework.utils.ext.clipChild
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.DialogTalkVipTipBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class TalkVipTipDialog(private val tipType: TipType, private val onBuy: (()->Unit)? = null,
   private val onNoBuy: (()->Unit)? = null):
    BaseBindDialogFragment<DialogTalkVipTipBinding>() {

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setBackgroundRes(R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.root.clipChild(false)
        // The callback runs before dismiss(), so it still executes while the dialog is showing.
        layout.vipTipBuy.onClick {
            onBuy?.invoke()
            dismiss()
        }
        layout.vipTipNo.onClick {
            onNoBuy?.invoke()
            dismiss()
        }

        // The when is exhaustive over TipType, so adding an enum value requires a new branch here.
        when(tipType){
            TipType.WATER_MARK -> {
                layout.vipTipIc1.setImageResource(R.drawable.dialog_vip_tip_ic_1)
                layout.vipTipTv2.text = "即可获得专享去水印功能"
                layout.vipTipTv3.text = "去水印功能为会员专享"
            }
            TipType.QUALITY -> {
                layout.vipTipIc1.setImageResource(R.drawable.dialog_vip_tip_ic_2)
                layout.vipTipTv2.text = "即可导出高清画质"
                layout.vipTipTv3.text = "高清导出为会员专享"
            }
        }
    }

    enum class TipType{
        WATER_MARK,
        QUALITY
    }
}
