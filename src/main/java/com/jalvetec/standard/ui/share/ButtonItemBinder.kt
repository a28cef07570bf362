/*
 * Binds one row of the button style list. When the item's data JSON is present, it is parsed into
 * a ButtonStyle, and valid colors are applied to the row button's background and text. The caption
 * then gets a label numbered from the row position. The tick image always follows isSelected,
 * whether or not data is present.
 */
package com.jalvetec.standard.ui.share

import android.graphics.Color
import android.widget.Button
import android.widget.ImageView

import com.google.gson.Gson
import com.jalvetec.business.data.ButtonData
import com.jalvetec.business.data.ButtonStyle
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.belrelia.simpleadapter.ViewHolder

/**
 * Expands a short code by doubling each digit, so "#abc" becomes "#aabbcc". Any other length goes
 * to Color.parseColor unchanged, which throws on a malformed string, so callers first require '#'
 * and a length of 7 or 4.
 */
internal fun parseStyleColor(color: String): Int =
    Color.parseColor(if (color.length == 4) "#" + color.substring(1).map { "$it$it" }.joinToString("") else color)

class ButtonItemBinder(private val consumer: ButtonListConsumer) : (ViewHolder<ButtonData>, ButtonData, Any?) -> Unit {
    override fun invoke(holder: ViewHolder<ButtonData>, it: ButtonData, p3: Any?) {
              if(!it.data.isNullOrEmpty()){
                  var style = Gson().fromJson(it.data,ButtonStyle::class.java)
                  // Only "#rrggbb" or "#rgb" backgrounds are applied; any other form leaves the
                  // button background untouched.
                  if(style.backgroundColor.startsWith("#")&&(style.backgroundColor.length==7||style.backgroundColor.length==4)){
                      // A white background gets the two extra arguments 0.5f and "#f4f4f4" passed
                      // to round; every other color passes only the 2dp value from dip2px and the
                      // color.
                      if(parseStyleColor(style.backgroundColor)==Color.WHITE){
                          holder.containerView.findViewById<Button>(R.id.btn).round(2f.dip2px(),parseStyleColor(style.backgroundColor),0.5f,Color.parseColor("#f4f4f4"))
                      }else{
                          holder.containerView.findViewById<Button>(R.id.btn).round(2f.dip2px(),parseStyleColor(style.backgroundColor))
                      }
                  }
                  if(style.color.startsWith("#")&&(style.color.length==7||style.color.length==4)){
                      holder.containerView.findViewById<Button>(R.id.btn).setTextColor(parseStyleColor(style.color))
                  }
                 // The caption uses a 1-based position, so the third row formats style_button_no
                 // with 3.
                 holder.containerView.findViewById<Button>(R.id.btn).text = consumer.activity.getString(R.string.style_button_no,holder.adapterPosition+1)

              }
             holder.containerView.findViewById<ImageView>(R.id.iv_tick).setVisible(it.isSelected)
        }
    }
