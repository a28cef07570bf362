/*
 * Shows a dialog that lists the strings passed in its arguments under the key "Datas". In init it
 * wires the back label to this class's click handler and fills a vertical RecyclerView with one
 * row per string. The list is read only from arguments, so the dialog must be created with that
 * bundle, as getDialogInstance does. Tapping the back label dismisses the dialog.
 */
package com.jalvetec.standard.ui.creative

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R

class SensitiveTipsDialog : BaseDialogFragment() , View.OnClickListener {

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_sensitive_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_sensitive_back).round(5f,Color.parseColor("#d20000"))
        val acroAdapter = getAdapter()
        // Requires arguments that hold a "Datas" string list: a missing bundle or a missing list
        // throws here, before the RecyclerView is set up.
        acroAdapter.setData(arguments!!.getStringArrayList("Datas") as ArrayList<String>)
        requireView().findViewById<RecyclerView>(R.id.rv_sensitive_list).layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.rv_sensitive_list).adapter = acroAdapter


    }

    /**
     * Builds a new adapter with a single row layout; showItem writes each string into that row's
     * text view and ignores the position argument.
     */
    private fun getAdapter() = AcrobatAdapter<String> {
        itemDSL {
            resId(R.layout.item_sensitive_words)
            showItem { item, _, itemView ->
                itemView.findViewById<TextView>(R.id.tv_sensitive_word).text = item
            }
        }
    }

    override fun getResId() = R.layout.dialog_sensitive_tips

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_sensitive_back -> {
                // Uses dismissAllowingStateLoss, so the dialog still closes after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }
        }
    }
}
