/*
 * Names the argument key under which the dialog stores its color list.
 */
@file:JvmName("ChartColorPickerDialogFragmentKt")

package com.jalvetec.design.editor.ui.dialog

const val EXTRA_COLOR_LIST = "EXTRA_COLOR_LIST"
