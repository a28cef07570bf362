/*
 * Integer codes for swapping a layer toward the top or toward the bottom.
 */
@file:JvmName("RevokeSwapLayerDataKt")

package com.jalvetec.kt.module.creative.editor.utils.revoke

const val SWAP_LAYER_TOP = 0

const val SWAP_LAYER_BOTTOM = 1
