/*
 * Footer state codes: 0 means open at translation 0, and 1 means closed.
 */
@file:JvmName("FooterBehaviorKt")

package com.jalvetec.standard.ui.creative.widgets

const val STATE_IDEL_OPEN = 0
const val STATE_IDEL_CLOSE = 1
