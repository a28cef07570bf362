/*
 * Wires a search field to an icon whose selected state tracks whether the field holds non-blank
 * text. Tapping the icon calls clearContent on the field, and an optional callback runs each time
 * the text changes to empty or blank.
 */
package com.jalvetec.standard.ui.search

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.select
import com.jalvetec.standard.R

fun setUpSearchEditFunction(edit: EditText, image: ImageView, onClear: () -> Unit = {}) {
    image.select(R.drawable.ic_search_black, R.drawable.ic_search_cancel)
    image.click {
        edit.clearContent()
    }
    edit.addTextChangedListener(object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            image.isSelected = !(s.isNullOrBlank())
            // Blank includes whitespace-only text, so typing only spaces also triggers onClear.
            if (s.isNullOrBlank()) {
                onClear()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
}
