/*
 * Immutable pair of an integer icon and a name.
 */
package com.jalvetec.design.editor.ui.adapter

data class PortraitInfo(val icon: Int, val name: String)
