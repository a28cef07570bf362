/*
 * Shows a bottom sheet of background materials and, on a tap, marks the item selected and posts a
 * UiColor on the "ai_crop_bg_change" event channel. An item with a non-empty url is downloaded
 * first through FileLoadManager, and its image UiColor is posted from the download callback.
 * Otherwise the description string is parsed as a pure or gradient color and posted at once. The
 * item config supplies the adapter, and this class only wires its click listener.
 */
package com.jalvetec.design.matting.ui.aicrop

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.adapter.MaterialContentAdapter
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.ui.MattingBgMaterialItemConfig
import com.jalvetec.design.editor.ui.dialog.BaseMaterialBottomSheetDialogFragment
import com.jalvetec.design.editor.ui.dialog.BaseMaterialRecyclerViewConfig
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

class MattingBgMaterialDialogFragment:BaseMaterialBottomSheetDialogFragment<MaterialComponentBean>() {
    override fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<MaterialComponentBean> {
        return MattingBgMaterialItemConfig(this).apply {
            // The adapter passed in is cast to MaterialContentAdapter, so the config's adapter
            // must be of that type or the click throws a ClassCastException.
            mMaterialAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                (adapter as MaterialContentAdapter).apply {
                    setSelectItem(position)
                    data[position].apply {
                        var uiColor:UiColor? = null
                        // Copying the url into a local val lets the isNullOrEmpty check smart-cast
                        // it and gives the callback below a fixed value.
                        val url = url
                        if(!url.isNullOrEmpty()){
                            uiColor = UiColor(imageUrl = url)
                            FileLoadManager().apply {
                                uiColor?.let {
                                    // The file type comes from the url through
                                    // FileType.getFileType, and the result arrives in the callback
                                    // after this listener has already returned.
                                    downloadFile("111", url, FileType.getFileType(url), object : DownloadCallback{
                                        override fun onComplete(allSuccess: Boolean) {
                                            // Posts only when allSuccess is true.
                                            if (allSuccess) LiveEventBus.get<UiColor>("ai_crop_bg_change").post(it)
                                        }

                                        // Errors and progress are ignored, so a failed download
                                        // leaves the background unchanged.
                                        override fun onError(error: String) {
                                        }

                                        override fun onLoading(count: Int, current: Int) {
                                        }
                                    })
                                }
                            }
                            // Returning here means an item with a url never reaches the
                            // description parsing below.
                            return@OnItemClickListener
                        }
                        // A null description posts nothing.
                        description?.let {
                            // The pure-color check runs first; a description that matches neither
                            // check leaves uiColor null, and no event is posted.
                            when {
                                ColorAnalysisUtil.isPureColor(it) -> {
                                    // The rgba description is converted to an ARGB int before it
                                    // is stored in UiColor.
                                    uiColor = UiColor(pureColor = ColorAnalysisUtil.rgba2ArgbInt(it))
                                }
                                ColorAnalysisUtil.isGradientColor(it) -> {
                                    uiColor = UiColor(gradientColor = ColorAnalysisUtil.analysisGradientColor(it))
                                }
                            }
                            uiColor?.let {
                                LiveEventBus.get<UiColor>("ai_crop_bg_change").post(it)
                            }
                        }
                    }

                }
            })
        }
    }
}
