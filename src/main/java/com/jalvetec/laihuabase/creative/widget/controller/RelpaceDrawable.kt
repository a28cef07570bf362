/*
 * Replace icon at slot 0; it ignores touches whenever info.showReplaceBtn is false.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import com.android.laihuabase.R

/**
 *@desc 替换图标
 **/
class RelpaceDrawable(context: Context) :HandlerDrawable(context, R.drawable.icon_replace, R.drawable.icon_replace_pressed,IconType.REPLACE.value){

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        // A hidden button must not catch touches, since its computed slot would be -1.
        if(!info.showReplaceBtn){
            return false
        }
        return super.isTouchIn(x, y, info)
    }
}
