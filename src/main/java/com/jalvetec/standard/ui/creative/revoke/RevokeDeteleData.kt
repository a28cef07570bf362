/*
 * Holds a sprite together with an integer index, both read-only.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeDeteleData(val sprite: Sprite, val index: Int)
