/*
 * Holds a sprite together with an integer index and an integer type.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeSwapLayerData(val sprite: Sprite, val index: Int, val type: Int)
