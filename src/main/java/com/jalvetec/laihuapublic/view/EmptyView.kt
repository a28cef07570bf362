package com.jalvetec.laihuapublic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DLayoutEmptyViewBinding

/**
 * The state shown in place of an empty or failed list: a picture, a title, a detail line and an
 * optional action text that runs the given callback when tapped. Texts that are null or empty
 * are hidden. In a layout the attributes center_icon, title, detail and act set the first state.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DLayoutEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
            setViews(
                a.getResourceId(R.styleable.EmptyView_center_icon, 0),
                a.getString(R.styleable.EmptyView_title),
                a.getString(R.styleable.EmptyView_detail),
                a.getString(R.styleable.EmptyView_act),
                null
            )
            a.recycle()
        }
    }

    /** Sets the picture (0 for none), the texts and the action's callback. */
    fun setViews(iconRes: Int, title: String?, detail: String?, act: String?, onAct: (() -> Unit)?) {
        binding.ivIcon.visibility = if (iconRes != 0) View.VISIBLE else View.GONE
        if (iconRes != 0) binding.ivIcon.setImageResource(iconRes)
        setText(binding.tvTitle, title)
        setText(binding.tvDetail, detail)
        setText(binding.tvAction, act)
        binding.tvAction.setOnClickListener(if (onAct == null) null else OnClickListener { onAct() })
    }

    /** Sets the state as [setViews] does and makes the view visible. */
    fun show(iconRes: Int, title: String?, detail: String?, act: String?, onAct: (() -> Unit)? = null) {
        setViews(iconRes, title, detail, act, onAct)
        visibility = View.VISIBLE
    }

    /** Leaves [bottom] px of space under the content. */
    fun setBottomPadding(bottom: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, bottom)
    }

    private fun setText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
