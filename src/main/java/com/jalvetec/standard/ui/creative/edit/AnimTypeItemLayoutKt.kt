/*
 * Row state codes shared by AnimTypeItemLayout and AnimItemWrapper.
 */
@file:JvmName("AnimTypeItemLayoutKt")

package com.jalvetec.standard.ui.creative.edit

const val STATE_SHOW = 0

const val STATE_HIDE = 1
