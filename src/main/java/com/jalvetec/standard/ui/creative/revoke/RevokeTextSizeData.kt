/*
 * Holds a sprite together with its integer text size before and after.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeTextSizeData(val sprite: Sprite, val oldSize: Int, val newSize: Int)
