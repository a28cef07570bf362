/*
 * A popup window that adds nothing to BasePopupWindows except exposing the context as a public
 * property.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import com.jalvetec.standard.ui.creative.popupWindows.BasePopupWindows

class GuidePopupWindows(val context: Context) :
    BasePopupWindows(context)
