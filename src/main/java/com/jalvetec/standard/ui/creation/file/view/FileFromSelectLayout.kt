/*
 * A three-tab file-source filter (all, WeChat, QQ) inflated from layout_file_from_select. Tapping
 * a tab moves the highlight card cvSelected under it by setting the card's left margin. The tap
 * also relabels the card and shows or hides its icon. The chosen FileTypeEnum type id then goes to
 * the callback set through setSelectListener.
 */
package com.jalvetec.standard.ui.creation.file.view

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
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.file.entity.FileTypeEnum

/**
 * 更多文件布局所有文件布局
 */
class FileFromSelectLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Receives the chosen type id; a no-op until setSelectListener replaces it.
     */
    private var _select: (Int) -> Unit = {}
    private lateinit var mCvSelected: CardView
    private lateinit var mIvSelected: ImageView
    private lateinit var mTvSelected: TextView

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Views are inflated and bound only when attributes are supplied, as when built from XML;
        // otherwise the lateinit views stay unset.
        if (attrs == null) return
        LayoutInflater.from(context).inflate(R.layout.layout_file_from_select, this, true)
        mCvSelected = findViewById(R.id.cvSelected)
        mTvSelected = findViewById(R.id.tvSelected)
        mIvSelected = findViewById(R.id.ivSelected)
        val tvAll = findViewById<TextView>(R.id.tvAll)
        val tvWechat = findViewById<TextView>(R.id.tvWechat)
        val tvQQ = findViewById<TextView>(R.id.tvQQ)
        tvAll.setOnClickListener(this)
        tvWechat.setOnClickListener(this)
        tvQQ.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch changes these params, and they are assigned back after the when so the new
        // margin is applied.
        val params = mCvSelected.layoutParams as LayoutParams
        v?.let {
            var type = -1
            when (it.id) {
                R.id.tvAll -> {
                    // The all tab reports the WechatQQ type id, sits at margin 0 and has no icon.
                    type = FileTypeEnum.WechatQQ.typeId
                    params.setMargins(dip2px(0F), 0, 0, 0)
                    mTvSelected.text = getS(R.string.all)
                    mTvSelected.setPadding(dip2px(10f), 0, 0, 0)
                    mIvSelected.visibility = View.GONE
                }
                R.id.tvWechat -> {
                    type = FileTypeEnum.Wechat.typeId
                    // Tabs are MARGIN_LEFT apart before dip2px: WeChat at 68, QQ at 136.
                    params.setMargins(dip2px(MARGIN_LEFT), 0, 0, 0)
                    mTvSelected.text = getS(R.string.wechat)
                    mTvSelected.setPadding(dip2px(2f), 0, 0, 0)
                    mIvSelected.visibility = View.VISIBLE
                    mIvSelected.setImageResource(R.drawable.ic_wechat_file_light)
                }
                R.id.tvQQ -> {
                    type = FileTypeEnum.QQ.typeId
                    params.setMargins(dip2px(MARGIN_LEFT * 2), 0, 0, 0)
                    mTvSelected.text = getS(R.string.qq)
                    mTvSelected.setPadding(dip2px(2f), 0, 0, 0)
                    mIvSelected.visibility = View.VISIBLE
                    mIvSelected.setImageResource(R.drawable.ic_qq_file_light)
                }
                else -> {
                }
            }
            mCvSelected.layoutParams = params
            // Any other id leaves type at -1, which is still sent to the callback.
            _select(type)
        }
    }

    fun setSelectListener(select: (Int) -> Unit) {
        _select = select
    }

    companion object {
        /**
         * Left-margin step between neighbouring tabs, converted through dip2px where used.
         */
        const val MARGIN_LEFT = 68f
    }
}
