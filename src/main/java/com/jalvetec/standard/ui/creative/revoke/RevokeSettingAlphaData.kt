/*
 * Holds a sprite together with its opacity values before and after.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeSettingAlphaData(val sprite: Sprite, val oldOpacity: Float, val newOpacity: Float)
