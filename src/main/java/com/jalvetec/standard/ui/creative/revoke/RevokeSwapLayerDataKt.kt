/*
 * Two integer codes, 0 and 1, for the top and bottom layer directions.
 */
@file:JvmName("RevokeSwapLayerDataKt")

package com.jalvetec.standard.ui.creative.revoke

const val SWAP_LAYER_TOP = 0
const val SWAP_LAYER_BOTTOM = 1
