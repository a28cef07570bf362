/*
 * Set-top icon in handler row slot 3, with separate normal and pressed images.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import com.android.laihuabase.R

class SetTopDrawable(context: Context):HandlerDrawable(context,R.drawable.icon_set_top,R.drawable.icon_set_top_pressed,IconType.SET_TOP.value)
