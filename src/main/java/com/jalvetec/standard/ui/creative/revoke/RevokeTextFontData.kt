/*
 * Holds a sprite together with its Font objects before and after.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.Sprite

class RevokeTextFontData(val sprite: Sprite, val oldFont: Font, val newFont: Font)
