/*
 * Receives the loaded style list on the main thread and replaces the activity's datas with it. It
 * preselects one item, hides the loading dialog and puts a new SimpleAdapter on rv_button using
 * ButtonItemBinder and ButtonItemEventBinder.
 */
package com.jalvetec.standard.ui.share

import com.jalvetec.business.data.ButtonData
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.SimpleAdapter

import io.reactivex.functions.Consumer

import androidx.recyclerview.widget.RecyclerView

class ButtonListConsumer(internal val activity: LinkSettingActivity) : Consumer<ArrayList<ButtonData>> {
    override fun accept(list: ArrayList<ButtonData>) {
        activity.datas.clear()
        activity.datas.addAll(list)
        if(activity.datas!=null&&activity.datas.size>0){
            // With an incoming linkButton, only items whose id equals its id are marked; if none
            // match, nothing is selected. Without one, the first item is selected.
            if(activity.linkButton!=null){
                activity.datas.forEach {
                    if(it.id==activity.linkButton!!.id){
                        it.isSelected = true
                    }
                }
            }else{
                activity.datas.get(0).isSelected =true
            }
        }
        activity.hideLoadingDialog()
        // The binder receives this consumer so it can reach the activity for string formatting.
        val adapter = SimpleAdapter(activity.datas, R.layout.item_button_link, ButtonItemBinder(this))
                .bindEvent(ButtonItemEventBinder)
        activity.findViewById<RecyclerView>(R.id.rv_button).apply {
             this.adapter = adapter
        }
    }
}
