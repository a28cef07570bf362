/*
 * Button types for setDataset's btnType: 1 loads the play icon and 2 loads the edit icon.
 */
package com.jalvetec.standard.ui.subtitle.widgets

const val BTN_TYPE_PLAY = 1
const val BTN_TYPE_EDIT = 2
