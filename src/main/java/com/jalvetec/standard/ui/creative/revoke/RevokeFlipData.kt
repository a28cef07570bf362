/*
 * Captures a sprite and whether its outward state was flipped at construction.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeFlipData(val sprite: Sprite) {
  val isFlip = sprite.outward.isFlipped()
}
