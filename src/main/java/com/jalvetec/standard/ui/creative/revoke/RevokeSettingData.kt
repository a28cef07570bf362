/*
 * Holds a sprite with its start and end local data, which can be reassigned, plus an integer type.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData

class RevokeSettingData(val sprite: Sprite, var startLocalData: SpriteLocalData, var endLocalData: SpriteLocalData, val type: Int)
