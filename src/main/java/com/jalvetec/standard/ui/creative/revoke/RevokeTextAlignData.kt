/*
 * Holds a sprite together with its alignment strings before and after.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeTextAlignData(val sprite: Sprite, type: RevokeType, val oldAlign: String, val newAlign: String)
