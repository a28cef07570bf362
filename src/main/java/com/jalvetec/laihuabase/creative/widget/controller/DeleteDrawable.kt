package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import com.android.laihuabase.R

/**
 *@desc 删除图标
 **/
class DeleteDrawable(context: Context):HandlerDrawable(context,R.drawable.icon_delete_element,R.drawable.icon_delete_element,IconType.DELETE.value)
