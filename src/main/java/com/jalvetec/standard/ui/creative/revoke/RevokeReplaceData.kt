/*
 * Pairs an old sprite with a new sprite, both read-only.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeReplaceData(val oldSprite: Sprite, val newSprite: Sprite)
