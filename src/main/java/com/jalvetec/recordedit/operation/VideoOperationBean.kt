/*
 * Holds one edit operation's display name, icon, type, enabled flag, optional value and string
 * resources for tips and the disabled state.
 */
package com.jalvetec.recordedit.operation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class VideoOperationBean(
    val name: String,
    @DrawableRes
    val resId: Int,
    val enum: OperationTypeEnum,
    var enable: Boolean = true,
    var value: String? = null,
    @StringRes val tipsResId: Int = 0,
    @StringRes val unEnableResId: Int = 0
)
