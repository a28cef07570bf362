/*
 * A dialog fragment whose view comes only from the base DialogFragment's onCreateView, with no
 * layout or behavior of its own added.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LhAlertDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }
}
