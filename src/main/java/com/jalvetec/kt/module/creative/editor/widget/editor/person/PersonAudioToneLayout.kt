/*
 * A five-column grid of AI speaker voices that are fetched once when the view is created; tapping
 * a voice selects it and plays its preview. Going back writes the chosen voice id as the tone of
 * the selected Lottie or WebP sprite in the current scene. update() re-marks the voice already set
 * on that sprite once the list has arrived. selectedSpeakerPosition and mUseSpeakerBean are shared
 * by the adapter callbacks, update() and setCharacterTone().
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.person

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.framework.utils.ext.updateWH
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.editor.business.AiAudioBusiness
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.ItemAiSpeakerBinding
import com.jalvetec.kt.module.creative.editor.databinding.LayoutPersonAudioToneBinding
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable

class PersonAudioToneLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :FrameLayout(ctx, attributeSet, defStyle){

    /**
     * Inflated without a parent and added by hand with addView in init.
     */
    private val binding = LayoutPersonAudioToneBinding.inflate(layoutInflater, null, false)
    private lateinit var mAdapter: AcrobatBindAdapter<AiSpeakerBean>
    /**
     * Index into the adapter data; showItem compares each row against it to draw the highlight.
     */
    private var selectedSpeakerPosition = 0
    /**
     * Voice that is written to the sprite on back; it stays null until data has loaded.
     */
    private var mUseSpeakerBean: AiSpeakerBean? = null

    private lateinit var editorProxy: EditorProxy
    private val compositDispose = CompositeDisposable()

    private val mBusiness = AiAudioBusiness()

    init {
        addView(binding.root)

        binding.ivBack.setOnClickListener {
            // Worked out before setCharacterTone, so the toast shows only when both a voice and a
            // Lottie or WebP sprite exist.
            val toneSet = mUseSpeakerBean != null && getSprite() != null
            setCharacterTone()
            if (toneSet) toastS("设置成功")
            // Cancels the speaker request if it is still pending; a disposed CompositeDisposable
            // also disposes anything added to it later.
            compositDispose.dispose()
        }

        mAdapter = getAdapter()

        binding.rvCharacter.apply {
            layoutManager = GridLayoutManager(ctx, 5)
            adapter = mAdapter
        }

        loadData()
    }

    /**
     * If the sprite's tone matches the third item, the position becomes 2. With no match or a null
     * tone it falls back to 0, so the first voice becomes mUseSpeakerBean whenever the list is not
     * empty.
     */
    fun update() {
        val speakerId = getCurrentTone()
        JalvetecLogger.d("当前正在使用的音色为$speakerId")
        val listData = mAdapter.data
        this.selectedSpeakerPosition = listData.indexOfFirst {
            it.sourceId == speakerId
        }
        if (this.selectedSpeakerPosition < 0) this.selectedSpeakerPosition = 0
        mUseSpeakerBean = mAdapter.data.getSafeNull(this.selectedSpeakerPosition)
        mAdapter.notifyDataSetChanged()
    }

    private fun loadData() {
        // On success the list is replaced and update() picks the sprite's current voice. On
        // failure the proxy hides this layout, so bindEditorProxy must have run before the request
        // fails.
        val dispose = mBusiness.requestAiAudioSource().schedule().subscribe({
            if (it.isSuccess()) {
                mAdapter.setData(it.data as ArrayList<AiSpeakerBean>)
                update()
            }
        },{
            it.printStackTrace()
            editorProxy.hidePersonAudioToneLayout()
        })
        compositDispose.add(dispose)
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    private fun getAdapter() = AcrobatBindAdapter<AiSpeakerBean> {
        val dsl = AcrobatBindDSL<AiSpeakerBean, ItemAiSpeakerBinding>()
        // Rows are highlighted only by comparing their index, so each change of selection needs
        // notifyDataSetChanged to redraw every row.
        dsl.showItem { d, i, view ->
            loadCommonImg(context, d.iconUrl, view.iv)
            view.tv.text = d.sourceName
            selectedSpeakerPosition.let {
                val selected = it == i
                view.vSelected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
                view.tv.isSelected = selected
            }
        }

        dsl.onViewCreate {_, view, _ ->
            view.root.updateWH(-1, getDpInt(66f))
            val white = RoundDrawable(0f, Color.WHITE).build()
            // Two label backgrounds, a square white one and a 9dp-rounded orange one; showItem
            // sets tv.isSelected on the chosen row.
            val orange = RoundDrawable(getDp(9f), parseColor("#FA4102")).build()
            view.tv.selected(white, orange)
        }

        dsl.onClick { _, i ->
            selectedSpeakerPosition = i
            // getSafeNull yields null for an index out of range, and then no preview plays.
            mUseSpeakerBean = mAdapter.data.getSafeNull(selectedSpeakerPosition)
            if (mUseSpeakerBean != null) {
                playAudio(mUseSpeakerBean!!.preview)
            }
            mAdapter.notifyDataSetChanged()
        }

        items.add(dsl.build().apply { bindingClass = ItemAiSpeakerBinding::class.java })
    }

    private fun playAudio(url: String) {
        // The preview URL fills both of the first two MediaMaterial fields.
        MusicManager.toggleMusic(MediaMaterial(url, url, ""))
    }

    /**
     * Writes only the voice's sourceId. getSprite already leaves out other sprite types, so the
     * else branch is never reached with a sprite.
     */
    private fun setCharacterTone() {
        if (mUseSpeakerBean == null) return
        val sprite = getSprite()
        when(sprite) {
            is LottieSprite -> {
                sprite.tone = mUseSpeakerBean!!.sourceId
                JalvetecLogger.d("设置声音${sprite.tone} - ${sprite.url}")
            }
            is WebPSprite -> {
                sprite.tone = mUseSpeakerBean!!.sourceId
                JalvetecLogger.d("设置声音${sprite.tone} - ${sprite.url}")
            }
            else -> {

            }
        }
    }

    /**
     * Takes the first selected sprite in the current scene. If that sprite is neither Lottie nor
     * WebP, it returns null rather than searching further.
     */
    private fun getSprite():Sprite? {
        return SceneEntitySetMgr.mCurrScene?.sprites?.firstOrNull {
            it.localData.isSelect
        }?.takeIf {
            it is LottieSprite || it is WebPSprite
        }
    }

    /**
     * Null when there is no scene, no selected sprite, or the selected sprite is of another type.
     */
    private fun getCurrentTone():String? {
        val sprite = getSprite()
        return when(sprite) {
            is LottieSprite -> sprite.tone
            is WebPSprite -> sprite.tone
            else -> null
        }
    }

}
