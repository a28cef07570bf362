/*
 * An image button that leaves the current screen by passing clicks to the hosting Activity's back
 * handling, with no effect when the context is not an Activity.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.kt.module.base.R

class BackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  init {
    // An image given in XML is kept, and the default back icon is used only when none was set.
    if (drawable == null) {
      setImageResource(R.drawable.btn_back_normal)
    }
    val padding = 10f.dp2pxInt
    setPadding(padding, padding, padding, padding)
    setOnClickListener {
      if (context is Activity) {
        context.onBackPressed()
      }
    }
  }
}
