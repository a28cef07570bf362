/*
 * Draws a three-option source selector (all, WeChat, QQ) in which a card slides under the chosen
 * tab. The layout is inflated once during construction. Each tap moves the card by setting its
 * left margin to a multiple of MARGIN_LEFT, updates the card's text, padding and icon, and then
 * passes the option's FileTypeEnum typeId to the listener. The listener can be set at any time,
 * and taps before then are ignored.
 */
package com.jalvetec.kt.module.ppt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.ppt.R

class FileFromSelectLayout @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet?=null,
                                                     defStyleAttr: Int=0
):ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {


    private lateinit var mCvSelected: CardView
    private lateinit var mTvSelected: TextView
    private lateinit var mIvSelected: ImageView

    /**
     * Defaults to a no-op, so clicks before setSelectListener is called change the visuals but
     * report nothing.
     */
    private var _select:(Int)->Unit = {}

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Views are inflated and the lateinit fields are set only when attrs is non-null, which is
        // the case when the view comes from XML.
        if (attrs == null) return
        val parent = LayoutInflater.from(context).inflate(R.layout.kt_ppt_layout_file_from_select,
                this, true)
        mCvSelected = parent.findViewById(R.id.cvSelected)
        mTvSelected = parent.findViewById(R.id.tvSelected)
        mIvSelected = parent.findViewById(R.id.ivSelected)
        parent.findViewById<TextView>(R.id.tvAll).setOnClickListener(this)
        parent.findViewById<TextView>(R.id.tvWechat).setOnClickListener(this)
        parent.findViewById<TextView>(R.id.tvQQ).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The card's params are fetched, changed in the branch below and assigned back, which is
        // what makes the layout update.
        val params = mCvSelected.layoutParams as LayoutParams
        if (v == null) return
        // Stays -1 for any other view id, and then the listener receives -1 with the params
        // unchanged.
        var select = -1
        when(v.id){
            R.id.tvAll -> {
                select = FileTypeEnum.WechatQQ.typeId
                params.setMargins(dip2px(0f),0,0,0)
                mTvSelected.text = getS(com.jalvetec.kt.module.base.R.string.all)
                mTvSelected.setPadding(dip2px(10f),0,0,0)
                mIvSelected.visibility = View.GONE
            }
            R.id.tvWechat -> {
                select = FileTypeEnum.Wechat.typeId
                // The WeChat tab shifts the card by 68 dp, and the QQ tab below shifts it by 68 ×
                // 2 = 136 dp.
                params.setMargins(dip2px(MARGIN_LEFT),0,0,0)
                mTvSelected.text = getS(R.string.wechat)
                mTvSelected.setPadding(dip2px(2f),0,0,0)
                mIvSelected.visibility = View.VISIBLE
                mIvSelected.setImageResource(R.drawable.ic_wechat_file_light)
            }
            R.id.tvQQ -> {
                select = FileTypeEnum.QQ.typeId
                params.setMargins(dip2px(MARGIN_LEFT*2), 0,0,0)
                mTvSelected.text = getS(R.string.qq)
                mTvSelected.setPadding(dip2px(2f),0,0,0)
                mIvSelected.visibility = View.VISIBLE
                mIvSelected.setImageResource(R.drawable.ic_qq_file_light)
            }
        }
        mCvSelected.layoutParams = params
        // Called after the visuals are updated, so the listener sees the new selection already
        // drawn.
        _select.invoke(select)
    }

    fun setSelectListener(select:(Int)->Unit) {
        _select = select
    }

    companion object {
        const val MARGIN_LEFT = 68f
    }
}
