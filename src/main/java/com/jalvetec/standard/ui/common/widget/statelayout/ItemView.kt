/*
 * Holds a layout resource id together with an integer type tag.
 */
package com.jalvetec.standard.ui.common.widget.statelayout

class ItemView(val resLayoutId: Int, val type: Int) {

}
