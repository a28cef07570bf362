/*
 * A handler icon for the time action, with normal and pressed images and the TIME type.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context

import com.android.laihuabase.R

class TimeDrawable(context: Context) : HandlerDrawable(context,R.drawable.icon_time,R.drawable.icon_time_pressed,icon_type= IconType.TIME.value) {
}
