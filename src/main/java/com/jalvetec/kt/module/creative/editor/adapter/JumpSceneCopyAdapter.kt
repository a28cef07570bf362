/*
 * Shows the scenes of a template as a single-choice list of covers for picking a copy or jump
 * target, and marks which row is the current scene. A tap clears any earlier choice, selects the
 * tapped row and refreshes only those two rows. Binding reads each row's selected flag, the
 * current scene id and the sprite type, so setCurrentSceneId and setSpriteType should be set
 * before rows bind. getCurrentCopySceneData reads the choice back, and onRelease frees the scene
 * loader.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.bean.JumpSceneCopyBean
import com.jalvetec.kt.module.creative.core.model.bean.JumpSceneCopySelectInfoBean
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.holder.JumpSceneCopyViewHolder
import com.jalvetec.kt.module.creative.editor.loader.SceneLoader
import com.jalvetec.laihuabase.base.BaseVMAdapter

/**
 * optimized picks each cover's aspect ratio; width and height are passed to the scene loader for
 * every cover it draws.
 */
class JumpSceneCopyAdapter(val context: Context, val optimized: String, val width: Int, val height: Int) :
    BaseVMAdapter<JumpSceneCopyBean, JumpSceneCopyViewHolder>(context) {

    /**
     * Compared with each row's scene id: the matching row gets the current-scene label. Unless the
     * sprite type is "SPRITE", its cover is also dimmed and taps on it are ignored.
     */
    private var mCurrentSceneId: String? = null

    private var mCurrentSpriteType: String = "SPRITE"

    private val sceneLoader = SceneLoader()

    fun setCurrentSceneId(sceneId: String?) {
        this.mCurrentSceneId = sceneId
    }

    fun setSpriteType(spriteType: String) {
        this.mCurrentSpriteType = spriteType
    }

    /**
     * Returns the first selected row's scene id and index, plus the current sprite type, or null
     * when nothing is selected. The click handler keeps at most one row selected, so the first is
     * the only one.
     */
    fun getCurrentCopySceneData(): JumpSceneCopySelectInfoBean? {
        data.forEachIndexed { index, jumpSceneCopyBean ->
            if (jumpSceneCopyBean.isSelected) {
                return JumpSceneCopySelectInfoBean(
                    jumpSceneCopyBean.scene.sceneId,
                    mCurrentSpriteType,
                    index
                )
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JumpSceneCopyViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.kt_creative_item_jump_scene_copy, parent, false)
        val holder = JumpSceneCopyViewHolder(inflate)
        holder.tvCurrentScene.round(r = 2f, solidColor = Color.parseColor("#80000000"))
        val corner = 4f.getDp()
        holder.tvSceneIndex.selected(
            RoundDrawable(
                floatArrayOf(
                    0f,
                    corner,
                    0f,
                    corner
                ), Color.parseColor("#80000000")
            ).build(),
            RoundDrawable(
                floatArrayOf(
                    0f,
                    corner,
                    0f,
                    corner
                ),
                R.color.colorTheme.getResColor()
            ).build()
        )
        // A "Vertical" value gives a height-constrained 9:16 cover; any other value gives a
        // width-constrained 16:9 cover.
        holder.ivSceneCover.layoutParams = (holder.ivSceneCover.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.dimensionRatio = if (optimized == "Vertical") "H,9:16" else "W,16:9"
        }
        holder.itemView.setOnClickListener {
            // The position comes from the tag set in onBindViewHolder, so it is the row index from
            // that row's last bind.
            val position = holder.itemView.tag as Int
            val sceneInfoBean = data[position]
            // A tap on the current scene's row does nothing unless the sprite type is "SPRITE".
            if (mCurrentSceneId != sceneInfoBean.scene.sceneId
                || mCurrentSpriteType == "SPRITE") {
                var selectIndex = -1
                // Clears every selection, marks only the tapped row and records the row that was
                // selected before. Example: row 2 selected, tap row 5 gives selectIndex 2, so rows
                // 2 and 5 are refreshed. Tapping row 2 again gives selectIndex 2, so row 2 is
                // refreshed once and stays selected.
                data.forEachIndexed { index, jumpSceneCopyBean ->
                    if (jumpSceneCopyBean.isSelected) {
                        jumpSceneCopyBean.isSelected = false
                        selectIndex = index
                    }
                    jumpSceneCopyBean.isSelected = position == index
                }
                if (selectIndex >= 0) {
                    notifyItemChanged(selectIndex)
                }
                if (selectIndex != position) {
                    notifyItemChanged(position)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: JumpSceneCopyViewHolder, position: Int) {
        holder.itemView.tag = position
        val bean = data[position]
        // Rows are numbered from 1.
        holder.tvSceneIndex.text = (position + 1).toString()
        holder.tvSceneIndex.isSelected = bean.isSelected
        holder.vSelected.setVisibleOrInvisible(bean.isSelected)
        holder.tvCurrentScene.setVisibleOrInvisible(mCurrentSceneId == bean.scene.sceneId)
        holder.ivSceneCover.alpha = if (mCurrentSceneId == bean.scene.sceneId
            && mCurrentSpriteType != "SPRITE") 0.3f else 1f
        // The template's resolution comes from the shared SceneEntitySetMgr model.
        sceneLoader.showScene2(
            holder.ivSceneCover,
            bean.scene,
            width, height,
            SceneEntitySetMgr.mTemplateModel.resolution
        )
    }

    /**
     * Call when the list is no longer shown, so the loader's resources are let go.
     */
    fun onRelease() {
        sceneLoader.release()
    }
}
