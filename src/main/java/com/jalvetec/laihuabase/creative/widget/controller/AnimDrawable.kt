/*
 * Animation-entry icon in the handler row at slot IconType.ANIM, with separate normal and pressed
 * images.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import com.android.laihuabase.R

class AnimDrawable(context: Context):HandlerDrawable(context, R.drawable.icon_enter_scene_anim, R.drawable.icon_enter_scene_anim_pressed,IconType.ANIM.value){
}
