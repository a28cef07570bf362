/*
 * Caches the child views of one scene-copy list item, found with itemView.findViewById when the
 * holder is created. The inferred types are platform types, so Kotlin adds no null check here, and
 * a failed lookup only surfaces where a field is dereferenced.
 */
package com.jalvetec.kt.module.creative.editor.adapter.holder

import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class JumpSceneCopyViewHolder(itemView: View): BaseViewHolder(itemView) {
    val ivSceneCover = itemView.findViewById<ShapeableImageView>(R.id.ivSceneCover)
    val tvCurrentScene = itemView.findViewById<TextView>(R.id.tvCurrentScene)
    val tvSceneIndex = itemView.findViewById<TextView>(R.id.tvSceneIndex)
    val vSelected = itemView.findViewById<View>(R.id.vSelected)
}
