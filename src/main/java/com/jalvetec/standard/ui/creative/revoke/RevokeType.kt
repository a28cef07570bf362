/*
 * Tags each RevokeInfo with the kind of operation it records; RevokeCache.getLastType compares
 * these values with ==, so each tag stays distinct.
 */
package com.jalvetec.standard.ui.creative.revoke

enum class RevokeType {
  INSERT,
  SETTING_BACKGROUND,
  DELETE,
  CANCEL_BACKGROUND,
  REPLACE,
  SWAP_LAYER,
  FLIP,
  SETTING_INFO,

  TEXT_REPLACE,
  TEXT_COLOR_SETTING,
  TEXT_SIZE_SETTING,
  TEXT_SIZE_ADD_SETTING,
  TEXT_SIZE_SUB_SETTING,
  TEXT_ALGIN_SETTING,
  TEXT_TYPEFACE_SETTING,
  SETTING_FILTER,
  CANCEL_FILTER,
  SETTING_ALPHA,

}
