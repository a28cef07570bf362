/*
 * A header bar for a talk panel: a horizontal row of text tabs plus confirm and close buttons, all
 * reporting through nullable callback properties. setTab rebuilds the row from strings, making one
 * inner Tab per string that owns its TextView and selected flag. selectTab then restyles every tab
 * so only the tab at the given index looks selected. setTab must run before selectTab or
 * changeTabText, because both index into the list it fills.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.LayoutTalkTitleBinding

class TalkTabSelect @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bind: LayoutTalkTitleBinding
    private val tabList: MutableList<Tab> = mutableListOf()
    var confirm: (()->Unit)? = null
    var close: (()->Unit)? = null
    var onTabClick: ((Int)->Unit)? = null

    init {
        inflate(context, R.layout.layout_talk_title, this)
        setBackgroundResource(R.drawable.bg_white_top_16dp)
        // The inflated layout root is the first child of this view, and that root is what the
        // generated binding is bound to.
        bind = LayoutTalkTitleBinding.bind(getChildAt(0))
        bind.talkPlaneConfirm.onClick {
            confirm?.invoke()
        }
        bind.talkPlaneClose.onClick {
            close?.invoke()
        }
    }

    /**
     * Inner class, so it can use the outer view's context and dp helpers.
     */
    inner class Tab(index: Int, text: String) {
        val textView: TextView = SelectTabTextView(context)
        var selectNow: Boolean = false

        init {
            textView.text = text
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.layoutParams = params
            textView.setPadding(getDpInt(5f), getDpInt(5f), getDpInt(5f), getDpInt(5f))
            // The first tab gets an 11dp start margin and later tabs get 5dp; with the 5dp end
            // margin, adjacent tabs sit 10dp apart.
            if(index == 0){
                params.marginStart = getDpInt(11f)
            }else{
                params.marginStart = getDpInt(5f)
            }
            params.marginEnd = getDpInt(5f)
        }

        /**
         * Selected tabs use 16sp bold dark text and unselected tabs use 14sp regular grey text;
         * selectNow records the state for the click check in setTab.
         */
        fun select(s: Boolean){
            selectNow = s
            if(selectNow){
                textView.textSize = 16f
                textView.setTextColorResource(BaseR.color.C_212121)
                textView.setBold(true)
            }else{
                textView.textSize = 14f
                textView.setTextColorResource(BaseR.color.C_ACACAC)
                textView.setBold(false)
            }
        }
    }

    /**
     * Clears old views and tabs first, so repeated calls replace the row rather than append to it.
     * No tab is selected afterwards until selectTab is called.
     */
    fun setTab(vararg tabs: String){
        bind.talkPlaneLl.removeAllViews()
        tabList.clear()
        tabs.forEachIndexed { _index, s ->
            Tab(_index, s).let { tab ->
                tabList.add(tab)
                bind.talkPlaneLl.addView(tab.textView)
                // Each click lambda captures its own _index. A tap on the already selected tab is
                // ignored, so onTabClick fires only when the selection actually changes, and only
                // after the tab has been restyled.
                tab.textView.onClick {
                    if(!tab.selectNow){
                        selectTab(_index)
                        onTabClick?.invoke(_index)
                    }
                }
            }
        }
    }

    /**
     * An index outside the list, such as -1, leaves every tab deselected.
     */
    fun selectTab(index: Int){
        tabList.forEachIndexed { position, tab ->
            tab.select(index == position)
        }
    }

    fun changeTabText(index: Int, text: String){
        // Throws IndexOutOfBoundsException when index is not below the number of tabs passed to
        // the last setTab.
        tabList[index].textView.text = text
    }
}
