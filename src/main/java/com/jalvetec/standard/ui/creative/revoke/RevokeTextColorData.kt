/*
 * Holds a sprite together with its color strings before and after.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeTextColorData(val sprite: Sprite, val oldColor: String, val newColor: String)
