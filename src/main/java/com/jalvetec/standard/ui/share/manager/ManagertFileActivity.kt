/*
 * Top-level state shared between the manager list and the preview screen.
 */
package com.jalvetec.standard.ui.share.manager

import com.jalvetec.laihuabase.model.MediaMaterial

var sCurPreviewData :ArrayList<MediaMaterial>? =null

var sIsMgrChooseStatus = false

var sMgrPreviewLoadMoreFunction : ((() -> Unit) -> Unit)? = null
