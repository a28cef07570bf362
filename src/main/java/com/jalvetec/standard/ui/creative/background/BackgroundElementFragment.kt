/*
 * Supplies the background-picking list for the creative editor, on top of AbsListElementFragment.
 * The adapter picks an item layout by position and id: position 0 is a cancel-background entry,
 * items with id "PREVIEW" use a long-press preview layout, and the rest use the normal item.
 * Because position 0 is reserved, empty data becomes a single placeholder, and new data gets a
 * placeholder inserted at index 0. Bus events handled on the main thread apply backgrounds or
 * update collection state, and the last URL from BgUrlEvent is kept so cancelling can drop its
 * bitmap.
 */
package com.jalvetec.standard.ui.creative.background

import android.view.View
import android.widget.ImageView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isVideoBackgroundType
import com.jalvetec.business.data.rxevent.BackgroundEvent
import com.jalvetec.business.data.rxevent.BgUrlEvent
import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.roundHeight
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger

class BackgroundElementFragment : AbsListElementFragment() {
    /**
     * Set only by addBg; stays empty until a BgUrlEvent arrives.
     */
    private var mLastUrl: String = ""
    override fun getAdapter(): AcrobatAdapter<TemplateData> {
        return AcrobatAdapter<TemplateData> {
            itemDSL {
                buildNormalItem(this)
                // The normal item matches any position except 0 that is not a preview entry,
                // leaving position 0 to the cancel item below.
                isMeetData { d, i ->
                    i != 0 && d.id != "PREVIEW"
                }
            }
            itemDSL {
                resId(R.layout.item_long_press_preview)
                isMeetData { d, _ ->
                    d.id == "PREVIEW"
                }
            }
            itemDSL {
                resId(R.layout.item_cancel_background)
                // Tapping the cancel item clears the editor background.
                onClick { _, _ ->
                    cancelBackground()
                }
                onViewCreate { _, view, _ ->
                    view.findViewById<View>(R.id.line).roundHeight(parseColor("#adadad"))
                }
                isMeetData { _, i ->
                    i == 0
                }
            }
        }
    }

    override fun handleElement(data: TemplateData) {
        addBackground(data)
    }

    /**
     * Returns true after supplying a one-placeholder list, so the cancel entry at position 0 still
     * appears.
     */
    override fun handldEmptyData(): Boolean {
        loadElementDataCallback(arrayListOf(TemplateData()), false)
        return true
    }

    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        // Shifts real items down by one so none lands at position 0, which the adapter reserves
        // for the cancel entry.
        newData.add(0, TemplateData())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        JalvetecLogger.d(
            "handleRefreshCollectionEvevt fileType.materialType = " + fileType.materialType +
                    " event.materialType = " + event.materialType + " background"
        )
        collectStateChange(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addBgToCreative(backgroundEvent: BackgroundEvent) {
        loadFileWithCache(backgroundEvent.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addBg(bgEvent: BgUrlEvent) {
        // Remembered before adding so cancelBackground can later remove this URL's bitmap.
        mLastUrl = bgEvent.url
        // A null resourceId is passed on as an empty string.
        addBackground(bgEvent.url, bgEvent.resourceId ?: "")
    }

    internal fun cancelBackground() {
        // Drops the cached bitmap of the last URL applied through BgUrlEvent before the editor
        // clears the background.
        LhBitmapManager.removeBitmap(mLastUrl)
        editorProxy.cancelBackground()
    }

    override fun showItem(data: TemplateData, postion: Int, view: View) {
        view.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.CENTER_CROP
        // The material-type badge is shown only for video backgrounds.
        view.findViewById<ImageView>(R.id.iv_material_type).setVisible(data.isVideoBackgroundType())
        view.round(5f)
    }

}
