/*
 * Shows a watermark settings panel with three pages (main settings, an image picker list and a
 * corner-position picker) and reports every choice to the setting listener. Three values are
 * shared by all handlers: the image URL, an alpha from 0 to 255 and a corner code, and each change
 * sends all three through onWatermarkChange. Custom watermark URLs are kept as a comma-separated
 * string in shared preferences. Init builds the picker list from that string and then sets the
 * defaults: the built-in image at full alpha.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.laihuabase.widget.IndicatorProgressView
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.WatermarkAdapter
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingWatermarkBinding
import com.jalvetec.video.module.entity.setting.WatermarkBean

@SuppressLint("ViewConstructor")
class SettingWatermarkLayout @JvmOverloads constructor(
        context: Context,
        private val isHorizontalTemplate: Boolean,
        private val iRecordSettingChangeListener: IRecordSettingChangeListener,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflated without a parent, then added in init with MATCH_PARENT in both directions.
     */
    private val binding = VideoCreativeLayoutSettingWatermarkBinding.inflate(LayoutInflater.from(context))
    private lateinit var mAdapter: WatermarkAdapter
    /**
     * Null means no watermark, and the fixed built-in file name means the built-in image; any
     * other value is a custom URL.
     */
    private var mUrl: String? = null
    private var mAlpha = 0
    /**
     * Corner code: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom. This matches the radio
     * mapping in onClick.
     */
    private var mPosition = 0

    init {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.ivBack?.setOnClickListener(this)
        binding.tvWatermarkTypeValue?.setOnClickListener(this)
        binding.tvWatermarkPositionValue?.setOnClickListener(this)
        binding.rbNoWatermark?.setOnClickListener(this)
        binding.rbJalveTecWatermark?.setOnClickListener(this)
        binding.rbRecentlyUseWatermark?.setOnClickListener(this)
        binding.rbPositionLeftTop.setOnClickListener(this)
        binding.rbPositionRightTop.setOnClickListener(this)
        binding.rbPositionLeftBottom.setOnClickListener(this)
        binding.rbPositionRightBottom.setOnClickListener(this)
        // Tapping the area outside the panel asks the listener to close the setting.
        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }

        binding.pg.setUnEnabledCallBack { }
                .setOnSlideProgressChangeListener(
                        object : IndicatorProgressView.OnSlideProgressChangeListener {
                            override fun onProgressPrecisionChanged(progress: Float) {
                                super.onProgressPrecisionChanged(progress)
                            }

                            override fun onStartTrackingTouch(progress: Int) {
                            }

                            override fun onProgressChanged(progress: Int) {
                                // Maps a percentage to the 0..255 alpha range and truncates it, so
                                // 50% gives 127 (from 127.5) and 100% gives 255.
                                mAlpha = (progress * 2.55F).toInt()
                                iRecordSettingChangeListener.onWatermarkChange(mUrl, mAlpha, mPosition)
                                binding.tvWatermarkAlphaValue?.text = "$progress%"
                            }

                            override fun onStopTrackingTouch(progress: Int) {

                            }
                        }
                )

        // Index 0 is the built-in watermark, index 1 is no watermark, the rest are custom ones
        mAdapter = WatermarkAdapter(context) { watermarkBean: WatermarkBean, index: Int ->
            when (index) {
                0 -> {
                    mUrl = "jalveTecWatermark.jpg"
                    iRecordSettingChangeListener.onWatermarkChange(mUrl, mAlpha, mPosition)
                }
                1 -> {
                    mUrl = null
                    iRecordSettingChangeListener.onWatermarkChange(mUrl, mAlpha, mPosition)
                }
                else -> {
                    trackEvent("show_custom_atermark")
                    // When the tapped item has isAdd set, the current URL is kept and the flag is
                    // passed on, so the listener can treat it as an add request and not as a
                    // selection.
                    mUrl = if (watermarkBean.isAdd) mUrl else watermarkBean.url
                    iRecordSettingChangeListener.onWatermarkChange(mUrl, mAlpha, mPosition, watermarkBean.isAdd)
                }
            }
        }
        binding.rcvWatermark.run {
            // The picker shows a three-column grid for horizontal templates and a single
            // horizontal row otherwise.
            layoutManager = if (isHorizontalTemplate) GridLayoutManager(context, 3) else LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        val watermarkUrl = SPUtils.getString("SP_KEY_WATERMARK_URL")
        val listWatermark = mutableListOf<WatermarkBean>()
        // Three placeholder entries come before the stored URLs, so stored URL i lands at adapter
        // index i + 3. Only the first stored URL gets true as its second argument.
        listWatermark.add(WatermarkBean(null, false, false))
        listWatermark.add(WatermarkBean(null, false, false))
        listWatermark.add(WatermarkBean(null, false, true))
        if (watermarkUrl.isNotEmpty()) {
            watermarkUrl.split(",").forEachIndexed { i, url ->
                listWatermark.add(WatermarkBean(url, i == 0, false))
            }
        }
        mAdapter.addData(listWatermark)
        mAdapter.notifyDataSetChanged()
        // Only the local list is cleared after it is handed to addData, so the adapter must not
        // rely on this list object later.
        listWatermark.clear()

        // mAlpha is still 0 here and the default argument is 255, so the guard passes and the
        // slider and label are set to 100%.
        setWatermarkAlpha()
        mUrl = "jalveTecWatermark.jpg"
        mAlpha = 255
    }

    /**
     * Does nothing when the URL is unchanged. Null, empty and the built-in name only update the
     * field; a custom URL is also selected in the adapter and makes the list visible.
     */
    fun setWatermarkUrl(url: String?) {
        if (mUrl == url) return
        mUrl = url
        if (mUrl.isNullOrEmpty()) return
        if (mUrl == "jalveTecWatermark.jpg") return
        mAdapter.setSelectedUrl(mUrl!!)
        if (binding.rcvWatermark.isVisible) return
        binding.rcvWatermark.isVisible = true
    }

    /**
     * Adds the URL to the adapter and stores at most two URLs, newest first. For example "a,b"
     * becomes "c,a", "a" becomes "c,a", and an empty store becomes "c".
     */
    fun setCustomizeWatermarkUrl(url: String) {
        mAdapter.setWatermarkUrl(url)
        val watermarkUrl = SPUtils.getString("SP_KEY_WATERMARK_URL")
        val split = watermarkUrl.split(",")
        // Keeps the new URL in front of the most recent stored one
        if (split.size >= 2) {
            SPUtils.putString("SP_KEY_WATERMARK_URL", "$url,${split[0]}")
        } else {
            SPUtils.putString("SP_KEY_WATERMARK_URL", if (watermarkUrl.isNotEmpty()) "$url,$watermarkUrl" else url)
        }
    }

    /**
     * Any code other than 0 to 3 leaves all four radios unchecked, but the label shows the same
     * name as code 1.
     */
    fun setWatermarkPosition(position: Int) {
        mPosition = position
        // The bottom radios are swapped relative to the code order: left-bottom is 3 and
        // right-bottom is 2.
        binding.rbPositionLeftTop.isChecked = mPosition == 0
        binding.rbPositionRightTop.isChecked = mPosition == 1
        binding.rbPositionLeftBottom.isChecked = mPosition == 3
        binding.rbPositionRightBottom.isChecked = mPosition == 2
        val name = when (position) {
            0 -> "左上角"
            1 -> "右上角"
            2 -> "右下角"
            3 -> "左下角"
            else -> "右上角"
        }
        binding.tvWatermarkPositionValue?.text = name
    }

    /**
     * Does not notify the listener. For example, an alpha of 128 gives 50.19 and displays 50%.
     */
    fun setWatermarkAlpha(alpha: Int = 255) {
        // The guard also skips the slider update when the value is unchanged, so the slider can
        // lag behind the value if mAlpha was changed elsewhere.
        if (mAlpha == alpha) return
        mAlpha = alpha
        binding.pg.setProgress((mAlpha / 255.0f * 100).toInt())
        binding.tvWatermarkAlphaValue?.text = "${(mAlpha / 255.0f * 100).toInt()}%"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                // On the main page, back closes the whole panel. On a sub-page, it returns to the
                // main page.
                if (binding.gpWatermarkSetting?.isVisible == true) {
                    iRecordSettingChangeListener.onCloseSupplementSetting()
                } else {
                    binding.tvWatermarkSettingName.text = "水印设置"
                    binding.rcvWatermark.isVisible = false
                    binding.flowWatermarkPosition?.isVisible = false
                    binding.gpWatermarkSetting?.isVisible = true
                }
            }
            R.id.tvWatermarkTypeValue -> {
                binding.tvWatermarkSettingName.text = "水印图片"
                binding.gpWatermarkSetting?.isVisible = false
                binding.flowWatermarkPosition?.isVisible = false
                binding.rcvWatermark.isVisible = true
            }
            R.id.tvWatermarkPositionValue -> {
                binding.tvWatermarkSettingName.text = "水印位置"
                binding.gpWatermarkSetting?.isVisible = false
                binding.rcvWatermark.isVisible = false
                binding.flowWatermarkPosition?.isVisible = true
            }
            R.id.rbNoWatermark -> {
                mUrl = null
                binding.rcvWatermark.isVisible = false
            }
            R.id.rbJalveTecWatermark -> {
                mUrl = "jalveTecWatermark.jpg"
                binding.rcvWatermark.isVisible = false
            }
            R.id.rbRecentlyUseWatermark -> {
                trackEvent("show_custom_atermark")
                // If the adapter has no selection, the previous URL stays in place.
                mAdapter.getSelectedUrl()?.let { mUrl = it }
                binding.rcvWatermark.isVisible = true
            }
            R.id.rbPositionLeftTop -> {
                mPosition = 0
                // Unchecks the other three corner radios so that only the tapped one shows as
                // checked.
                binding.rbPositionRightTop.isChecked = false
                binding.rbPositionLeftBottom.isChecked = false
                binding.rbPositionRightBottom.isChecked = false
            }
            R.id.rbPositionRightTop -> {
                mPosition = 1
                binding.rbPositionLeftTop.isChecked = false
                binding.rbPositionLeftBottom.isChecked = false
                binding.rbPositionRightBottom.isChecked = false
            }
            R.id.rbPositionLeftBottom -> {
                mPosition = 3
                binding.rbPositionLeftTop.isChecked = false
                binding.rbPositionRightTop.isChecked = false
                binding.rbPositionRightBottom.isChecked = false
            }
            R.id.rbPositionRightBottom -> {
                mPosition = 2
                binding.rbPositionLeftTop.isChecked = false
                binding.rbPositionRightTop.isChecked = false
                binding.rbPositionLeftBottom.isChecked = false
            }
        }
        // Runs after every handled click, including back and page switches, so the listener is
        // sent the current values even when nothing changed.
        iRecordSettingChangeListener.onWatermarkChange(mUrl, mAlpha, mPosition)
    }
}
