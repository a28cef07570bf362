/*
 * Plain holder pairing a layout resource id with an integer type.
 */
package com.jalvetec.laihuabase.widget.state

class ItemView(val resLayoutId:Int, val type: Int)
