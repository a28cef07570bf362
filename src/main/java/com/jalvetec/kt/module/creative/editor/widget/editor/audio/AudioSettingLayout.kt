/*
 * Hosts a two-page pager, music on page 0 and dub on page 1, kept in step with a tab bar. The tab
 * listener moves the pager; the page listener mirrors the position back onto the tab with its
 * listener muted, stores the plane type and refreshes the page shown. audioPlaneType is the state
 * that setPlaneType, both listeners and updateInfo share. Listeners, the editor proxy and preview
 * events go to both pages, and each page's music-change callback refreshes the two tab labels.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutCreativeAudioSettingBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.inf.music.AudioPlaneType
import com.jalvetec.kt.module.creative.editor.inf.music.DubActionListener
import com.jalvetec.xlog.JalvetecLogger

/**
 * 音乐配音设置页面
 */
class AudioSettingLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, set, defStyleAttr), BindEditorProxyAble, UpdateSpriteUiAble {
    /**
     * Starts as MUSIC to match page 0 and the tab selected in init.
     */
    private var audioPlaneType: AudioPlaneType = AudioPlaneType.MUSIC
    private val binding = LayoutCreativeAudioSettingBinding.inflate(layoutInflater, this)
    /**
     * The adapter has no destroyItem override, whose PagerAdapter default throws; with two pages
     * this limit keeps both alive, so none is torn down.
     */
    private val viewPager = binding.audioSettingVp.apply {
        offscreenPageLimit = 2
    }
    /**
     * Each page is built once and reused by the adapter, not created per instantiateItem.
     */
    private val audioSettingMusicLayout = AudioSettingMusicLayout(context)
    private val audioSettingDubLayout = AudioSettingDubLayout(context)

    override var editorProxy: EditorProxy? = null

    init {
        audioSettingMusicLayout.onMusicChange = {
            updateSoundTipText()
        }
        audioSettingDubLayout.onMusicChange = {
            updateSoundTipText()
        }
        // Selected before the listener is attached, so it only marks tab 0 and moves nothing.
        binding.createAudioSettingTab.select(0)
        binding.createAudioSettingTab.onItemSelectListener = { _, i, b ->
            viewPager.currentItem = i
            when (i) {
                0 -> {
                    // Changing currentItem fires onPageSelected, which usually sets audioPlaneType
                    // first, so this check then skips setPlaneType.
                    if (audioPlaneType != AudioPlaneType.MUSIC) {
                        setPlaneType(AudioPlaneType.MUSIC)
                    }
                }
                1 -> {
                    if (audioPlaneType != AudioPlaneType.DUB) {
                        setPlaneType(AudioPlaneType.DUB)
                    }
                }
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Muting the tab listener keeps select from calling back into the pager; the same
                // listener is restored afterwards.
                binding.createAudioSettingTab.onItemSelectListener.let {
                    binding.createAudioSettingTab.onItemSelectListener = null
                    binding.createAudioSettingTab.select(position)
                    binding.createAudioSettingTab.onItemSelectListener = it
                }
                // Sets audioPlaneType directly since the pager is already here, then refreshes
                // only the page now shown.
                when (position) {
                    0 -> {
                        audioPlaneType = AudioPlaneType.MUSIC
                        audioSettingMusicLayout.updateInfo()
                    }
                    1 -> {
                        audioPlaneType = AudioPlaneType.DUB
                        audioSettingDubLayout.updateInfo()
                    }
                    else -> {
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }
        })
        // Fixed two-page adapter keyed by the page view itself, hence the identity check in
        // isViewFromObject.
        viewPager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                JalvetecLogger.i("position $position")
                return when (position) {
                    0 -> {
                        container.addView(audioSettingMusicLayout)
                        audioSettingMusicLayout
                    }
                    1 -> {
                        container.addView(audioSettingDubLayout)
                        audioSettingDubLayout
                    }
                    else -> {
                        // Unreached while getCount returns 2; the placeholder is never added to
                        // the container.
                        View(context)
                    }
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }
    }


    /**
     * One listener is shared by both pages; a later call replaces it on both.
     */
    fun setAudioActionListener(listener: DubActionListener) {
        audioSettingMusicLayout.actionListener = listener
        audioSettingDubLayout.actionListener = listener
    }

    /**
     * Runs the interface default first, then binds the same proxy to each page.
     */
    override fun bindEditorProxy(editorProxy: EditorProxy) {
        super.bindEditorProxy(editorProxy)
        audioSettingMusicLayout.bindEditorProxy(editorProxy)
        audioSettingDubLayout.bindEditorProxy(editorProxy)
    }


    /**
     * No-op for an unchanged type; otherwise moving currentItem triggers onPageSelected, which
     * refreshes that page. Other types are stored but leave the pager where it is.
     */
    fun setPlaneType(audioPlaneType: AudioPlaneType) {
        if (this.audioPlaneType != audioPlaneType) {
            this.audioPlaneType = audioPlaneType
            when (audioPlaneType) {
                AudioPlaneType.MUSIC -> {
                    viewPager.currentItem = 0
                }
                AudioPlaneType.DUB -> {
                    viewPager.currentItem = 1
                }
                else -> {
                }
            }
        }
    }

    /**
     * Refreshes only the page for the stored type, then the labels for both sounds.
     */
    override fun updateInfo() {
        when (this.audioPlaneType) {
            AudioPlaneType.MUSIC -> {
                audioSettingMusicLayout.updateInfo()
            }
            AudioPlaneType.DUB -> {
                audioSettingDubLayout.updateInfo()
            }
            else -> {
            }
        }
        updateSoundTipText()
    }

    /**
     * A label gets "(1)" appended while its sound exists, so the count shown is only ever 1.
     */
    private fun updateSoundTipText() {
        //更新音频显示
        if (SceneEntitySetMgr.getMusicSound() == null) {
            binding.createAudioSettingTvMusic.setText(R.string.global_music)
        } else {
            binding.createAudioSettingTvMusic.text = ViewUtils.getString(R.string.global_music) + "(1)"
        }
        if (SceneEntitySetMgr.getRecordSound() == null) {
            binding.createAudioSettingTvDub.setText(R.string.global_dub)
        } else {
            binding.createAudioSettingTvDub.text = ViewUtils.getString(R.string.global_dub) + "(1)"
        }
    }

    /**
     * Play, pause, time and completion events all go to both pages, visible or not.
     */
    fun onPreviewPlay(time: Int) {
        JalvetecLogger.i("开始预览,开始预览的时间:$time")
        audioSettingMusicLayout.onPreviewPlay(time)
        audioSettingDubLayout.onPreviewPlay(time)
    }

    fun onPreviewPause() {
        JalvetecLogger.i("暂停预览")
        audioSettingMusicLayout.onPreviewPause()
        audioSettingDubLayout.onPreviewPause()
    }

    fun onPreviewTimeUpdate(time: Int) {
        audioSettingMusicLayout.onPreviewTimeUpdate(time)
        audioSettingDubLayout.onPreviewTimeUpdate(time)
    }

    fun onPreviewComplete() {
        audioSettingMusicLayout.onPreviewComplete()
        audioSettingDubLayout.onPreviewComplete()
    }
}
