/*
 * Holds a sprite together with its text before and after replacement.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.laihuabase.model.Sprite

class RevokeTextReplaceData(val sprite: Sprite, val oldText: String, val newText: String)
