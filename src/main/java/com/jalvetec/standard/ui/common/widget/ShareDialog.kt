/*
 * Bottom dialog whose content is a new ShareWidget each time customView is read; initView does no
 * setup.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.view.View

import com.jalvetec.laihuabase.base.BaseBottomDialog

class ShareDialog(context: Context) : BaseBottomDialog(context) {
    override val customView: View
        get() = ShareWidget(context)

    override fun initView(contentView: View) {
    }
}
