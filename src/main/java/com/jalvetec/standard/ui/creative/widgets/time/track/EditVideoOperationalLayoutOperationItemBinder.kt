/*
 * Binds one video operation row: its name and icon, a value area chosen from the value string, and
 * a click listener carrying the bean.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.standard.R
import kotlin.jvm.internal.Lambda

class EditVideoOperationalLayoutOperationItemBinder(val itemSetup: EditVideoOperationalLayoutOperationItemSetup) :
    Lambda<kotlin.Unit>(3), Function3<VideoOperationBean, Int, View, kotlin.Unit>
{
    override fun invoke(
        t: VideoOperationBean,
        postion: Int,
        item: View
    ) {
        item.findViewById<TextView>(R.id.tv).text = t.name
        item.findViewById<ImageView>(R.id.iv).setImageResource(t.resId)
        // A null or empty value hides both value views, the marker "only_view_selected" shows just
        // the icon, and any other string is shown as text.
        if(t.value.isNullOrEmpty()){
            item.findViewById<TextView>(R.id.tvValue).visibility = View.GONE
            item.findViewById<ImageView>(R.id.ivValue).visibility = View.GONE
        }else if(t.value == "only_view_selected"){
            item.findViewById<TextView>(R.id.tvValue).visibility = View.GONE
            item.findViewById<ImageView>(R.id.ivValue).visibility = View.VISIBLE
        }else{
            item.findViewById<TextView>(R.id.tvValue).visibility = View.VISIBLE
            item.findViewById<ImageView>(R.id.ivValue).visibility = View.GONE
            item.findViewById<TextView>(R.id.tvValue).text = t.value
        }
        // A new listener is set on every bind, so a recycled row reports the bean it now shows.
        item.setOnClickListener(EditVideoOperationalLayoutOperationClickListener(this,t))
    }
}
