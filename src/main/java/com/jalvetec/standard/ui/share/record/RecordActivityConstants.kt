/*
 * Declares request code constant 100, matching the name-editing request value.
 */
package com.jalvetec.standard.ui.share.record

const val EDIT_NAME_CODE = 100
