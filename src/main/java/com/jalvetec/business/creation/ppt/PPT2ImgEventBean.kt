/*
 * Immutable value holding two strings; equality compares both.
 */
package com.jalvetec.business.creation.ppt

data class PPT2ImgEventBean(val urlListString: String, val pptName: String)
